/*
 * Help dialog with two fixed text lines about scanning bar and QR codes; a tap closes it.
 */
package com.cyrarex.kakalib.views;

import android.widget.LinearLayout;

import com.cyrarex.kakalib.R;

/**
 * 扫码帮助
 */
public class KakaLibScanHelpDialogFragment extends KaDialogFragment {
	public static KakaLibScanHelpDialogFragment newInstance() {
		return new KakaLibScanHelpDialogFragment();
	}

	@Override
	protected void addContent(LinearLayout layout) {
		addText(layout, getString(R.string.kakalib_bar_qr));
		addText(layout, getString(R.string.kakalib_help_advise));
	}
}
