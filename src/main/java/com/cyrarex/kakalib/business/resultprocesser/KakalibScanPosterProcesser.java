/*
 * Poster scan processer whose callbacks are all empty: decode start, success and failure do
 * nothing, and the request step returns null, so it yields no result.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;

import com.cyrarex.kakalib.KakaLibScanController;

public class KakalibScanPosterProcesser extends KakaLibAbsScanProcesser implements KakaLibAbsScanProcesser.LogoScanCallback {
    
    public KakalibScanPosterProcesser(KakaLibScanController controller,
            FragmentActivity activity) {
        super(controller, activity);
    }

    @Override
    public <T extends Object> void onDecodeFailed(T decodeResult) {
        
    }

    @Override
    public  void onDecodeSuccess(Object success) {
        
    }

    @Override
    public void onDecodeStart() {
        
    }

    @Override
    public <T extends Object> Object onGetReqestApi(T decodeResult) {
        return null;
    }

}
