/*
 * Builds a dialog with a message, an optional caption, an agree button and optional cancel and
 * setup buttons, all configured once from a MessageBoxOptions object. setupDialog runs in both
 * constructors. It loads the base layout and sizes the body. It then puts a button row, chosen by
 * the button style, into ll_buttons, and wraps each button's listener so a click dismisses the
 * dialog before the caller's listener runs. The show overloads only fill text views and show the
 * same Dialog, so one instance can be shown again and again; close dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

public class MessageBox {

    /**
     * Read directly by the three button listener classes in this package, which dismiss it on
     * click.
     */
    protected Dialog dialog;

    public MessageBox() {
        setupDialog(null);
    }

    public MessageBox(MessageBoxOptions options) {
        setupDialog(options);
    }

    /**
     * With null options the defaults apply: style 1, text mode 0 and no size change, which gives a
     * single agree button.
     */
    private void setupDialog(MessageBoxOptions options) {
        dialog = new Dialog(MainActivity.getInstance(), R.style.message_box_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // The content view is set before every findViewById below, because those lookups search
        // the inflated message_box layout.
        dialog.setContentView(R.layout.message_box);

        if (options == null) {
            options = new MessageBoxOptions();
        }
        // A nonzero value in either dimension replaces the body's layout params with both values
        // as given. With both at 0, the layout's own size stays.
        if (options.getWidth() != 0 || options.getHeight() != 0) {
            ((LinearLayout) getDialog().findViewById(R.id.messageBoxBody)).setLayoutParams(new FrameLayout.LayoutParams(
                    options.getWidth(), options.getHeight()));
        }

        // 按钮样式决定按钮区使用的布局
        int resId;
        // hasCancelButton tests bit 4 and hasSetupButton tests bit 2. So 5 (4+1) picks the
        // ok/cancel row and 7 (4+2+1) the row with all buttons. Every other value, the default 1
        // included, gets the single ok row.
        if (options.getButtonStyle() == 5) {
            resId = R.layout.message_box_buttons_ok_cancel;
        } else if (options.getButtonStyle() == 7) {
            resId = R.layout.message_box_buttons_all;
        } else {
            resId = R.layout.message_box_buttons_ok;
        }

        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.ll_buttons);
        // Old children are removed so that only the newly inflated row sits in ll_buttons, and the
        // button ids below resolve inside it.
        buttons.removeAllViews();
        buttons.addView(dialog.getLayoutInflater().inflate(resId, null));

        // This lookup's result is only touched when the style has the cancel bit. The cancel
        // wrapper is attached even when the caller's listener is null, so the button still
        // dismisses.
        Button button = (Button) dialog.findViewById(R.id.messagebox_cancel);
        View.OnClickListener listener = options.getCancelClickListener();
        if (options.hasCancelButton()) {
            button.setText(options.getCancelButtonText());
            button.setOnClickListener(new MessageBoxCancelListener(this, listener));
        }

        button = (Button) dialog.findViewById(R.id.messagebox_setup);
        listener = options.getSetupClickListener();
        if (options.hasSetupButton()) {
            button.setText(options.getSetupButtonText());
            // The setup wrapper calls the caller's listener without a null check, so it is only
            // attached when one is given. Without one, the setup button gets no click handler and
            // does not dismiss.
            if (listener != null) {
                button.setOnClickListener(new MessageBoxSetupListener(this, listener));
            }
        }

        // The agree button is configured for every style. Its text follows buttonTextMode: mode 0
        // gives the agree string and any other mode the yes string.
        button = (Button) dialog.findViewById(R.id.messagebox_ok);
        listener = options.getAgreeClickListener();
        button.setText(options.getAgreeButtonText());
        button.setOnClickListener(new MessageBoxAgreeListener(this, listener));
    }

    /**
     * Only the message view is filled; the caption keeps whatever visibility an earlier two-text
     * show gave it on this instance. An exception from dialog.show() is logged as a warning and
     * swallowed, so the caller gets no signal that the dialog did not appear.
     */
    public void show(int messageId) {
        TextView textView = (TextView) dialog.findViewById(R.id.messagebox_msg);
        textView.setText(messageId);
        try {
            dialog.show();
        } catch (Exception e) {
            TaoLog.Logw("MessageBox", e.toString());
        }
    }

    public void show(String message) {
        TextView textView = (TextView) dialog.findViewById(R.id.messagebox_msg);
        textView.setText(message);
        try {
            dialog.show();
        } catch (Exception e) {
            TaoLog.Logw("MessageBox", e.toString());
        }
    }

    /**
     * Makes the caption visible, and nothing here hides it again, so later single-text shows on
     * this instance still display this caption.
     */
    public void show(String caption, String message) {
        TextView textView = (TextView) dialog.findViewById(R.id.messagebox_caption);
        textView.setText(caption);
        textView.setVisibility(View.VISIBLE);
        textView = (TextView) dialog.findViewById(R.id.messagebox_msg);
        textView.setText(message);
        try {
            dialog.show();
        } catch (Exception e) {
            TaoLog.Logw("MessageBox", e.toString());
        }
    }

    public void show(int captionId, int messageId) {
        TextView textView = (TextView) dialog.findViewById(R.id.messagebox_caption);
        textView.setText(captionId);
        textView.setVisibility(View.VISIBLE);
        textView = (TextView) dialog.findViewById(R.id.messagebox_msg);
        textView.setText(messageId);
        try {
            dialog.show();
        } catch (Exception e) {
            TaoLog.Logw("MessageBox", e.toString());
        }
    }

    public void close() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * A plain settings holder that setupDialog reads once, including the listeners. Changing it
     * after the MessageBox is built does not affect that dialog.
     */
    public static final class MessageBoxOptions {

        /**
         * Body width and height, passed straight into FrameLayout.LayoutParams; 0 in both keeps
         * the layout's size.
         */
        private int width = 0;

        private int height = 0;

        /**
         * The default 1 has neither the cancel bit (4) nor the setup bit (2).
         */
        private int buttonStyle = 1;

        /**
         * 0 selects the agree/cancel strings; any other value selects yes/no.
         */
        private int buttonTextMode = 0;

        private View.OnClickListener agreeClickListener;

        private View.OnClickListener cancelClickListener;

        private View.OnClickListener setupClickListener;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getButtonStyle() {
            return buttonStyle;
        }

        public int getButtonTextMode() {
            return buttonTextMode;
        }

        /**
         * Style 6 or 7 reports both cancel and setup; 5 reports only cancel.
         */
        public boolean hasCancelButton() {
            return (buttonStyle & 4) == 4;
        }

        public boolean hasSetupButton() {
            return (buttonStyle & 2) == 2;
        }

        public int getCancelButtonText() {
            return buttonTextMode == 0 ? R.string.pui_messagebox_cancel : R.string.pui_messagebox_no;
        }

        public int getSetupButtonText() {
            return R.string.pui_messagebox_setup;
        }

        public int getAgreeButtonText() {
            return buttonTextMode == 0 ? R.string.pui_messagebox_agree : R.string.pui_messagebox_yes;
        }

        public void setButtonTextMode(int buttonTextMode) {
            this.buttonTextMode = buttonTextMode;
        }

        public void setButtonStyle(int buttonStyle) {
            this.buttonStyle = buttonStyle;
        }

        public View.OnClickListener getCancelClickListener() {
            return cancelClickListener;
        }

        public void setCancelClickListener(View.OnClickListener clickListener) {
            this.cancelClickListener = clickListener;
        }

        public View.OnClickListener getAgreeClickListener() {
            return agreeClickListener;
        }

        public void setAgreeClickListener(View.OnClickListener clickListener) {
            this.agreeClickListener = clickListener;
        }

        public View.OnClickListener getSetupClickListener() {
            return setupClickListener;
        }

        public void setSetupClickListener(View.OnClickListener clickListener) {
            this.setupClickListener = clickListener;
        }
    }
}
