/*
 * File helper that copies the bytes of one file into another through an 8 KB buffer.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils2 {

    /**
     * 复制文件，目标已存在时覆盖；出错时只记日志
     */
    public static void copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // If the source can't be opened the target is never opened or truncated; any
            // IOException is only logged, so the method returns normally even after a partial
            // copy.
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.w("FileUtils", "copy " + from + " failed", e);
        } finally {
            // Each stream is closed on its own, so a failure closing the input still lets the
            // output close.
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Log.w("FileUtils", e);
            }
        }
    }
}
