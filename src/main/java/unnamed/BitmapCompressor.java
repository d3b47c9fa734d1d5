/*
 * Decodes images with power-of-two downsampling to fit within a bound; for upload it re-encodes
 * the result as JPEG at quality 80, at most 1280 pixels per side.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：按目标尺寸采样解码，上传前压成 jpeg
 */
public class BitmapCompressor {
    private static final int MAX_UPLOAD_SIDE = 1280;
    private static final int UPLOAD_QUALITY = 80;

    /**
     * 压缩后的 jpeg 数据，解码失败返回 null
     */
    public static byte[] compressBitmap(String path) {
        Bitmap bitmap = compressBitmap(path, MAX_UPLOAD_SIDE, MAX_UPLOAD_SIDE);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY, out);
        // The bitmap is recycled right after encoding, so only the bytes leave this method.
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * 以 2 的幂采样解码，使宽高都不超过给定值
     */
    public static Bitmap compressBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The first pass reads only the dimensions; a non-positive size means the file could not
        // be decoded.
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Example: fitting 4000x3000 into 1280x1280 tries 1, then 2, then 4, giving 1000x750.
        while (opts.outWidth / sample > maxWidth || opts.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Drawable compressPic2Drawable(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = compressBitmap(path, maxWidth, maxHeight);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }
}
