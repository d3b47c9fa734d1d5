/*
 * Process-wide holder for the most recently shown dialog, kept through a weak reference so
 * tracking does not keep a closed dialog or its activity in memory.
 */
package unnamed;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/**
 * 记下支付界面最近弹出的提示框
 */
public class DialogTracker {
    private static final DialogTracker instance = new DialogTracker();
    private WeakReference<Dialog> dialog;

    public static DialogTracker getInstance() {
        return instance;
    }

    public Dialog track(Dialog dialog) {
        this.dialog = new WeakReference<Dialog>(dialog);
        return dialog;
    }

    public boolean isShowing() {
        Dialog current = dialog == null ? null : dialog.get();
        // False when nothing was tracked or the dialog has already been collected.
        return current != null && current.isShowing();
    }
}
