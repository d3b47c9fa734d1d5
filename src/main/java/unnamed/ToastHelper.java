/*
 * Shows custom toasts in three preset styles through one static slot, so each new toast cancels
 * the one still on screen. Each show method inflates the style's layout via inflateToast and fills
 * its labels and icon. It then passes the view to createToast, which builds a short toast, applies
 * the style's gravity and offsets, swaps in the view and shows it.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.Label;

/**
 * 
 * 封装android.widget.Toast，自己管理Toast，每次只保留一个实例
 * 
 */
public class ToastHelper {

	/**
	 * Created when the class loads, so APadApplication.me() must already return a context by then.
	 */
	private static final LayoutInflater inflater = LayoutInflater.from(APadApplication.me());
	/**
	 * Feedback is centered with no offset; message sits top-right, 10 px in from the right and 80
	 * px down; tip sits at bottom center, 20 px up.
	 */
	public static final ToastStyle feedbackStyle =
	    new ToastStyle(R.layout.uitoast_feedback, R.id.uitoast_label, Gravity.CENTER, 0, 0);
	public static final ToastStyle messageStyle =
	    new ToastStyle(R.layout.uitoast_message, R.id.uitoast_header_label, R.id.uitoast_msg_label, Gravity.TOP | Gravity.RIGHT, 10, 80);
	public static final ToastStyle tipStyle =
	    new ToastStyle(R.layout.uitoast_tip, R.id.uitoast_label, Gravity.CENTER | Gravity.BOTTOM, 0, 20);

	/**
	 * Holds the last toast shown; each createToast call cancels it and replaces it.
	 */
	public static Toast currentToast;

	/**
	 * 在屏幕中央显示短暂提示(使用默认图标)
	 * 
	 * @param text 提示内容
	 */
	public static void showFeedback(String text) {
		showFeedback(text, R.drawable.toast_icon_feedback);
	}

	/**
	 * 在屏幕中央显示短暂提示(带图标)
	 * 
	 * @param text 提示内容
	 * @param iconResId 图标资源ID
	 */
	public static void showFeedback(String text, int iconResId) {
		View view = inflateToast(feedbackStyle);
		((Label) view.findViewById(R.id.uitoast_label)).setText(text);
		ImageView imageView = (ImageView) view.findViewById(R.id.uitoast_feedback_icon);
		// An id of 0 or below hides the icon instead of setting it.
		if (iconResId > 0) {
			imageView.setImageResource(iconResId);
		} else {
			imageView.setVisibility(View.GONE);
		}
		createToast(text, feedbackStyle, view);
	}

	/**
	 * 在屏幕右上角显示短暂提示
	 * 
	 * @param title 提示标题
	 * @param message 提示信息
	 */
	public static void showMessage(String title, String message) {
		View view = inflateToast(messageStyle);
		((Label) view.findViewById(R.id.uitoast_header_label)).setText(title);
		((Label) view.findViewById(R.id.uitoast_msg_label)).setText(message);
		createToast(message, messageStyle, view);
	}

	/**
	 * 在屏幕右上角显示短暂提示
	 * 
	 * @param iconResId 图标资源ID
	 * @param title 提示标题
	 * @param message 提示信息
	 */
	public static void showMessage(int iconResId, String title, CharSequence message) {
		View view = inflateToast(messageStyle);
		((ImageView) view.findViewById(R.id.uitoast_feedback_icon)).setBackgroundResource(iconResId);
		((Label) view.findViewById(R.id.uitoast_header_label)).setText(title);
		((Label) view.findViewById(R.id.uitoast_msg_label)).setText(message);
		// An empty text is passed because the custom view replaces the toast's default text view;
		// the message shown comes from the labels set above.
		createToast("", messageStyle, view);
	}

	/**
	 * 在屏幕底部显示短暂提示
	 * 
	 * @param message 提示信息
	 */
	public static void showTip(String message) {
		View view = inflateToast(tipStyle);
		((Label) view.findViewById(R.id.uitoast_label)).setText(message);
		createToast(message, tipStyle, view);
	}

	/**
	 * 在屏幕底部显示短暂提示
	 * 
	 * @param resId 提示信息资源ID
	 */
	public static void showTip(int resId) {
		View view = inflateToast(tipStyle);
		((Label) view.findViewById(R.id.uitoast_label)).setText(resId);
		createToast(resId, tipStyle, view);
	}

	private static View inflateToast(ToastStyle style) {
		View view = inflater.inflate(style.getLayoutId(), null);
		// 204 of 255 gives the 80% alpha. The layout's root must have a background, or
		// getBackground() returns null.
		view.getBackground().setAlpha(204); // 80%不透明度
		return view;
	}

	public static void createToast(String message, ToastStyle style, View view) {
		// Cancelling first means a quick series of calls shows only the latest toast.
		if (currentToast != null) {
			currentToast.cancel();
		}
		// The text given to makeText is not displayed once setView replaces the default view.
		currentToast = Toast.makeText(APadApplication.me(), message, Toast.LENGTH_SHORT);
		currentToast.setGravity(style.getGravity(), style.getxOffset(), style.getyOffset());
		currentToast.setView(view);
		currentToast.show();
	}

	/**
	 * Same as the String version, but makeText resolves the text from the resource id.
	 */
	public static void createToast(int message, ToastStyle style, View view) {
		if (currentToast != null) {
			currentToast.cancel();
		}
		currentToast = Toast.makeText(APadApplication.me(), message, Toast.LENGTH_SHORT);
		currentToast.setGravity(style.getGravity(), style.getxOffset(), style.getyOffset());
		currentToast.setView(view);
		currentToast.show();
	}

	// 用于对相应Toast样式进行说明，方便复用
	public static class ToastStyle {
		/**
		 * viewId is the main label. viewId2 is the second label, used only by the two-label
		 * message style, and stays 0 otherwise.
		 */
		private int layoutId;
		private int viewId;
		/**
		 * Label的资源ID
		 */
		private int viewId2;
		private int gravity;
		/**
		 * 按照Gravity偏移x
		 */
		private int xOffset;
		/**
		 * 按照Gravity偏移y
		 */
		private int yOffset;

		/**
		 * Single-label form; viewId2 keeps its default of 0.
		 */
		public ToastStyle(int layoutId, int viewId, int gravity, int xOffset, int yOffset) {
			super();
			this.layoutId = layoutId;
			this.viewId = viewId;
			this.gravity = gravity;
			this.xOffset = xOffset;
			this.yOffset = yOffset;
		}

		public ToastStyle(int layoutId, int viewId, int viewId2, int gravity, int xOffset, int yOffset) {
			super();
			this.layoutId = layoutId;
			this.viewId = viewId;
			this.viewId2 = viewId2;
			this.gravity = gravity;
			this.xOffset = xOffset;
			this.yOffset = yOffset;
		}

		public int getLayoutId() {
			return layoutId;
		}

		public int getViewId() {
			return viewId;
		}

		public int getViewId2() {
			return viewId2;
		}

		public int getGravity() {
			return gravity;
		}

		public int getxOffset() {
			return xOffset;
		}

		public int getyOffset() {
			return yOffset;
		}

		/**
		 * Equal only when all six fields match.
		 */
		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if (o instanceof ToastStyle) {
				ToastStyle o1 = (ToastStyle) o;
				if (o1.layoutId == this.layoutId && o1.viewId == this.viewId && o1.viewId2 == this.viewId2
				    && o1.gravity == this.gravity && o1.xOffset == this.xOffset && o1.yOffset == this.yOffset) {
					result = true;
				}
			}
			return result;
		}

	}

}
