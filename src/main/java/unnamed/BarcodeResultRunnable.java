/*
 * Runs on the UI thread with a lookup result and picks one of three outcomes. A result with a
 * keyword opens the goods list for it, then dismisses the dialog and closes the scanner. A
 * successful result without a keyword shows an unknown-code error, and a failed result shows a
 * server error.
 */
package unnamed;

import com.cyrarex.kakalib.api.beans.TBBarcodeResult;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;
import com.taobao.apad.R;

class BarcodeResultRunnable implements Runnable {

    final BarcodeProductCallback callback;
    final TBBarcodeResult result;

    BarcodeResultRunnable(BarcodeProductCallback callback, TBBarcodeResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
    	if(result.isSuccess()){
    		if(result.hasKeyWord()){
    	        callback.host.fragment.gotoGoodsList(result.getKeyword());
    	        callback.host.getBarCodeProductDialogHelper().dismissRequestDialog(callback.host.getFragmentActivity());

    	        callback.host.fragment.closeScanner();
    		}else{
    	        callback.host.getBarCodeProductDialogHelper().showRequestProductMsgError(callback.host.getFragmentActivity(), callback.host.getFragmentActivity().getString(
                        KakaLibResourceUtil.getStringIdByName(callback.host.getFragmentActivity(), "kakalib_unknow_code", R.string.kakalib_unknow_code)),callback.getBarCode());
    		}
    	}else{
    		// This branch uses fixed server-error text rather than a resource lookup.
    		callback.host.getBarCodeProductDialogHelper().showRequestProductMsgError(callback.host.getFragmentActivity(), "服务器错误",callback.getBarCode());
    	}
    }
}
