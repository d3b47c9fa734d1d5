/*
 * Wraps a native image-feature library: a static initializer loads it when the class is first
 * used, and two static methods pass a raw image buffer to native code, copy the filled prefix of a
 * 9216-byte scratch array and return it Base64-encoded. getLogoFeature limits extraction to a
 * rectangle, while getPosterFeature uses the whole image. Both return an empty string for a null
 * or empty buffer and when the native library could not be loaded.
 */
package com.cyrarex.kaka.decode;

import android.graphics.Rect;
import android.text.TextUtils;

import com.cyrarex.kakalib.util.KakaLibLog;

public class KakaScanEngine {
    public static final String TAG = "KakaScanEngine";

    public KakaScanEngine(){
    }

    static {
        try {
            // A load failure is only logged, so the class still initializes; the later native
            // calls then raise UnsatisfiedLinkError, which each wrapper catches and turns into an
            // empty result.
            System.loadLibrary("PosterScanning");
        }
        catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            KakaLibLog.Logd("cm_", "failed to load static lib poster scanning");
        }
    }


    public static String getLogoFeature(byte[] buf, int width, int height, Rect rect){
        String  result = "";
        if(buf == null || buf.length < 1){
            return result;
        }
        long time = System.currentTimeMillis();
        // Fixed-size scratch buffer that the native code fills; its return value says how many
        // leading bytes are valid.
        byte[] feature = new byte[9216];
        try {

            // The rect is turned from edges into origin plus size, e.g. left 10, top 20, right
            // 110, bottom 70 gives x 10, y 20, w 100, h 50.
            int featureSize = GetLogoFeature(buf, width, height, rect.left,rect.top,rect.right-rect.left, rect.bottom-rect.top, feature);

            // A size of zero or less leaves result empty, so the failure message below is logged.
            if (featureSize > 0) {
                byte[] output = new byte[featureSize];
                for (int i = 0; i < featureSize; i++) {
                    output[i] = feature[i];
                }
                // Flag 0 is Base64.DEFAULT, which inserts line breaks, so the returned string can
                // contain newline characters.
                result = android.util.Base64.encodeToString(output, 0);
            }
            time = System.currentTimeMillis()-time;
            if(!TextUtils.isEmpty(result) && result.length()>0) {
                KakaLibLog.Logi(TAG,"getPosterFeature解析海报特征码成功time="+time+"----"+result);
            }else{
                KakaLibLog.Logi(TAG,"getPosterFeature解析海报特征码失败，time"+time);
            }




        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            KakaLibLog.Logd("cm_", "failed to load static lib poster scanning");
        }
        return result;
    }

    public static String getPosterFeature(byte[] buf, int width, int height) {
        String  result = "";
        if(buf == null || buf.length < 1){
            return result;
        }
        long time = System.currentTimeMillis();
        byte[] feature = new byte[9216];
        try {
            // The returned size is used without the positive check that getLogoFeature makes, so a
            // size of 0 gives an empty string and the failure log.
            int featureSize = imgTest(buf, width, height, feature);
            byte[] output = new byte[featureSize];
            for (int i = 0; i < featureSize; i++) {
                output[i] = feature[i];
            }
            result = android.util.Base64.encodeToString(output, 0);
            time = System.currentTimeMillis()-time;
            if(!TextUtils.isEmpty(result) && result.length()>0) {
                KakaLibLog.Logi(TAG,"getPosterFeature解析海报特征码成功time="+time+"----"+result);
            }else{
                KakaLibLog.Logi(TAG,"getPosterFeature解析海报特征码失败，time"+time);
            }

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            KakaLibLog.Logd("cm_", "failed to load static lib poster scanning");
        }
        return result;
    }
    ///native


    // initilization
    private static native int initAr();

    private static native int imgTest(byte[] binary_image, int width, int height, byte[] feature);

    private  static native int destroyAr();

    private  static native int GetLogoFeature(byte[] binary_image, int width, int height, int x, int y, int w, int h, byte[] feature);
}
