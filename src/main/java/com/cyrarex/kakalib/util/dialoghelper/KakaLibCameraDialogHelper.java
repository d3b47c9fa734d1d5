/*
 * Handles the camera dialogs: the opening animation, the camera error message and the scan help.
 * The opening dialog lives in a static field, so the static show and remove methods and the
 * instance dismiss method all act on the same fragment. Cancelling the error dialog runs the
 * OnCameraErrorDimissCallback given to the constructor or the setter.
 */
package com.cyrarex.kakalib.util.dialoghelper;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.util.KakaLibLog;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;
import com.cyrarex.kakalib.views.IKaDialogCallback;
import com.cyrarex.kakalib.views.KakaLibInitAnimDialogFragment;
import com.cyrarex.kakalib.views.KakaLibScanHelpDialogFragment;
import com.cyrarex.kakalib.views.KakaLibTextDialogFragment;

public class KakaLibCameraDialogHelper extends KakaLibBaseDialogHelper {
	private static final String CAMERA_OPENING = "CAMERA_OPENING";
	private static final String CAMERA_OPENING_ERROR = "CAMERA_OPENING_ERROR";

	static final String TAG = "MainViewHelper";
	OnCameraErrorDimissCallback mOnCameraErrorDimissCallback;

	public KakaLibCameraDialogHelper(KakaLibScanController controller,
			OnCameraErrorDimissCallback onCameraErrorDimissCallback) {
		super(controller);
		mOnCameraErrorDimissCallback = onCameraErrorDimissCallback;
	}

	public OnCameraErrorDimissCallback getmOnCameraErrorDimissCallback() {
		return mOnCameraErrorDimissCallback;
	}

	public void setmOnCameraErrorDimissCallback(
			OnCameraErrorDimissCallback mOnCameraErrorDimissCallback) {
		this.mOnCameraErrorDimissCallback = mOnCameraErrorDimissCallback;
	}

	public void showOpenCameraErrorDialog(final FragmentActivity context) {
		KakaLibTextDialogFragment newinstance = KakaLibTextDialogFragment
				.newInstance(context.getString(KakaLibResourceUtil.getStringIdByName(context,
						"kakalib_msg_camera_framework_bug", R.string.kakalib_msg_camera_framework_bug)));
		showDialogFragment(context,
				newinstance,
				CAMERA_OPENING_ERROR,
				new IKaDialogCallback() {
					
					@Override
					public void onDismiss() {
						
					}
					
					@Override
					public void onCancel() {
						// The callback may be null, because the constructor and the setter accept
						// any value.
						if (mOnCameraErrorDimissCallback!=null) {
							mOnCameraErrorDimissCallback.execute();
						}
					}
				});
	}

	public void showScanHelpDialog(FragmentActivity context) {
		showDialogFragment(context, KakaLibScanHelpDialogFragment.newInstance(), "CAMERA_HELP");
	}

	static KakaLibInitAnimDialogFragment inintCameraDialogFragment;

	public static synchronized void showOpenCameraDialog(FragmentManager manager) {
		// A new dialog is created only when none is held or the held one is neither showing nor
		// visible. For example, a second call while the first animation is still on screen does
		// nothing.
		if (inintCameraDialogFragment == null || (!inintCameraDialogFragment.isShow() && !inintCameraDialogFragment.isVisible())) {
			inintCameraDialogFragment = KakaLibInitAnimDialogFragment.newInstance();
			// Not cancelable, and the callback is cleared, so the user cannot close it and nothing
			// runs when it closes.
			inintCameraDialogFragment.setCancelable(false);
			inintCameraDialogFragment.setKaCallback(null);
			inintCameraDialogFragment.show(manager, CAMERA_OPENING);
		}
	}

	public void dismissOpenCameraDialog(final FragmentActivity context) {
		KakaLibLog.Logd(TAG, "dismissOpenCameraDialog");
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissDialog(context, inintCameraDialogFragment);
				// The field is cleared on the UI thread after the dismiss, so the next
				// showOpenCameraDialog builds a fresh fragment.
				inintCameraDialogFragment = null;
			}
		});
	}

	@SuppressLint("CommitTransaction")
	public static void dismissOpenCameraDialogWithOutAnim(FragmentManager manager) {
		KakaLibLog.Logd(TAG, "dismissOpenCameraDialogWithOutAnim ,inintCameraDialogFragment ="+inintCameraDialogFragment);
		// With no held dialog or a null manager nothing is removed, and the field stays as it is.
		if (inintCameraDialogFragment != null && manager != null) {
			removeDialog(manager.beginTransaction(), inintCameraDialogFragment);
			inintCameraDialogFragment = null;
		}
	}
	
	public interface OnCameraErrorDimissCallback{
		/**相机出错弹框被取消时，执行的操作*/
		public void execute();
	}
}
