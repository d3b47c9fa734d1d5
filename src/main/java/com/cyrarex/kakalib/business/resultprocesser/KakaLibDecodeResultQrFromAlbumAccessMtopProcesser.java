/*
 * Album variant of the mtop result handler. Bar code results are shown as raw text through the
 * inherited dialog helper instead of the parent's handling. A decode failure goes through the
 * shared album failure path, which the raw album processer also calls.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.R;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;
import com.cyrarex.kakalib.util.ToastUtil;

/**
 * 从相册中使用：二维码使用mtop通讯，条码只显示原始的解码内容
 * 
 */
public class KakaLibDecodeResultQrFromAlbumAccessMtopProcesser extends KakaLibDecodeResultAccessMtopProcesser {

    public KakaLibDecodeResultQrFromAlbumAccessMtopProcesser(KakaLibScanController scanController, FragmentActivity fragmentActivity) {
        super(scanController, fragmentActivity);
    }

    @Override
    protected void handleBarCodeDecodeResult(DecodeResult decodeResult) {
        barCodeProductDialogHelper.showQRText(getFragmentActivity(), decodeResult);
    }

    @Override
    public boolean decodeFailed(Throwable throwable) {
        return albumDecodeFailed(this);
    }

    /**
     * 相册图片只解码一次，失败时提示并回到扫描
     */
    static boolean albumDecodeFailed(KakaLibAbsDecodeResultProcesser processer) {
        FragmentActivity activity = processer.getFragmentActivity();
        // A null activity only skips the toast; preview still restarts.
        if (activity != null) {
            ToastUtil.toastShortMsg(activity, KakaLibResourceUtil.getStringIdByName(activity, "kakalib_no_qr_obtain", R.string.kakalib_no_qr_obtain));
        }
        // Restarts preview and asks for one frame so that scanning resumes after the single album
        // attempt. Returning true marks the failure as handled.
        processer.getScanController().restartPreviewModeAndRequestOneFrame();
        return true;
    }
}
