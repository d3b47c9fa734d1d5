/*
 * Wraps a Dialog in the simple_dialog theme, built on the context from MainActivity.getInstance().
 * CustomDialogOptions supplies a layout and an init callback that receives the dialog after its
 * content is set, so the callback can find and wire views. SimpleDialogOptions builds a fixed
 * confirm layout with one message and yes/no buttons, whose listeners dismiss the dialog before
 * calling the caller's. show logs and swallows failures; close dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

public class SimpleDialog {

	protected Dialog dialog;

	public SimpleDialog() {
		dialog = new Dialog(MainActivity.getInstance(), R.style.simple_dialog);
	}

	/**
	 * This path does not set outside-touch cancelling, so the Dialog's own default applies.
	 */
	public SimpleDialog(CustomDialogOptions options) {
		this();
		// The content is set before onInit so the callback can look up views in the custom layout.
		dialog.setContentView(options.getLayoutId());

		CustomDialogOptions.OnInitListener onInitListener = options.getInitListener();
		if (onInitListener != null) {
			onInitListener.onInit(dialog);
		}
	}

	public SimpleDialog(SimpleDialogOptions options) {
		this();

		dialog.setCanceledOnTouchOutside(options.isCanceledOnTouchOutside());
		dialog.setContentView(R.layout.simple_confirm_dialog);

		TextView textView = (TextView) dialog.findViewById(R.id.message);

		// A text message takes priority, and the resource id is only used when no text was set.
		// With neither set, id 0 reaches setText.
		if (options.getTextMessage() == null) {
			textView.setText(options.getMessage());
		} else {
			textView.setText(options.getTextMessage());
		}

		Button buttonNo = (Button) dialog.findViewById(R.id.bt_no);
		// Both listeners read the options on each click, so yes/no listeners set on the options
		// after construction still take effect.
		buttonNo.setOnClickListener(new SimpleDialogNoListener(this, options));

		Button buttonYes = (Button) dialog.findViewById(R.id.bt_yes);
		buttonYes.setOnClickListener(new SimpleDialogYesListener(this, options));
	}

	public void show() {
		try {
			dialog.show();
		} catch (Exception e) {
			// A failure to show is only logged as a warning; the caller is not told.
			TaoLog.Logw("showSearchSpinnerDropdown", e.toString());
		}
	}

	public void close() {
		dialog.dismiss();
	}

	public Dialog getDialog() {
		return dialog;
	}

	public static final class CustomDialogOptions {

		private int layoutId;

		private OnInitListener initListener;

		public int getLayoutId() {
			return layoutId;
		}

		public void setLayoutId(int layoutId) {
			this.layoutId = layoutId;
		}

		public OnInitListener getInitListener() {
			return initListener;
		}

		public void setInitListener(OnInitListener initListener) {
			this.initListener = initListener;
		}

		public interface OnInitListener {
			public void onInit(Dialog dialog);
		}
	}

	public static final class SimpleDialogOptions {

		/** 点击对话框之外的区域是否可以cancel对话框 */
		private boolean canceledOnTouchOutside = true;

		private int messageResId;

		private String textMessage;

		private View.OnClickListener yesClickListener;

		private View.OnClickListener noClickListener;

		public boolean isCanceledOnTouchOutside() {
			return canceledOnTouchOutside;
		}

		public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
		}

		public int getMessage() {
			return messageResId;
		}

		public String getTextMessage() {
			return textMessage;
		}

		public void setMessage(int messageResId) {
			this.messageResId = messageResId;
		}

		public void setTextMessage(String textMessage) {
			this.textMessage = textMessage;
		}

		public View.OnClickListener getYesClickListener() {
			return yesClickListener;
		}

		public void setYesClickListener(View.OnClickListener clickListener) {
			this.yesClickListener = clickListener;
		}

		public View.OnClickListener getNoClickListener() {
			return noClickListener;
		}

		public void setNoClickListener(View.OnClickListener clickListener) {
			this.noClickListener = clickListener;
		}
	}
}
