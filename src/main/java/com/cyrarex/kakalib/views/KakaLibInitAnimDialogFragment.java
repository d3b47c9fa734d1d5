/*
 * Waiting dialog content. It inflates KaKaLibConfig.initLayoutId into the dialog's layout when
 * that id is non-zero, and otherwise adds a plain ProgressBar.
 */
package com.cyrarex.kakalib.views;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyrarex.kakalib.util.KaKaLibConfig;

/**
 * 打开相机时的等待框，KaKaLibConfig.initLayoutId不为0时使用该布局
 */
public class KakaLibInitAnimDialogFragment extends KaDialogFragment {
	public static KakaLibInitAnimDialogFragment newInstance() {
		return new KakaLibInitAnimDialogFragment();
	}

	@Override
	protected void addContent(LinearLayout layout) {
		if (KaKaLibConfig.initLayoutId != 0) {
			// Attaches the inflated views straight to the dialog layout.
			getActivity().getLayoutInflater().inflate(KaKaLibConfig.initLayoutId, layout, true);
		} else {
			layout.addView(new ProgressBar(getActivity()));
		}
	}
}
