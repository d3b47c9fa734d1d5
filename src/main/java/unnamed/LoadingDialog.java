/*
 * An indeterminate ProgressDialog that records the last message set, so callers can compare
 * against it before showing the same text again.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 支付界面的等待框，记住当前显示的文字以免重复显示
 */
public class LoadingDialog extends ProgressDialog {

    private CharSequence progressMessage;

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }

    @Override
    public void setMessage(CharSequence message) {
        // Recorded before the dialog updates, so getProgressMessage always matches the last text
        // passed in.
        progressMessage = message;
        super.setMessage(message);
    }

    public String getProgressMessage() {
        // Null until setMessage is first called.
        return progressMessage == null ? null : progressMessage.toString();
    }
}
