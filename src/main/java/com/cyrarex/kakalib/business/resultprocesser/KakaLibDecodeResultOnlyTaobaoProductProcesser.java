/*
 * Handles decoded scan results in a mode that looks barcodes up only as Taobao products. For a
 * barcode it checks the network, trims a leading zero from 13- or 8-digit codes and stores the
 * code on the shared callback. It then starts an async search and shows a request dialog tied to
 * the returned ApiID. The callback later opens the product page, shows a no-price dialog or shows
 * an error. QR codes that are http URLs may open directly in the Taobao client; other URLs go
 * through an async server safety check, and non-URL text is shown as is.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.apirequest.ApiID;
import android.taobao.util.NetWork;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kakalib.KakaLibProductResultActivity;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.api.KaKaLibApiProcesser;
import com.cyrarex.kakalib.api.KakaLibCodeHttpRequestCallBack;
import com.cyrarex.kakalib.api.KakaLibMTopRequestException;
import com.cyrarex.kakalib.api.beans.TBBarcodeResult;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.util.KakaLibCallTaoBaoClientUtil;
import com.cyrarex.kakalib.util.KakaLibLog;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;

/**
 * 条码只查询淘宝商品的ResultProcesser，没有联网时提示网络错误
 */
public class KakaLibDecodeResultOnlyTaobaoProductProcesser extends KakaLibDecodeResultAccessMtopProcesser {

    protected static final String TAG = "OnlyTaobaoProductProcesser";

    public KakaLibDecodeResultOnlyTaobaoProductProcesser(KakaLibScanController controller,
                                                         FragmentActivity activity) {
        super(controller, activity);
    }

