/*
 * Progress dialog holding a single ProgressBar. Its KaCallback overload adapts a KaCallback to the
 * base dialog callback.
 */
package com.cyrarex.kakalib.views;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyrarex.kakalib.posterscanning.KaCallback;

/**
 * 等待网络请求的进度框
 */
public class KakaLibLoadingDialogFragment extends KaDialogFragment {
	public static KakaLibLoadingDialogFragment newInstance() {
		return new KakaLibLoadingDialogFragment();
	}

	/**
	 * 进度框被取消时回调dismiss
	 */
	public void setKaCallback(final KaCallback callback) {
		// Only a cancel reaches callback.dismiss; closing the dialog without cancelling calls
		// nothing. Passing null clears the callback.
		setKaCallback(callback == null ? null : new IKaDialogCallback() {
			public void onDismiss() {
			}

			public void onCancel() {
				callback.dismiss();
			}
		});
	}

	@Override
	protected void addContent(LinearLayout layout) {
		layout.addView(new ProgressBar(getActivity()));
	}
}
