/*
 * Dialog fragment that shows a window sliding in from one side and loads a page into it by class
 * name. onCreate reads className and gravity from the arguments. onViewCreated positions and
 * animates the window and puts a gesture detector on the window_touch view. onActivityCreated asks
 * PageNavigator to open the named Fragment class with the same arguments and installs the back-key
 * listener. A rightward fling dismisses the window, and onDismiss clears the arguments and calls
 * XRouter.cancleWindow.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.apad.R;

public class SlideDialogFragment extends DialogFragment implements GestureDetector.OnGestureListener, View.OnTouchListener {

    /** 类名 */
    private String className;

    /** 窗口位置(右:Gravity.RIGHT，左:Gravity.LEFT) */
    private int gravity;

    /** 手势识别器 */
    private GestureDetector gestureDetector;

    /** window view */
    FrameLayout touchView;

    /**
     * Captured in onCreate and read again in onViewCreated for window_width; set to null on
     * dismiss.
     */
    Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.slide_dialog);
        arguments = getArguments();
        if (arguments != null) {
            className = arguments.getString("className");
            // Gravity defaults to RIGHT when the key is absent. With no arguments at all it stays
            // 0, so neither slide animation is set.
            gravity = arguments.getInt("gravity", Gravity.RIGHT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slide_window_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Only RIGHT and LEFT get an animation; any other gravity shows without one.
        lp.gravity = gravity;
        if (gravity == Gravity.RIGHT) {
            window.setWindowAnimations(R.style.slide_right_animation);
        } else if (gravity == Gravity.LEFT) {
            window.setWindowAnimations(R.style.slide_left_animation);
        }

        // The edited attributes are written back so that the gravity change applies to the window.
        window.setAttributes(lp);

        gestureDetector = new GestureDetector(getActivity(), this);
        touchView = (FrameLayout) view.findViewById(R.id.window_touch);
        touchView.setOnTouchListener(this);
        // 窗口宽度
        if (arguments != null && arguments.getInt("window_width", 0) > 0) {
            // Only a positive window_width is applied, and the height then fills the parent.
            touchView.setLayoutParams(new RelativeLayout.LayoutParams(arguments.getInt("window_width"),
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 创建slide window的目标页面
        if (StringUtils3.isNotEmpty(className)) {
            try {
                // The cast is unchecked, so a name that is not a Fragment class is not rejected
                // here. A missing class is only logged.
                Class<? extends Fragment> clazz = (Class<? extends Fragment>) Class.forName(className);
                PageNavigator.getInstance().forwardSlideWindow(clazz, getArguments());
            } catch (ClassNotFoundException e) {
                Log.e("SlideWindow", e.getMessage());
            }
        }

        // 返回键退出
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new SlideDialogKeyListener(this));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        arguments = null;
        XRouter.cancleWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Returning true on down lets the detector receive the rest of the gesture through onTouch;
     * without it onFling would never fire.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Dismisses only on a left-to-right move of more than 200 px with horizontal speed above 10
     * px/s. E.g. a move from x=100 to x=350 is 250 and closes the window, while a leftward fling
     * is ignored even for a left-side window.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null && e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 10) {
            dismiss();
        }
        return false;
    }
}
