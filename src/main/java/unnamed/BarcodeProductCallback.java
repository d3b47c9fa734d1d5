/*
 * Handles the answer to a barcode product lookup. A successful load is handed to the UI thread as
 * a BarcodeResultRunnable. A failure shows a request error dialog that carries the scanned
 * barcode, using the server's error info when the exception type provides it.
 */
package unnamed;

import com.cyrarex.kakalib.api.KakaLibCodeHttpRequestCallBack;
import com.cyrarex.kakalib.api.KakaLibMTopRequestException;
import com.cyrarex.kakalib.api.beans.TBBarcodeResult;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;
import com.taobao.apad.R;

import unnamed.CodeScanFragment.BarCodeResultProcesser;

/**
 * 扫描框搜索条形码结果，，执行搜索，并转档
 */
class BarcodeProductCallback extends KakaLibCodeHttpRequestCallBack<TBBarcodeResult> {

    final BarCodeResultProcesser host;

    BarcodeProductCallback(BarCodeResultProcesser host) {
        this.host = host;
    }

    @Override
	public void onHttpLoadingEnded(TBBarcodeResult result, String key) {
	    // With a null activity the result is dropped silently.
	    if (host.getFragmentActivity() != null) {
	        host.getFragmentActivity().runOnUiThread(new BarcodeResultRunnable(this, result));
	    }
	}
	
	@Override
	public void onHttpLoadingFailed(Throwable throwable) {
		if(throwable instanceof KakaLibMTopRequestException){
			KakaLibMTopRequestException exception = (KakaLibMTopRequestException) throwable;
		    host.getBarCodeProductDialogHelper().showRequestProductMsgError(host.getFragmentActivity(), exception.getErrorInfo(),this.getBarCode());
		}else{
			// Other failures fall back to a generic server-error string looked up by name, with
			// the bundled resource as the default.
			host.getBarCodeProductDialogHelper().showRequestProductMsgError(host.getFragmentActivity(), host.getFragmentActivity().getResources().getString(
                    KakaLibResourceUtil.getStringIdByName(host.getFragmentActivity(), "kakalib_server_error", R.string.kakalib_server_error)),this.getBarCode());
		}
	}
}
