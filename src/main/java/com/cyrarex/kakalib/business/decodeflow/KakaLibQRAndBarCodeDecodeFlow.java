/*
 * Default preview decode flow. It takes the camera bytes from the image wrapper as a YuvImage and
 * passes them to the native YUV decoder, together with the default decode rectangle for that
 * image's width and height and a fixed mode value.
 */
package com.cyrarex.kakalib.business.decodeflow;

import android.graphics.YuvImage;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kaka.decode.KakaDecode;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;

/**
 * 识别二维码和barcode的解码流程类
 * 
 */
public class KakaLibQRAndBarCodeDecodeFlow extends KakaLibAbsDecodeFlow {
    public KakaLibQRAndBarCodeDecodeFlow(String flowName) {
        super(flowName);
    }

    public KakaLibQRAndBarCodeDecodeFlow() {
    }

    public KakaLibQRAndBarCodeDecodeFlow(String flowName, KakaLibScanController kakaLibController) {
        super(flowName, kakaLibController);
    }

    @Override
    public DecodeResult decode(KakaLibImageWrapper wrapper) {
        // A null wrapper skips decoding and returns null.
        DecodeResult result = null;
        if (wrapper != null) {
            YuvImage yuv = wrapper.getYuvImageFromByteDatas();
            result = KakaDecode.yuvcodeDecode(yuv, getDefaultRectForPicture(yuv.getWidth(), yuv.getHeight()),
                    639);
        }
        return result;
    }

}
