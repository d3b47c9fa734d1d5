/*
 * Decodes a whole album bitmap, not a crop, for QR codes and bar codes.
 */
package com.cyrarex.kakalib.business.decodeflow;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kaka.decode.KakaDecode;
import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;

/**
 * 从相册图片中识别二维码和条形码
 * 
 */
public class KakaLibQRCodeFromAlbumDecodeFlow extends KakaLibAbsDecodeFlow {
    public KakaLibQRCodeFromAlbumDecodeFlow(String flowName, KakaLibScanController kakaLibController) {
        super(flowName, kakaLibController);
    }

    @Override
    public DecodeResult decode(KakaLibImageWrapper wrapper) {
        // Mask 639 is 512 plus bits 1 through 64. It selects all seven bar formats and QR without
        // the express bit, so the result type is 0 or 1.
        return wrapper == null ? null : KakaDecode.bitmapDecode(wrapper.getBitmap(), 639);
    }
}
