/*
 * Decode flow that makes the same YUV decoder call as its QR-and-barcode parent but with a
 * different mode value. It converts the wrapper's bytes to a YuvImage and decodes within the
 * default rectangle for that image size.
 */
package com.cyrarex.kakalib.business.decodeflow;

import android.graphics.YuvImage;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kaka.decode.KakaDecode;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;

/**
 * 只识别barcode的类
 * 
 */
public class KakaLibDecodeBarcodeOnlyFlow extends KakaLibQRAndBarCodeDecodeFlow {
    public KakaLibDecodeBarcodeOnlyFlow() {
    }

    public KakaLibDecodeBarcodeOnlyFlow(String flowName, KakaLibScanController kakaLibController) {
        super(flowName, kakaLibController);
    }

    public KakaLibDecodeBarcodeOnlyFlow(String flowName) {
        super(flowName);
    }

    /**
     * Callers must pass a non-null wrapper, because it is used directly; the decoder's return
     * value is passed back unchanged.
     */
    @Override
    public DecodeResult decode(KakaLibImageWrapper wrapper) {
        YuvImage yuv = wrapper.getYuvImageFromByteDatas();
        DecodeResult result = KakaDecode.yuvcodeDecode(yuv,
                getDefaultRectForPicture(yuv.getWidth(), yuv.getHeight()), 127);
        return result;
    }
}