	/**
	 * A single callback instance is reused for every barcode search; handleBarCodeDecodeResult
	 * sets its barcode before each request.
	 */
	private KakaLibCodeHttpRequestCallBack<TBBarcodeResult> taobaoProductCallBack = new KakaLibCodeHttpRequestCallBack<TBBarcodeResult>() {
		
		@Override
		public void onHttpLoadingEnded(final TBBarcodeResult result, String errorInfo) {
			
			if (getFragmentActivity() != null) {
				KakaLibLog.Logi(TAG, "asyncDataListener onDataArrive");
				// UI work is posted with runOnUiThread, and if the activity is already gone the
				// reply is dropped without showing anything.
				getFragmentActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (result.isSuccess()) {
							KakaLibLog.Logi(TAG, "asyncDataListener onDataArrive success");
							// A successful reply has three outcomes: no keyword means an unknown
							// code, a keyword with any price opens the result page, and a keyword
							// without a price shows the no-price dialog with the keyword and
							// barcode.
							if (!result.hasKeyWord()) {
								
								getBarCodeProductDialogHelper().showRequestProductMsgError(getFragmentActivity(), getFragmentActivity().getString(KakaLibResourceUtil.getStringIdByName(getFragmentActivity(),"kakalib_unknow_code", R.string.kakalib_unknow_code)),getBarCode());
							} else if (result.hasAnyPrice()) {
								if (getFragmentActivity() != null) {
									 // 正常展示结果
									Intent i;
									try {
										i = new Intent(getFragmentActivity(), KakaLibProductResultActivity.class);
										// The whole result object is passed to the result page as
										// an extra under the key KEY_OF_PRODUCT.
										i.putExtra("KEY_OF_PRODUCT",  result);
										// The request dialog is closed before navigating so it
										// does not stay over the scanner.
										getBarCodeProductDialogHelper().dismissRequestDialog(getFragmentActivity());
										if (getFragmentActivity() != null) {
											getFragmentActivity().startActivity(i);
											
											// 在跳转页面后恢复扫描
											getScanController().restartPreviewMode();
										}
									} catch (Exception e) {
										KakaLibLog.Loge(TAG, "打开结果页面失败，请在AndroidManifest.xml加入KakaLibProductResultActivity的配置"+e.getLocalizedMessage());
										// Any failure to start the result page is logged and
										// rethrown as a RuntimeException rather than shown to the
										// user.
										throw new RuntimeException(e);
									}
								}
							} else {
								getBarCodeProductDialogHelper().showHasNoPriceDialog(getFragmentActivity(), result.getKeyword(), result.getBarcode());
							}
						}
					}
				});
			}
		}
		
		@Override
		public void onHttpLoadingFailed(Throwable t) {
			
			// An MTop request error carries its own message, which is shown as is.
			if (t instanceof KakaLibMTopRequestException) {
				KakaLibMTopRequestException myt = (KakaLibMTopRequestException) t;
				getBarCodeProductDialogHelper().showRequestProductMsgError(getFragmentActivity(),  myt.getErrorInfo(), getBarCode());
			} else {	// 默认是服务器错误
				getBarCodeProductDialogHelper().showRequestProductMsgError(getFragmentActivity(), getFragmentActivity().getResources().getString(KakaLibResourceUtil.getStringIdByName(getFragmentActivity(),"kakalib_server_error", R.string.kakalib_server_error)),getBarCode());
			}
			
		}
	};
	
	/**
	 * 处理取景框条码对象
	 */
	@Override
	protected void handleBarCodeDecodeResult(DecodeResult result) {

		// Without a network no request is made; only the network error dialog appears.
		if (!NetWork.isNetworkAvailable(getFragmentActivity())) {
			getBarCodeProductDialogHelper().showNetWorkErrorDialog(getFragmentActivity());
			return ;
		}
		
		// 13位或8位条码以0开头时去掉首位的0
		if (result.strCode.length() == 13 || result.strCode.length() == 8) {
			// Example: the 13-digit 0123456789012 becomes the 12-digit 123456789012, and 01234567
			// becomes 1234567. Only one leading zero is removed, other lengths are untouched, and
			// the change is written back into the DecodeResult itself.
			if (result.strCode.indexOf("0") == 0) {
				result.strCode = result.strCode.substring(1);
			}
		}
		
		taobaoProductCallBack.setBarCode(result.strCode);
		
		KakaLibLog.Logi(TAG, "prepare createKakaLibTextDialogFragment:");
		
		ApiID id =
				KaKaLibApiProcesser.asyncSearchBarCode4Taobao(getFragmentActivity(), result.type,
						result.strCode, taobaoProductCallBack);
		
		getBarCodeProductDialogHelper().showRequestDialog(getFragmentActivity(), id);
	}
	
	@Override
	protected void handleQRCodeDecodeResult(DecodeResult result) {
		KakaLibLog.Logi(TAG, "result.type == CodeType.QR");
		String url = result.strCode;
		
		// Only http URLs go further; any other content is shown as plain text.
		if (KaKaLibUtils.isHttpUrl(url)) {
			// 直接在当前界面处理二维码
			if ( KaKaLibUtils.isSafeUrl(url,getFragmentActivity())) {
				// When the URL passes the local safety check, the Taobao client is tried first.
				// The preview restarts either way, and if the client handled the URL nothing else
				// happens.
				boolean isProcess = KakaLibCallTaoBaoClientUtil.goTaobaoClientItemDetailActivity(getFragmentActivity(), url);
				
				// 需要重新启动扫描，马上取景框可以看到
				getScanController().restartPreviewMode();
				if (isProcess) {
					return ;
				}
			}
			
			// Otherwise the URL is checked through an async request using the inherited
			// qrHttpRequestCallBack, while a dialog shows the URL.
			ApiID id =
					KaKaLibApiProcesser.asyncCheckUrlIsSafe(getFragmentActivity(),
							url, qrHttpRequestCallBack);
			
			barCodeProductDialogHelper.showQRUrlDialog(getFragmentActivity(), id, url);
		} else {
			barCodeProductDialogHelper.showQRText(getFragmentActivity(), result);
		}
	}
}
