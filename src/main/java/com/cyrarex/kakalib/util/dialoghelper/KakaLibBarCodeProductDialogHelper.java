/*
 * Builds and shows the dialogs of the product-scan flow: network error, express results, request
 * loading, QR URL, product info, server error, no-price and will-update. Every dialog goes through
 * showDialogFragment under the one REQUEST_PRODUCT tag, and dismissRequestDialog closes dialogs by
 * that same tag. Most button clicks and cancels call restartPreviewModeAndRequestOneFrame, so
 * closing a dialog hands control back to scanning. The loading and QR dialogs carry an ApiID,
 * which their cancel handlers pass to ApiRequestMgr.cancelConnect. The QR dialog is kept in a
 * field so that updateStatusUrlResult can later push a status result into it.
 */
package com.cyrarex.kakalib.util.dialoghelper;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.api.beans.DBarcodeInfoResult;
import com.cyrarex.kakalib.api.beans.ProductInfo;
import com.cyrarex.kakalib.express.ExpressResult;
import com.cyrarex.kakalib.util.KakaLibCallTaoBaoClientUtil;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;
import com.cyrarex.kakalib.util.UserTrackHelper;
import com.cyrarex.kakalib.views.ExpressDialogFragment;
import com.cyrarex.kakalib.views.IKaDialogCallback;
import com.cyrarex.kakalib.views.KakaLibLoadingDialogFragment;
import com.cyrarex.kakalib.views.KakaLibProductDialogFragment;
import com.cyrarex.kakalib.views.KakaLibProductNotInServerErrorDialogFragment;
import com.cyrarex.kakalib.views.KakaLibQRUrlDialogFragment;
import com.cyrarex.kakalib.views.KakaLibServerErrorDialogFragment;
import com.cyrarex.kakalib.views.KakaLibTextDialogFragment;
import com.cyrarex.kakalib.views.UgcWillUpdateDialog;

import java.util.ArrayList;

public class KakaLibBarCodeProductDialogHelper extends KakaLibBarCodeDialogHelper {
	/**
	 * Shared tag for all dialogs shown here, so dismissRequestDialog acts on whichever product
	 * dialog was last shown.
	 */
	private static final String REQUEST_PRODUCT = "REQUEST_PRODUCT";
	/**
	 * Set by showQRUrlDialog and never cleared in this class, so it keeps pointing at the last QR
	 * dialog created.
	 */
	KakaLibQRUrlDialogFragment qrUrlMsgDialogFragment;

	public KakaLibBarCodeProductDialogHelper(KakaLibScanController controller) {
		super(controller);
	}

