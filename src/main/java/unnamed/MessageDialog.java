/*
 * Builds a message dialog with a central content area and optional positive and negative buttons,
 * set up through chained setters that each return the dialog. The constructor inflates the layout
 * and keeps references to its parts. Text setters hide a button when given blank text. Listener
 * setters install a wrapper that dismisses the dialog before calling the supplied listener. The
 * content area holds either the text view or one custom view, because each content setter clears
 * it first.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;

public class MessageDialog extends SimpleDialog {
    protected Context context;
    protected RelativeLayout contentLayout;
    protected TextView messageView;
    protected Button positiveButton;
    protected Button negativeButton;
    /**
     * Read by the click wrapper at click time, after the dialog has already been dismissed.
     */
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    private DialogInterface.OnCancelListener cancelListener = null;

    /**
     * Relies on SimpleDialog having created the dialog field already, since the constructor calls
     * methods on it.
     */
    public MessageDialog(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params are not applied until the view
        // becomes the dialog content.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.common_dialog2,
                null);
        contentLayout = (RelativeLayout) view
                .findViewById(R.id.common_dialog_message_panel);
        messageView = (TextView) view.findViewById(R.id.common_dialog_message_textView);
        positiveButton = (Button) view
                .findViewById(R.id.common_dialog_positive_button);
        negativeButton = (Button) view
                .findViewById(R.id.common_dialog_negative_button);
        // Outside touches do not close the dialog unless setCanceledOnTouchOutside(true) is called
        // later.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

    }

    /**
     * 设置确定按钮的内容
     *
     * @param text 按钮内容
     */
    public MessageDialog setPositiveButtonText(String text) {
        if (positiveButton != null) {
            // Null, empty or whitespace-only text hides the button entirely. For example, "  "
            // trims to empty and gives GONE, so no space is kept for the button.
            if (text == null || text.trim().isEmpty()) {
                positiveButton.setVisibility(View.GONE);
            } else {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(text);
            }
        }
        return this;
    }

    /**
     * 设置确定按钮的点击监听器，点击确定按钮后会自动关闭对话框
     *
     * @param listener 监听器
     */
    public MessageDialog setPositiveButtonListener(View.OnClickListener listener) {
        if (positiveButton != null) {
            positiveListener = listener;
            // A fresh wrapper is installed on each call. The listener may be null, in which case a
            // click only dismisses the dialog.
            positiveButton.setOnClickListener(new PositiveClickListener(this));
        }
        return this;
    }

    /**
     * 设置确定按钮的内容和监听器，点击确定按钮后会自动关闭对话框
     *
     * @param text 按钮内容
     */
    public MessageDialog setPositiveButton(String text,
                                           View.OnClickListener listener) {

        this.setPositiveButtonText(text);
        this.setPositiveButtonListener(listener);
        return this;
    }

    /**
     * 设置确定按钮的内容和监听器，点击确定按钮后会自动关闭对话框
     *
     * @param text 按钮内容
     */
    public MessageDialog setPositiveButton(int text,
                                           View.OnClickListener listener) {

        // Resolves the string resource id and delegates, so the same blank-text and wrapper rules
        // apply.
        this.setPositiveButton(context.getResources().getString(text), listener);
        return this;
    }

    /**
     * 设置取消按钮的内容
     *
     * @param text 按钮内容
     */
    public MessageDialog setNegativeButtonText(String text) {
        if (negativeButton != null) {

            // Same rule as for the positive button: blank text removes the button from the layout.
            if (text == null || text.trim().isEmpty()) {
                negativeButton.setVisibility(View.GONE);
            } else {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(text);
            }
        }
        return this;
    }

    /**
     * 设置取消按钮的点击监听器，点击取消按钮后会自动关闭对话框
     *
     * @param listener 监听器
     */
    public MessageDialog setNegativeButtonListener(View.OnClickListener listener) {
        if (negativeButton != null) {
            negativeListener = listener;
            negativeButton.setOnClickListener(new NegativeClickListener(this));
        }
        return this;
    }

    /**
     * 设置取消按钮的内容，和取消按钮的点击监听器，点击取消按钮后会自动关闭对话框
     *
     * @param text 按钮文字内容
     * @param listener 监听器
     */
    public MessageDialog setNegativeButton(String text,
                                           View.OnClickListener listener) {

        this.setNegativeButtonText(text);
        this.setNegativeButtonListener(listener);
        return this;
    }

    /**
     * 设置取消按钮的内容，和取消按钮的点击监听器，点击取消按钮后会自动关闭对话框
     *
     * @param text 按钮文字内容
     * @param listener 监听器
     */
    public MessageDialog setNegativeButton(int text,
                                           View.OnClickListener listener) {

        this.setNegativeButton(context.getResources().getString(text), listener);
        return this;
    }

    public MessageDialog setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        // Set directly on the dialog, so it fires when the dialog is cancelled, for example by the
        // back key. It does not fire when a button dismisses the dialog.
        dialog.setOnCancelListener(this.cancelListener);
        return this;
    }


    /**
     * 设置对话框的内容（文字内容）
     *
     * @param text 文字内容
     */
    public MessageDialog setMessage(String text) {
        if (messageView != null) {
            // Shows the text view again and makes it the only child, which undoes an earlier
            // setContent.
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
            contentLayout.removeAllViews();
            contentLayout.addView(messageView);
        }
        return this;
    }

    /**
     * 直接将自定义布局加入到中间层
     *
     * @param messageView 自定义布局
     */
    public MessageDialog setContent(View messageView) {
        if (messageView != null) {
            // Works only while the built-in text view exists. A null custom view leaves the dialog
            // unchanged.
            if (contentLayout != null && this.messageView != null) {
                // The text view is hidden as well as removed, so a later setMessage must make it
                // visible again.
                this.messageView.setVisibility(View.GONE);

                contentLayout.removeAllViews();
                contentLayout.addView(messageView);
            }
        }
        return this;
    }

    /**
     * 设置点击周围后是否自动消失
     *
     * @param cancel true是自动消失
     */
    public MessageDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置对话框是否可以被取消
     *
     * @param cancable true是可以取消
     */
    public MessageDialog setCancelable(boolean cancable) {
        // When false, neither the back key nor outside touches cancel the dialog.
        dialog.setCancelable(cancable);
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
