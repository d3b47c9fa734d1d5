/*
 * Shows two text lines for a failed poster match. Its KaCallback overload forwards every dismissal
 * to callback.dismiss.
 */
package com.cyrarex.kakalib.views;

import android.widget.LinearLayout;

import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.posterscanning.KaCallback;

/**
 * 海报识别失败
 */
public class KakaLibPosterNotMatchDialogFragment extends KaDialogFragment {
	public static KakaLibPosterNotMatchDialogFragment newInstance() {
		return new KakaLibPosterNotMatchDialogFragment();
	}

	/**
	 * 对话框关闭时回调dismiss
	 */
	public void setKaCallback(final KaCallback callback) {
		// Unlike the loading dialog, this forwards dismissal rather than cancel. Passing null
		// clears the callback.
		setKaCallback(callback == null ? null : new IKaDialogCallback() {
			public void onDismiss() {
				callback.dismiss();
			}

			public void onCancel() {
			}
		});
	}

	@Override
	protected void addContent(LinearLayout layout) {
		addText(layout, getString(R.string.kakalib_poster_decode_failed));
		addText(layout, getString(R.string.kakalib_poster_advise));
	}
}
