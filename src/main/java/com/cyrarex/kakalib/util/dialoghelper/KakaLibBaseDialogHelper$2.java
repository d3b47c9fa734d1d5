/*
 * Runnable that shows one dialog fragment under a tag. It does nothing when the activity is null.
 * Otherwise it dismisses whatever the helper holds under that tag, stops camera frames, attaches
 * the callback and then shows the fragment through the activity's support fragment manager.
 */
package com.cyrarex.kakalib.util.dialoghelper;

import android.support.v4.app.FragmentActivity;

import com.cyrarex.kakalib.views.IKaDialogCallback;
import com.cyrarex.kakalib.views.KaDialogFragment;

class KakaLibBaseDialogHelper$2 implements Runnable {
	final KakaLibBaseDialogHelper helper;
	private final FragmentActivity context;
	private final String tag;
	private final KaDialogFragment dialogFragment;
	private final IKaDialogCallback dialogCallback;

	KakaLibBaseDialogHelper$2(KakaLibBaseDialogHelper dialogHelper,
			FragmentActivity activity, String dialogTag,
			KaDialogFragment fragment, IKaDialogCallback callback) {
		this.helper = dialogHelper;
		this.context = activity;
		this.tag = dialogTag;
		this.dialogFragment = fragment;
		this.dialogCallback = callback;
	}

	public void run() {
		if (this.context == null)
			return;
		helper.dismissDialog(this.context, this.tag);
		helper.stopCameraFrame();
		this.dialogFragment.setKaCallback(this.dialogCallback);
		this.dialogFragment.show(this.context.getSupportFragmentManager(), this.tag);
	}
}
