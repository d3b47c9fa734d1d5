/*
 * Decodes one barcode or QR code from a camera YUV frame or a bitmap with ZXing, turning the
 * caller's bit mask into a list of allowed formats. Both public entry points build a
 * LuminanceSource and share decode. decode sets the hints, classifies the hit as bar, QR or
 * express code, and turns ZXing's result points into a bounding box. The box is shifted by the
 * crop origin so it lies in full-image coordinates. A decode failure or an empty format set
 * returns null.
 */
package com.cyrarex.kaka.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 解码入口，由zxing完成解码。mask按位选择码制：
 * 1 EAN13，2 EAN8，4 UPCA，8 UPCE，16 CODE39，32 CODE128，64 ITF，128 快递单号，512 二维码
 */
public class KakaDecode {
    public static final int MASK_EXPRESS = 128;
    public static final int MASK_QR = 512;

    /**
     * The order matches mask bits 1 through 64: bit i selects BAR_FORMATS[i].
     */
    private static final BarcodeFormat[] BAR_FORMATS = {BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_128,
            BarcodeFormat.ITF};

    /**
     * 解码YUV图片中rect内的区域，rect为空时解码整张图片
     */
    public static DecodeResult yuvcodeDecode(YuvImage yuv, Rect rect, int mask) {
        if (yuv == null) {
            return null;
        }
        int w = yuv.getWidth();
        int h = yuv.getHeight();
        // A null rect means the whole frame.
        Rect r = rect != null ? rect : new Rect(0, 0, w, h);
        // Uses the first plane's row stride as the data width so that padded rows are indexed
        // correctly. A crop outside the frame makes this constructor throw, outside any try.
        LuminanceSource source = new PlanarYUVLuminanceSource(yuv.getYuvData(), yuv.getStrides()[0], h,
                r.left, r.top, r.width(), r.height(), false);
        return decode(source, r.left, r.top, mask);
    }

    /**
     * 解码整张图片
     */
    public static DecodeResult bitmapDecode(Bitmap bitmap, int mask) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Holds every pixel as an ARGB int, so a 2048x2048 bitmap needs 16 MB here.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(new RGBLuminanceSource(w, h, pixels), 0, 0, mask);
    }

    private static DecodeResult decode(LuminanceSource source, int left, int top, int mask) {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        for (int i = 0; i < BAR_FORMATS.length; i++) {
            // For example, mask 3 selects EAN_13 and EAN_8.
            if ((mask & (1 << i)) != 0) {
                formats.add(BAR_FORMATS[i]);
            }
        }
        // 快递单号是CODE128或CODE39的一维码
        if ((mask & MASK_EXPRESS) != 0) {
            // The contains checks prevent a duplicate entry when the caller also set bit 16 or 32.
            if (!formats.contains(BarcodeFormat.CODE_128)) {
                formats.add(BarcodeFormat.CODE_128);
            }
            if (!formats.contains(BarcodeFormat.CODE_39)) {
                formats.add(BarcodeFormat.CODE_39);
            }
        }
        if ((mask & MASK_QR) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        // A mask with no handled bit, such as 0 or 256, ends here.
        if (formats.isEmpty()) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // TRY_HARDER spends more time on each call in exchange for finding more codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (Exception e) {
            // NotFoundException and every other decode error map to null.
            return null;
        }
        DecodeResult decodeResult = new DecodeResult();
        decodeResult.strCode = result.getText();
        if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            decodeResult.type = 1;
        } else if ((mask & MASK_EXPRESS) != 0 && (mask & ~MASK_EXPRESS & ~MASK_QR) == 0) {
            decodeResult.type = 2;
        } else {
            decodeResult.type = 0;
        }
        ResultPoint[] points = result.getResultPoints();
        if (points != null && points.length > 0) {
            // maxX starts at -1, so a list holding only null points leaves it negative and no box
            // is set.
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -1, maxY = -1;
            for (ResultPoint p : points) {
                if (p == null) {
                    continue;
                }
                minX = Math.min(minX, p.getX());
                minY = Math.min(minY, p.getY());
                maxX = Math.max(maxX, p.getX());
                maxY = Math.max(maxY, p.getY());
            }
            if (maxX >= 0) {
                // Points are relative to the crop, and adding left and top maps them back; a point
                // at x 10 in a crop starting at 280 gives 290.
                decodeResult.x = left + (int) minX;
                decodeResult.y = top + (int) minY;
                // For a 1D code the points may share one y, giving a height of 0.
                decodeResult.width = (int) (maxX - minX);
                decodeResult.height = (int) (maxY - minY);
            }
        }
        return decodeResult;
    }
}
