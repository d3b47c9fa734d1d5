/*
 * Holds one image to decode. It is either raw camera bytes with a size and format, turned into a
 * YuvImage on demand, or a bitmap loaded from a file path and downsampled. The two constructors
 * fill disjoint fields, so a camera wrapper has no bitmap and a file wrapper has no YUV data.
 */
package com.cyrarex.kakalib.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.YuvImage;

/**
 * 待解码的图片：相机的一帧预览数据，或相册中的一张图片
 */
public class KakaLibImageWrapper {
    private byte[] data;
    private int width;
    private int height;
    private int format;
    private YuvImage yuvImage;
    private Bitmap bitmap;

    public KakaLibImageWrapper(byte[] data, int width, int height, int format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    /**
     * 从相册图片路径加载，图片过大时按2的倍数缩小
     */
    public KakaLibImageWrapper(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Doubles the sample size until both sides fit in 2048. A 5000x3000 image needs 4
        // (1250x750), because 2 still leaves 2500 wide. An unreadable file leaves the bounds at
        // -1, so the loop stops at 1 and decodeFile returns null.
        while (options.outWidth / sample > 2048 || options.outHeight / sample > 2048) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
    }

    public YuvImage getYuvImageFromByteDatas() {
        if (data == null) {
            return null;
        }
        // Creates a new YuvImage on each call; null strides let YuvImage work them out from the
        // width.
        return new YuvImage(data, format, width, height, null);
    }

    /**
     * 只创建一次
     */
    public YuvImage getYuvImageData() {
        // Caches the first result. When data is null, nothing is cached and the check runs again
        // on the next call.
        if (yuvImage == null) {
            yuvImage = getYuvImageFromByteDatas();
        }
        return yuvImage;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
