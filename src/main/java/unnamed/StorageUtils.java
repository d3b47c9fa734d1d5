package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件读写工具，失败时返回null或false，不抛出异常
 */
public class StorageUtils {

    public static String getAppPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static InputStream readFile(String path) {
        try {
            // The caller owns the returned stream and must close it; null when the file cannot be
            // opened.
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    public static Object readObject(String path) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(path));
            // Any failure, including a corrupt file or a missing class, gives null, which looks
            // the same as a stored null.
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 写入dir目录下的fileName文件，目录不存在时创建
     */
    public static boolean writeObject(String dir, String fileName, Serializable obj) {
        File folder = new File(dir);
        // An existing folder is fine; this fails only when the folder is missing and cannot be
        // created.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            // An existing file with this name is overwritten.
            out = new ObjectOutputStream(new FileOutputStream(new File(folder, fileName)));
            out.writeObject(obj);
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
}
