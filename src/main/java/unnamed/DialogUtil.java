/*
 * Single helper that builds a non-cancelable alert on the given activity, shows it, and registers
 * it with DialogTracker so other code can ask whether it is still showing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 支付界面的提示框
 */
public class DialogUtil {

    /**
     * 显示一个不可取消的提示框；标题、内容为空时不显示，没有监听的按钮不加
     * @return 显示的对话框，界面已关闭时为null
     */
    public static Dialog showDialog(Activity activity, String title, String message, String positiveText,
            DialogInterface.OnClickListener positive, String negativeText, DialogInterface.OnClickListener negative) {
        // Skips a missing or finishing activity rather than attaching a window to one that is
        // closing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (positive != null) {
            builder.setPositiveButton(positiveText, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(negativeText, negative);
        }
        // Back presses and outside taps leave the dialog open.
        builder.setCancelable(false);
        return DialogTracker.getInstance().track(builder.show());
    }
}
