/*
 * Shows another page inside a dialog window. onCreate reads the target class name, x/y offsets and
 * the fullscreen/special flags from the arguments and picks a window style. onViewCreated finds
 * the content frame and moves the dialog window by the offsets. onActivityCreated sizes that frame
 * and asks PageNavigator to open the named fragment class, passing the listener set through
 * setListener. Cancelling calls XRouter.cancleWindow, and the key listener sends back presses to
 * XRouter.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.taobao.util.TaoLog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.apad.core.APadApplication;

import java.lang.reflect.Field;

/**
 * Fragment shown as a dialog window that hosts another page.
 */
public class DialogWindowFragment extends DialogFragment {
    private String className;
    private int offsetX;
    private int offsetY;
    private boolean fullscreen = false;
    private boolean special = false;
    private final String logTag = "DialogWindow";

    Bundle savedState;
    private FrameLayout contentLayout;
    private LoginCallback2 listener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, className stays null so onActivityCreated opens nothing, and no
        // setStyle call is made, leaving DialogFragment's default style.
        Bundle arg = this.getArguments();
        if (arg != null) {
            className = arg.getString("className");
            // Missing offsets default to 0, which onViewCreated treats as leaving that coordinate
            // of the window unchanged.
            offsetX = arg.getInt("x", 0);
            offsetY = arg.getInt("y", 0);
            fullscreen = arg.getBoolean("fullscreen");
            special = arg.getBoolean("special");

            // fullscreen takes priority when both flags are set; with neither set, the plain
            // dialog_window style is used.
            if (fullscreen) {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_window_fullscreen);
            } else if (special) {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_window_special);
            } else {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_window);
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.window_dialog_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentLayout = (FrameLayout) view.findViewById(R.id.dialog_window_content_layout);

        // Reads the window attributes, overwrites only the nonzero offsets and writes them back,
        // so an offset of 0 keeps whatever x or y the style produced.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (offsetX != 0) {
            lp.x = offsetX;
        }
        if (offsetY != 0) {
            lp.y = offsetY;
        }
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null or empty className skips both the sizing and the navigation; only the key
        // listener is installed.
        if (StringUtils3.isNotEmpty(className)) {
            // For the web fragment class, special collapses the content frame to 0x0, otherwise it
            // gets wrap-content width and the full screen height; any other class wraps content in
            // both directions.
            if ("com.taobao.apad.web.ui.WebFragment".equals(className)) {
                if (special) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
                    contentLayout.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    APadApplication.getScreen().height);
                    contentLayout.setLayoutParams(params);
                }

            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                contentLayout.setLayoutParams(params);
            }

            try {
                // A class name that cannot be loaded is only logged; the dialog is left as it is
                // with nothing forwarded.
                Class<? extends BaseFragment> cls = (Class<? extends BaseFragment>) Class.forName(className);
                // The original argument bundle is forwarded unchanged, so the hosted page receives
                // the same className, offsets and flags.
                PageNavigator.getInstance().forwardDialogWindow(cls, getArguments(), this.listener);
            } catch (ClassNotFoundException e) {
                Log.e(logTag, e.getMessage());
            }
        }

        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogWindowKeyListener(this));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a cancel reports to XRouter here; onDismiss just clears savedState.
        XRouter.cancleWindow();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        savedState = null;
    }

    public DialogWindowFragment() {
        super();
        // The listener starts null, so PageNavigator receives null unless setListener runs before
        // onActivityCreated.
        this.listener = null;
    }

    /**
     * The listener is read only in onActivityCreated, so it must be set before then to reach the
     * hosted page.
     */
    public void setListener(LoginCallback2 listener) {
        this.listener = listener;
    }

    // Clears the support library's child fragment manager after detaching
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The private field of the support Fragment is looked up by name; if it is absent or
            // inaccessible the error is logged and detaching still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            TaoLog.Loge(logTag, e.getMessage());
        } catch (IllegalAccessException e) {
            TaoLog.Loge(logTag, e.getMessage());
        }
    }
}