	public void showNetWorkErrorDialog(final FragmentActivity context) {
		// 显示出错提示
		final KakaLibTextDialogFragment kakalibDialog = KakaLibTextDialogFragment
				.newInstance(context.getString(KakaLibResourceUtil.getStringIdByName(context,
						"kakalib_network_error", R.string.kakalib_network_error)));
		kakalibDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resumes the preview and requests one frame, so scanning goes on after the
				// message is acknowledged.
				restartPreviewModeAndRequestOneFrame();
			}
		});
		showDialogFragment(context, kakalibDialog, REQUEST_PRODUCT);
	}

	public void showExpressDialog(final FragmentActivity context, String expressCode,
			ArrayList<ExpressResult> results, int hasMore) {
		ExpressDialogFragment addtoCartDialog = ExpressDialogFragment.newInstance(expressCode, results,
				hasMore);
		addtoCartDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				restartPreviewModeAndRequestOneFrame();
			}
		});
		showDialogFragment(context, addtoCartDialog, REQUEST_PRODUCT);
	}

	/**
	 * A click and a cancel both abort the request id before scanning resumes. onDismiss is empty,
	 * so a dismissal alone neither cancels the request nor restarts the preview.
	 */
	public void showRequestDialog(final FragmentActivity context, final ApiID id) {
		KakaLibLoadingDialogFragment requestmsgDialog = KakaLibLoadingDialogFragment.newInstance();
		requestmsgDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ApiRequestMgr.getInstance().cancelConnect(id);
				restartPreviewModeAndRequestOneFrame();
			}
		});
		showDialogFragment(context, requestmsgDialog, REQUEST_PRODUCT, new IKaDialogCallback() {

			public void onDismiss() {
			}

			public void onCancel() {
				ApiRequestMgr.getInstance().cancelConnect(id);
				restartPreviewModeAndRequestOneFrame();
			}
		});
	}

	public void dismissRequestDialog(FragmentActivity context) {
		dismissDialog(context, REQUEST_PRODUCT);
	}

	public void showQRUrlDialog(FragmentActivity context, final ApiID id, String url) {
		qrUrlMsgDialogFragment = KakaLibQRUrlDialogFragment.newInstance(url);
		showDialogFragment(context, qrUrlMsgDialogFragment, REQUEST_PRODUCT, new IKaDialogCallback() {
			// A dismissal only restarts the preview, without requesting a frame as the cancel path
			// does.
			public void onDismiss() {
				restartPreviewMode();
			}

			public void onCancel() {
				// A null id means there is no request to abort, so only the preview restart runs.
				if (id != null) {
					ApiRequestMgr.getInstance().cancelConnect(id);
				}
				restartPreviewModeAndRequestOneFrame();
			}
		});
	}

	public void updateStatusUrlResult(final FragmentActivity context, final DBarcodeInfoResult info) {
		// Does nothing until showQRUrlDialog has created a dialog; the update then runs on the UI
		// thread through runOnUiThread, whatever thread calls this.
		if (qrUrlMsgDialogFragment != null) {
			context.runOnUiThread(new Runnable() {
				public void run() {
					qrUrlMsgDialogFragment.updateUrlStatus(info);
				}
			});
		}
	}

	public void showProductMsgDialog(FragmentActivity context, ProductInfo productInfo,
			String barcodeResult) {
		// Binder named after this class and built on the application context; progress display is
		// turned on before it is handed to the dialog through setImageBinder.
		ImagePoolBinder imageBinder = new ImagePoolBinder(this.getClass().getName(),
				(Application) context.getApplicationContext(), 1, 0);
		imageBinder.showProgress(true);
		// 显示产品信息弹框
		KakaLibProductDialogFragment productMsgDialog = KakaLibProductDialogFragment.newInstance(productInfo,
				barcodeResult);
		productMsgDialog.setImageBinder(imageBinder);
		productMsgDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				restartPreviewModeAndRequestOneFrame();
			}
		});
		showDialogFragment(context, productMsgDialog, REQUEST_PRODUCT);
	}

	public void showRequestProductMsgError(FragmentActivity context, String scanId, String showString) {
		// No click listener is set here, so this helper wires no scan restart to this dialog's
		// button.
		KakaLibServerErrorDialogFragment requestErrorDialog = KakaLibServerErrorDialogFragment.newInstance(scanId,
				showString);
		showDialogFragment(context, requestErrorDialog, REQUEST_PRODUCT);
	}

	public void showHasNoPriceDialog(final FragmentActivity context, final String keyWord, String showString) {
		KakaLibProductNotInServerErrorDialogFragment requestErrorDialog = KakaLibProductNotInServerErrorDialogFragment
				.newInstance(keyWord, showString);
		// 点击后尝试跳转到淘宝客户端搜索该关键词
		requestErrorDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is tracked before the search jump is attempted, so it is recorded
				// whether or not the jump succeeds.
				UserTrackHelper.getUserTrackWrapper().onButtonClick("huoyansdk_main",
						"huoyansdk_barcode_nosearch_search");
				// Scanning resumes only when the call returns false; when it returns true, the
				// preview is left as it is.
				if (!KakaLibCallTaoBaoClientUtil.goTaobaoClientSearchListActivity(context, keyWord)) {
					restartPreviewModeAndRequestOneFrame();
				}
			}
		});
		showDialogFragment(context, requestErrorDialog, REQUEST_PRODUCT);
	}

	public void showWillUpdateDialog(FragmentActivity context, String willUpdateResult) {
		UgcWillUpdateDialog willUpdatedDialog = UgcWillUpdateDialog.newInstance(willUpdateResult);
		willUpdatedDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				restartPreviewModeAndRequestOneFrame();
			}
		});
		showDialogFragment(context, willUpdatedDialog, REQUEST_PRODUCT);
	}
}
