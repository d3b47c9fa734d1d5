/*
 * Bitmap helpers: a grayscale copy, a format sniff from the first ten header bytes, and the pixel
 * size of an image file. The path overload of getImageType reads bytes through StorageUtils and
 * hands them to the byte overload; the handled failures (allocation, I/O, missing file) come back
 * as null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * Draws the original through a saturation-0 color matrix onto a new ARGB_8888 bitmap of the
     * same size, leaving the input untouched; null input or an OutOfMemoryError on allocation
     * yields null.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        if (bmpOriginal == null) {
            return null;
        } else {
            int width;
            int height;
            height = bmpOriginal.getHeight();
            width = bmpOriginal.getWidth();

            Bitmap bmpGrayScale = null;
            try {
                bmpGrayScale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }catch(OutOfMemoryError e){
                return null;
            }
            if (bmpGrayScale == null) {
                return null;
            }
            Canvas c = new Canvas(bmpGrayScale);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            c.drawBitmap(bmpOriginal, 0, 0, paint);
            return bmpGrayScale;
        }

    }

    public static String getImageType(String path) {
        String type = null;
        if (path != null) {
            InputStream file = StorageUtils.readFile(path);
            byte[] b = new byte[10];
            try {
                // A single read may fill fewer than ten bytes; unfilled slots stay zero.
                file.read(b);
                type = getImageType(b);
            } catch (IOException e) {
            }
        }
        return type;
    }

    /**
     * Matches PNG by "PNG" at bytes 1-3, GIF by "GIF" at 0-2, and JPEG only when "JFIF" sits at
     * 6-9, so JPEGs without that header give null, as do arrays under ten bytes.
     */
    public static String getImageType(byte[] b) {
        String type = null;
        if (b != null && b.length > 9) {
            try {
                if ((b[1] == 'P') && (b[2] == 'N') && (b[3] == 'G')) {
                    type = "png";
                } else if ((b[0] == 'G') && (b[1] == 'I') && (b[2] == 'F')) {
                    type = "gif";
                } else if ((b[6] == 'J') && (b[7] == 'F') && (b[8] == 'I') && (b[9] == 'F')) {
                    type = "jpg";
                }
            } catch (Exception e) {

            }
        }
        return type;
    }

    /**
     * Decodes the file at full scale (inSampleSize 1) to read outWidth and outHeight, returned as
     * a Rect at the origin; a missing file or I/O error prints the trace and returns null.
     */
    public static Rect getImageRect(String path) {
        try {
            File imgFile = new File(path);

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 1;
            FileInputStream is = new FileInputStream(imgFile);
            BitmapFactory.decodeFileDescriptor(is.getFD(), null, o);
            is.close();

            return new Rect(0, 0, o.outWidth, o.outHeight);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
