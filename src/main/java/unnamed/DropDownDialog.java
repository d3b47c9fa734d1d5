/*
 * Builds a dialog that pops down next to an anchor view. The public constructors inflate a layout
 * into the content frame at a given size and record its width. Each showAs method writes a window
 * position to the window attributes before calling show(), and all but showAsDropDown(View) also
 * set the arrow image's left margin. The variants that tag the anchor get the position from
 * PopupPositionHelper, handing over the recorded width through the tag; the others use the
 * anchor's screen location. Top-left gravity makes x and y screen offsets, and a touch outside
 * cancels the dialog.
 */
package unnamed;

import com.taobao.apad.R;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

/**
 * Dialog that behaves like a PopupWindow.
 */
public class DropDownDialog extends Dialog {
	/**
	 * Width of the inflated content taken from the constructor; it may be a LayoutParams constant
	 * such as MATCH_PARENT (-1) rather than pixels.
	 */
	int anchorWidth = 0;
	ImageView arrowImage;
	FrameLayout contentContainer;

	public DropDownDialog(int layoutId,
			android.view.ViewGroup.LayoutParams params) {
		// Both public constructors use the main activity instance as context, so it must exist
		// when a dialog is built.
		this(MainActivity.getInstance());
		addViewWithParams(layoutId, params);
	}

	public DropDownDialog(int layoutId, int width, int height) {
		this(MainActivity.getInstance());
		addViewWithSize(layoutId, width, height);
	}

	private DropDownDialog(Context context) {
		this(context, R.style.dialog_window);
	}

	private DropDownDialog(Context context, int style) {
		super(context, style);
		// setContentView runs in the constructor, so arrowImage and contentContainer are set
		// before either addView helper uses them.
		getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dropdown_dialog);

		arrowImage = (ImageView) findViewById(R.id.dropdown_dialog_arrow_image);
		contentContainer = (FrameLayout) findViewById(R.id.dropdown_dialog_container);
	}

	private void addViewWithParams(int layoutId,
			android.view.ViewGroup.LayoutParams params) {
		anchorWidth = params.width;
		View contentView = inflateContent(layoutId);
		contentContainer.addView(contentView, params);
	}

	private void addViewWithSize(int layoutId, int width, int height) {
		anchorWidth = width;
		View contentView = inflateContent(layoutId);
		contentContainer.addView(contentView, width, height);
	}

	private View inflateContent(int layoutId) {
		LayoutInflater layoutInflater = LayoutInflater.from(MainActivity
				.getInstance());
		View contentView = layoutInflater.inflate(layoutId, null, false);
		return contentView;
	}

	public void showAsDropDown(View anchor) {
		// The tag carries the content width to PopupPositionHelper, whose returned pair becomes
		// the window x and y; any earlier tag on the anchor is overwritten.
		anchor.setTag(anchorWidth);
		int[] location = PopupPositionHelper.showAtLocation(anchor);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.x = location[0];
		wl.y = location[1];
		getWindow().setAttributes(wl);
		show();
	}

	public void showAsDropDownL(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.x = location[0];
		wl.y = location[1];
		getWindow().setAttributes(wl);

		// The 24x11 arrow size is in pixels, while the 12 subtracted is in dp. Example: anchor at
		// screen x 300 with 12 dp = 24 px gives a 276 px left margin.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(24,
				11);
		params.setMargins(
				location[0]
						- APadApplication.getScreen().dp2px(12), 0, 0, 0);
		arrowImage.setLayoutParams(params);
		show();
	}

	public void showAsDropDown(View anchor, View arrowLocation) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.x = location[0];
		wl.y = location[1];
		getWindow().setAttributes(wl);

		int[] location2 = new int[2];
		arrowLocation.getLocationOnScreen(location2);
		int arrowLeft = location2[0];

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(24,
				11);
		// The margin is measured from the anchor's x: an anchor at 100, an arrow view at 250 and
		// 12 dp = 24 px give 250 - 100 - 24 = 126 px.
		params.setMargins(arrowLeft - location[0]
				- APadApplication.getScreen().dp2px(12), 0, 0, 0);
		arrowImage.setLayoutParams(params);
		show();
	}

	public void showAsDropDownCategory(View anchor) {
		anchor.setTag(anchorWidth);
		int[] location = PopupPositionHelper.showAtLocation(anchor);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.x = location[0];
		wl.y = location[1];
		getWindow().setAttributes(wl);

		// The anchor's measured width puts the dp-sized arrow at its midpoint: a 200 px wide
		// anchor gives a 100 px left margin.
		anchor.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int width = anchor.getMeasuredWidth();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				APadApplication.getScreen().dp2px(24), APadApplication.getScreen().dp2px(11));
		params.setMargins(width / 2, 0, 0, 0);
		arrowImage.setLayoutParams(params);
		show();
	}

	public void showAsDropDownFiler(View anchor) {
		anchor.setTag(anchorWidth);
		int[] location = PopupPositionHelper.showAtLocation(anchor);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.x = location[0];
		wl.y = location[1];
		getWindow().setAttributes(wl);

		int[] location2 = new int[2];
		anchor.getLocationOnScreen(location2);
		int filterTextLeft = location2[0];

		anchor.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int width = anchor.getMeasuredWidth();

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				APadApplication.getScreen().dp2px(24), APadApplication.getScreen().dp2px(11));
		// The margin is the anchor's screen x plus a third of its width: an anchor at 60 that is
		// 150 px wide gives 60 + 50 = 110.
		params1.setMargins(filterTextLeft + width / 3, 0, 0, 0);
		arrowImage.setLayoutParams(params1);
		show();
	}

	public void showAsDropDownLocation(View anchor) {
		anchor.setTag(anchorWidth);
		int[] location = PopupPositionHelper.showAtLocation(anchor);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.x = location[0];
		wl.y = location[1];
		getWindow().setAttributes(wl);

		int[] location2 = new int[2];
		anchor.getLocationOnScreen(location2);
		int tempLeft = location2[0];

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				APadApplication.getScreen().dp2px(24), APadApplication.getScreen().dp2px(11));
		// Uses the same margin rule as showAsDropDownL, but with a dp-sized arrow and the window
		// position from PopupPositionHelper.
		params.setMargins(tempLeft - APadApplication.getScreen().dp2px(12), 0, 0, 0);
		arrowImage.setLayoutParams(params);

		show();
	}
}
