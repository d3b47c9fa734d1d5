/*
 * Shared base for dialog helpers. It forwards preview control calls to a scan controller and shows
 * or dismisses dialog fragments on an activity. Every controller call is skipped when no
 * controller was given, and every show is skipped when the activity is null.
 */
package com.cyrarex.kakalib.util.dialoghelper;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.views.IKaDialogCallback;
import com.cyrarex.kakalib.views.KaDialogFragment;

/**
 * 对话框的显示与关闭，对话框显示时停止接收相机帧
 */
public class KakaLibBaseDialogHelper {
	private KakaLibScanController controller;

	public KakaLibBaseDialogHelper(KakaLibScanController controller) {
		this.controller = controller;
	}

	void restartPreviewMode() {
		if (controller != null) {
			controller.restartPreviewMode();
		}
	}

	void restartPreviewModeAndRequestOneFrame() {
		if (controller != null) {
			controller.restartPreviewModeAndRequestOneFrame();
		}
	}

	void stopCameraFrame() {
		if (controller != null) {
			controller.stopCameraFrame();
		}
	}

	void showDialogFragment(FragmentActivity context, KaDialogFragment dialogFragment, String tag) {
		showDialogFragment(context, dialogFragment, tag, null);
	}

	/**
	 * 在UI线程中显示，同一个tag只保留一个对话框
	 */
	void showDialogFragment(FragmentActivity context, KaDialogFragment dialogFragment, String tag,
			IKaDialogCallback callback) {
		if (context != null) {
			// Fragment work is posted to the UI thread, so this may be called from other threads.
			// The posted runnable receives the helper, activity, tag, dialog and callback.
			context.runOnUiThread(new KakaLibBaseDialogHelper$2(this, context, tag, dialogFragment, callback));
		}
	}

	public void dismissDialog(FragmentActivity context, String tag) {
		if (context != null) {
			Fragment fragment = context.getSupportFragmentManager().findFragmentByTag(tag);
			// Only dialog fragments are dismissed; an unknown tag or another fragment type does
			// nothing. Allowing state loss avoids an exception after the activity has saved its
			// state.
			if (fragment instanceof DialogFragment) {
				((DialogFragment) fragment).dismissAllowingStateLoss();
			}
		}
	}

	public void dismissDialog(FragmentActivity context, DialogFragment dialogFragment) {
		if (dialogFragment != null) {
			dialogFragment.dismissAllowingStateLoss();
		}
	}

	static void removeDialog(FragmentTransaction transaction, Fragment fragment) {
		transaction.remove(fragment);
		// Commits even after the activity has saved its state, in which case the removal may be
		// lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}
}
