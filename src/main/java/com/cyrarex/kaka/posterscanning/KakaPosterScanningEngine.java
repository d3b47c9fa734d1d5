/*
 * Holds its own copy of the whole-image poster path: a static initializer loads the same native
 * library, and getPosterFeature hands the image buffer to native code, copies the valid prefix of
 * a 9216-byte scratch array and returns it Base64-encoded, or an empty string on a null or empty
 * buffer.
 */
package com.cyrarex.kaka.posterscanning;

import android.text.TextUtils;

import com.cyrarex.kakalib.util.KakaLibLog;

public final class KakaPosterScanningEngine {

    public KakaPosterScanningEngine(){
    }
    static {
        try {
            // Failure is only logged, so getPosterFeature later catches UnsatisfiedLinkError and
            // returns an empty string.
            System.loadLibrary("PosterScanning");
        }
        catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            KakaLibLog.Logd("cm_", "failed to load static lib poster scanning");
        }
    }

    public static String getPosterFeature(byte[] buf, int width, int height) {
        String  result = "";
        if(buf == null || buf.length < 1){
            return result;
        }
        long time = System.currentTimeMillis();
        byte[] feature = new byte[9216];
        try {
            // The native call writes into feature and returns how many bytes it filled; only that
            // many are copied and encoded with flag 0, Base64.DEFAULT.
            int featureSize = imgTest(buf, width, height, feature);
            byte[] output = new byte[featureSize];
            for (int i = 0; i < featureSize; i++) {
                output[i] = feature[i];
            }
            result = android.util.Base64.encodeToString(output, 0);
            time = System.currentTimeMillis()-time;
            if(!TextUtils.isEmpty(result) && result.length()>0) {
                KakaLibLog.Logi("KakaPosterScanningEngine","getPosterFeature解析海报特征码成功time="+time+"----"+result);
            }else{
                KakaLibLog.Logi("KakaPosterScanningEngine","getPosterFeature解析海报特征码失败，time"+time);
            }

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            KakaLibLog.Logd("cm_", "failed to load static lib poster scanning");
        }
        return result;
    }

    // initilization
    private static native int initAr();

    private static native int imgTest(byte[] binary_image, int width, int height, byte[] feature);

    private  static native int destroyAr();
}
