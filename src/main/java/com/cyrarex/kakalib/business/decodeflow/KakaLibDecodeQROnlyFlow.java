/*
 * Decode flow that looks only for QR codes in the centered square of the camera frame. Barcodes in
 * view are ignored because the mask sets only the QR bit.
 */
package com.cyrarex.kakalib.business.decodeflow;

import android.graphics.YuvImage;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kaka.decode.KakaDecode;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;

/**
 * 只识别二维码的类
 * 
 */
public class KakaLibDecodeQROnlyFlow extends KakaLibQRAndBarCodeDecodeFlow {
    public KakaLibDecodeQROnlyFlow(String flowName, KakaLibScanController kakaLibController) {
        super(flowName, kakaLibController);
    }

    @Override
    public DecodeResult decode(KakaLibImageWrapper wrapper) {
        YuvImage yuv = wrapper.getYuvImageFromByteDatas();
        // KakaDecode adds the crop offset back, so the result box is in full-frame coordinates.
        return KakaDecode.yuvcodeDecode(yuv, getDefaultRectForPicture(yuv.getWidth(), yuv.getHeight()),
                KakaDecode.MASK_QR);
    }
}
