/*
 * Album variant of the raw-text handler. A success still shows the decoded text, while a failed
 * decode shows a toast and returns to camera scanning through the shared album failure method.
 */
package com.cyrarex.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;

import com.cyrarex.kakalib.KakaLibScanController;

/**
 * 从相册中使用，只显示原始的解码内容
 * 
 */
public class KakaLibDecodeResultQrFromAlbumRawProcesser extends KakaLibDecodeResultDefaultProcesser {

    public KakaLibDecodeResultQrFromAlbumRawProcesser(KakaLibScanController scanController, FragmentActivity fragmentActivity) {
        super(scanController, fragmentActivity);
    }

    /**
     * 相册图片只解码一次，失败时提示并回到扫描
     */
    @Override
    public boolean decodeFailed(Throwable throwable) {
        return KakaLibDecodeResultQrFromAlbumAccessMtopProcesser.albumDecodeFailed(this);
    }
}
