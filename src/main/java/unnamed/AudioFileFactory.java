/*
 * Static helpers for local files: creating a timestamp-named .amr file, writing raw bytes or an
 * encoded bitmap into a directory (created when missing), reading a file's size and decoding
 * bitmaps from paths or byte arrays. Failures come back as null, false or 0 instead of exceptions,
 * including running out of memory while decoding.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 旺旺本地文件读写：语音文件、图片文件
 */
public class AudioFileFactory {

    /**
     * 在目录下新建一个 amr 语音文件，失败返回 null
     */
    public static File createAudioFile(String dir) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // name the same file.
        File file = new File(folder, System.currentTimeMillis() + ".amr");
        try {
            // createNewFile returns false when the file already exists; the exists check then
            // hands back that existing file instead of null.
            return file.createNewFile() || file.exists() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String dir, String fileName, byte[] data) {
        if (data == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // Overwrites any existing file with the same name.
            out = new FileOutputStream(new File(folder, fileName));
            out.write(data);
            // Returns true once the bytes are written; a later failure to close is swallowed in
            // finally and does not change the result.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 按扩展名保存图片，png 之外都存为 jpeg
     */
    public static boolean writeBitmap(String dir, String fileName, Bitmap bitmap, String ext) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // A null or unknown extension falls back to JPEG; the quality of 100 applies to JPEG, and
        // PNG ignores it.
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(ext) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        // A missing path and a directory both give 0.
        return file.isFile() ? file.length() : 0;
    }

    public static Bitmap readBitmap(String path) {
        return decodeBitmap(path, null);
    }

    /**
     * Behaves the same as readBitmap.
     */
    public static Bitmap decodeBitmap(String path) {
        return decodeBitmap(path, null);
    }

    public static Bitmap decodeBitmap(String path, BitmapFactory.Options opts) {
        // Paths that are not regular files return null without calling the decoder.
        if (!new File(path).isFile()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return decodeBitmap(data, null);
    }

    public static Bitmap decodeBitmap(byte[] data, BitmapFactory.Options opts) {
        if (data == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
