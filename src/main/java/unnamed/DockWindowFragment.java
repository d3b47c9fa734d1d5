/*
 * Shows a page in a docked dialog window with an optional pointer arrow. onCreate fixes the
 * dock_window_dialog style and reads class name, offsets, dim amount, arrow gravity code and arrow
 * margin from the arguments. onViewCreated places the arrow, pins the window to the top-left and
 * applies the offsets and dim. onActivityCreated asks PageNavigator to open the named fragment
 * class in the dock window. On dismissal the saved arguments are cleared and XRouter.cancleWindow
 * is called.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.apad.activity.MainActivity;

public class DockWindowFragment extends DialogFragment {
    private final String logTag = "DockWindow";
    private String className;
    private int offsetX;
    private int offsetY;
    /**
     * 0 leaves the window's dim at the style's value; see onViewCreated.
     */
    private float dimAmount = 0;
    private int gravity;
    private int margin;
    Bundle savedArguments;
    FrameLayout contentLayout;
    RelativeLayout rootLayout;
    ImageView dynamicArrow;
    ImageView arrowHorizontal;
    ImageView arrowVertical;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				R.style.dock_window_dialog);

		// Kept in a field because onActivityCreated forwards this same bundle; when there are no
		// arguments it stays null, every setting keeps its default and nothing is opened.
		savedArguments = this.getArguments();
		if (savedArguments != null) {
			className = savedArguments
					.getString("className");
			offsetX = savedArguments.getInt("x", 0);
			offsetY = savedArguments.getInt("y", 0);
			// An int entry widened to float; 0, which is also the value when the key is absent,
			// leaves the dim unchanged.
			dimAmount = savedArguments
					.getInt("amount");
			// The default 0 equals Gravity.NO_GRAVITY, meaning no arrow.
			gravity = savedArguments
					.getInt("gravity", 0);
			margin = savedArguments
					.getInt("margin");
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.window_dock_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentLayout = (FrameLayout) view.findViewById(R.id.dock_window_content_layout);
        rootLayout = (RelativeLayout) view.findViewById(R.id.dock_window_relativelayout);
        arrowHorizontal = (ImageView) view.findViewById(R.id.dock_window_arrow_horizontal);
        arrowVertical = (ImageView) view.findViewById(R.id.dock_window_arrow_vertical);

        // Codes 1 and 2 build a new arrow at runtime, to the right of or below the content frame;
        // codes 3 and 4 reuse the arrows already in the layout by making them visible. Any other
        // code adds or shows no arrow.
        if (gravity != Gravity.NO_GRAVITY) {
            switch (gravity) {
            case 1:
                dynamicArrow = new ImageView(MainActivity.getInstance());
                dynamicArrow.setBackgroundResource(R.drawable.dock_window_arrow_right);
                // Sizes and margins are raw pixels. margin slides the arrow along the frame's
                // edge: with code 1 and margin 40 the arrow sits 9 px right of the frame and 40 px
                // from the top.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(11, 28);
                params1.setMargins(9, margin, 0, 0);
                params1.addRule(RelativeLayout.RIGHT_OF, R.id.dock_window_content_layout);
                dynamicArrow.setLayoutParams(params1);
                rootLayout.addView(dynamicArrow);
                break;

            case 2:
                dynamicArrow = new ImageView(MainActivity.getInstance());
                dynamicArrow.setBackgroundResource(R.drawable.dock_window_arrow_down);
                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(28, 11);
                params4.setMargins(margin, 0, 0, 0);
                params4.addRule(RelativeLayout.BELOW, R.id.dock_window_content_layout);
                dynamicArrow.setLayoutParams(params4);
                rootLayout.addView(dynamicArrow);
                break;

            case 3:
                RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(11, 28);
                params6.setMargins(0, margin, 0, 0);
                // New params replace the arrow's own layout params, so any layout rules it had are
                // not carried over.
                arrowVertical.setLayoutParams(params6);
                arrowVertical.setVisibility(View.VISIBLE);
                break;

            case 4:
                RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(28, 11);
                params8.setMargins(margin, 0, 0, 0);
                arrowHorizontal.setLayoutParams(params8);
                arrowHorizontal.setVisibility(View.VISIBLE);
                break;

            }
        }

        Window window = this.getDialog().getWindow();
        // With top-left gravity, lp.x and lp.y act as offsets from the screen's top-left corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (offsetX != 0) {
            lp.x = offsetX;
        }
        if (offsetY != 0) {
            lp.y = offsetY;
        }
        window.setAttributes(lp);
        if (dimAmount != 0) {
            window.setDimAmount(dimAmount);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (StringUtils3.isNotEmpty(className)) {
            try {
                Class<? extends android.support.v4.app.Fragment> cls = (Class<? extends android.support.v4.app.Fragment>) Class.forName(className);
                // Forwards the saved bundle with two null arguments; a class that cannot be loaded
                // is only logged.
                PageNavigator.getInstance().forwardDockWindow(cls, savedArguments, null, null);
            } catch (ClassNotFoundException e) {
                Log.e(logTag, e.getMessage());
            }
        }
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DockWindowKeyListener(this));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismiss also runs after a cancel, so every way of closing the dock window reaches
        // XRouter through this method.
        savedArguments = null;
        XRouter.cancleWindow();
    }
}
