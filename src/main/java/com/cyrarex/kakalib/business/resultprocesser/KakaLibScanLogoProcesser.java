/*
 * Processes logo scans, and registers itself as its own logo-scan callback so the parent's scan
 * flow calls back into it. For a scanned feature it requests the logo result, then saves the
 * scanned frame region as a JPEG in the app cache and attaches that path to the result. A failed
 * decode saves the same image. Both paths write the same file name, so each save replaces the
 * previous image.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.support.v4.app.FragmentActivity;

import com.cyrarex.kaka.decode.LogoDecodeResult;
import com.cyrarex.kaka.decode.ScanFeatureResult;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.api.KaKaLibApiProcesser;
import com.cyrarex.kakalib.util.KaKaLibUtils;

import java.io.File;
import java.io.FileOutputStream;

public class KakaLibScanLogoProcesser extends KakaLibAbsScanProcesser implements KakaLibAbsScanProcesser.LogoScanCallback{
	public static final String LOGO_BG_NAME = "kakalib_logobg";
	public KakaLibScanLogoProcesser(KakaLibScanController controller,
			FragmentActivity activity) {
		super(controller, activity);
		setLogoScanCallback(this);
	}

	@Override
	public <T extends Object> void onDecodeFailed(T decodeResult) {
		// The cast assumes the failed result is a ScanFeatureResult; any other type throws
		// ClassCastException.
		ScanFeatureResult result = (ScanFeatureResult)decodeResult;
		File dst = new File(getFragmentActivity().getCacheDir(), LOGO_BG_NAME);
		saveImage(result.imageWrapper.getYuvImageData(), result.rect, dst);
	}

	@Override
	public void onDecodeStart() {
	}

	@Override
	public  void onDecodeSuccess(Object success) {
        LogoDecodeResult result = (LogoDecodeResult)success;
    }
	
	@Override
	public <T extends Object> Object onGetReqestApi(T decodeResult) {
	    ScanFeatureResult result = (ScanFeatureResult)decodeResult;
	    LogoDecodeResult logoResult = requestScanLogoResult(result.feature);
	    // The image is saved only when a logo result came back and frame data exists. If saving
	    // fails, the result is still returned without a background path; a null result is returned
	    // as null.
	    if(logoResult != null && result.imageWrapper != null && result.imageWrapper.getYuvImageData() != null) {
	        File dst = new File(getFragmentActivity().getCacheDir(), LOGO_BG_NAME);
	        if(saveImage(result.imageWrapper.getYuvImageData(), result.rect, dst)) {
	            logoResult.setBgPath(dst.getPath());
	        }
	    }
	    return logoResult;
	}
	
	
	
	private LogoDecodeResult requestScanLogoResult(String drm) {
	    return KaKaLibApiProcesser.syncScanLogo(getFragmentActivity(), drm);
	}
	
	boolean saveImage(YuvImage image, Rect rect, File dst) {
        FileOutputStream fos = null;
        try {
            
            fos = new FileOutputStream(dst);
            // Crops to rect at JPEG quality 100 and returns the encoder's own success flag; any
            // exception yields false, and the stream is closed in finally either way.
            return image.compressToJpeg(rect, 100, fos);
        } catch (Exception e) {
            // 保存失败时返回false
        } finally {
            KaKaLibUtils.close(fos, null);  
        }  
        return false;
    }
}
