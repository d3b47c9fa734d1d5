/*
 * Result handler that shows the raw decoded text in a dialog for any DecodeResult. It asks for
 * preview to restart for anything else.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;
import com.cyrarex.kakalib.util.dialoghelper.KakaLibBarCodeDialogHelper;

/**
 * 只显示原始的解码内容
 * 
 */
public class KakaLibDecodeResultDefaultProcesser extends KakaLibAbsDecodeResultProcesser {

    /**
     * Created once per processer and bound to the same scan controller.
     */
    private KakaLibBarCodeDialogHelper rawDialogHelper;

    public KakaLibDecodeResultDefaultProcesser(KakaLibScanController scanController, FragmentActivity fragmentActivity) {
        super(scanController, fragmentActivity);
        rawDialogHelper = new KakaLibBarCodeDialogHelper(scanController);
    }

    @Override
    public <T> boolean handleDecodeResult(T decodeResult, KakaLibImageWrapper bitmapWrapper) {
        // Returns false after showing the dialog, so preview is not restarted. Any other type,
        // including null, fails the instanceof check and returns true.
        if (decodeResult instanceof DecodeResult) {
            rawDialogHelper.showQRText(getFragmentActivity(), (DecodeResult) decodeResult);
            return false;
        }
        return true;
    }
}
