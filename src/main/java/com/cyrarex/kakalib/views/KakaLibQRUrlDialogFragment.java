/*
 * Shows a scanned URL with a safety status line. The status starts as checking and is later
 * replaced through updateUrlStatus. A tap opens the URL in a browser.
 */
package com.cyrarex.kakalib.views;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.api.beans.DBarcodeInfoResult;
import com.cyrarex.kakalib.util.KaKaLibUtils;

/**
 * 二维码网址，显示安全检测的结果，点击后用浏览器打开
 */
public class KakaLibQRUrlDialogFragment extends KaDialogFragment {
	private TextView statusView;
	/**
	 * Kept apart from the view so that a status set before the view exists is shown once
	 * addContent builds it.
	 */
	private int statusId = R.string.kakalib_url_safe_checking;

	public static KakaLibQRUrlDialogFragment newInstance(String url) {
		KakaLibQRUrlDialogFragment fragment = new KakaLibQRUrlDialogFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void addContent(LinearLayout layout) {
		final String url = getArguments().getString("url");
		addText(layout, getString(R.string.kakalib_qr_url_text) + "：" + url);
		statusView = addText(layout, getString(statusId));
		// Set here so the base class calls it after dismissing the dialog on a tap.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaKaLibUtils.openAnUrlByBrowser(getActivity(), url);
			}
		});
	}

	/**
	 * info为null表示检测失败
	 */
	public void updateUrlStatus(DBarcodeInfoResult info) {
		if (info == null) {
			statusId = R.string.kakalib_url_safe_checking_netwrong;
		} else if ("white".equals(info.getUrlType())) {
			statusId = R.string.kakalib_url_white;
		} else if ("black".equals(info.getUrlType())) {
			statusId = R.string.kakalib_url_black;
		} else {
			statusId = R.string.kakalib_url_unknow;
		}
		if (statusView != null) {
			statusView.setText(statusId);
		}
	}
}
