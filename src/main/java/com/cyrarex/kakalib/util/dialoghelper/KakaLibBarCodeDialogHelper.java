/*
 * Shows the raw text of a decoded code in a text dialog under the tag QR_TEXT, and resumes
 * scanning when the user taps it.
 */
package com.cyrarex.kakalib.util.dialoghelper;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.views.KakaLibTextDialogFragment;

/**
 * 显示扫码的原始结果
 */
public class KakaLibBarCodeDialogHelper extends KakaLibBaseDialogHelper {

	public KakaLibBarCodeDialogHelper(KakaLibScanController controller) {
		super(controller);
	}

	/**
	 * 显示码的文字内容，点击后继续扫描
	 */
	public void showQRText(FragmentActivity context, DecodeResult decodeResult) {
		KakaLibTextDialogFragment textDialog = KakaLibTextDialogFragment.newInstance(decodeResult.strCode);
		textDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping resumes the preview and asks for one new frame, so scanning continues
				// after the dialog closes.
				restartPreviewModeAndRequestOneFrame();
			}
		});
		showDialogFragment(context, textDialog, "QR_TEXT");
	}
}
