/*
 * Decode flow that extracts a logo feature string from a camera frame. decode first works out the
 * scan rectangle in preview coordinates through getScanRect, then hands the frame and rectangle to
 * the scan engine. A result is built only when both a rectangle and a non-empty feature exist. The
 * rectangle comes from the logo view's current on-screen position when a view is given, otherwise
 * from the fixed scan box, otherwise from a centred square of the preview.
 */
package com.cyrarex.kakalib.business.decodeflow;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;
import android.view.View;

import com.cyrarex.kaka.decode.KakaScanEngine;
import com.cyrarex.kaka.decode.ScanFeatureResult;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;

/**
 * 识别公司logo decode flow
 * 
 */
public class KakaLibScanLogoFlow extends KakaLibAbsDecodeFlow {
    /** logo背景名 */
    public static final String LOGO_BG_NAME = "kakalib_logobg";
    
    private Rect scanBox;
    private View logoScanView;
    Point resolution;

    /**
     * @param resolution
     * @param logoScanView
     * @param scanBox
     */
    public KakaLibScanLogoFlow(Point resolution, View logoScanView,
            Rect scanBox) {
        this.logoScanView = logoScanView;
        this.scanBox = scanBox;
        this.resolution = resolution;
    }

    @Override
    public ScanFeatureResult decode(KakaLibImageWrapper wrapper) {
        ScanFeatureResult result = null;
        YuvImage dataImage = wrapper.getYuvImageData();
        Rect decodeRect = getScanRect();
        String feature = decodeLogoYUVImage(dataImage, decodeRect);
        if (feature != null && decodeRect != null) {
            result = new ScanFeatureResult();

            result.feature = feature;
            result.imageWrapper = wrapper;
            result.rect = decodeRect;
        }
        return result;

    }

    /**
     * Needs getScanController() to return a controller with a preview size, since this constructor
     * passes none in. A null return means the box falls outside the preview or the preview size is
     * unknown.
     */
    public Rect getScanRect() {
        Rect rect = new Rect();
        Point previewResolution =  this.getScanController().getPreviewSize();
        Point screenResolution = resolution;
        int [] location = new int[2];
        // Recomputed on every call so the rectangle follows the view if it moves; this replaces
        // any box given to the constructor.
        if (logoScanView != null) {
            logoScanView.getLocationOnScreen(location);
            scanBox = new Rect(location[0], location[1], location[0]
                    + logoScanView.getWidth(), location[1] + logoScanView.getHeight());
        }
        if (scanBox != null && previewResolution !=null && screenResolution !=null) {
            // ******屏幕坐标映射到预览分辨率坐标*****
            float previewScaleX = (float)screenResolution.x / previewResolution.y;
            float previewScaleY = (float)screenResolution.y / previewResolution.x;
            rect.top = (int) ((screenResolution.x - scanBox.right) / previewScaleX);
            rect.left = (int) (scanBox.top / previewScaleY);
            rect.right = (int) (scanBox.bottom / previewScaleY);
            rect.bottom = (int) ((screenResolution.x - scanBox.left) / previewScaleX);
            if (rect.top < 0 || rect.left < 0 || rect.right > previewResolution.x || rect.bottom > previewResolution.y) {
                rect = null;
                return rect;
            }
        } else {
            if(previewResolution == null){
                return rect = null;
            }
            // Fallback is a square as tall as the shorter preview side, centred horizontally and
            // cut down to a multiple of 8; a 1920x1080 preview gives Rect(420,0,1500,1080).
            int xOffset = Math.abs((previewResolution.x - previewResolution.y)/2);
            int yOffset = 0;
            int scanWindow = Math.min(previewResolution.x, previewResolution.y);
            int xAlignment = scanWindow/8;
            int xWindow = xAlignment * 8;
            rect = new Rect(xOffset, yOffset, xOffset + xWindow, yOffset + xWindow);
        }
        return rect;
    }

    public String decodeLogoYUVImage(YuvImage yuv, Rect rect) {
        String feature = KakaScanEngine.getLogoFeature(yuv.getYuvData(),
                yuv.getWidth(), yuv.getHeight(), rect);
        // Empty engine output is turned into null so decode has only one value to test.
        if (TextUtils.isEmpty(feature)) {
            return null;
        } else {
            return feature;
        }
    }

}
