/*
 * Stand-in for the native block cache that the API cache and the offline request queue store
 * their data in (outside code, not served): each block is a folder under the app's files dir and
 * each entry one file holding its key and data. Entries are kept as given: the stand-in neither
 * compresses nor encrypts, and does not bound a block's size.
 */
package unnamed;

import android.content.Context;

import com.taobao.nbcache.ConfigObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps entries as files under a root folder. Each block is a subfolder, and each entry is a file
 * named after its key's MD5 that holds the key as a length-prefixed UTF string followed by the raw
 * data. Until init succeeds root is null, and every other call except isInited returns false or
 * null.
 */
public class CacheStore {
    private static File root;

    /**
     * May be called again: a later successful call moves root to another folder, while a failed
     * one leaves root as it was.
     */
    public static synchronized boolean init(String name, Context context) {
        File dir = new File(context.getFilesDir(), "nbcache_" + name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        root = dir;
        return true;
    }

    public static synchronized boolean isInited() {
        return root != null;
    }

    public static synchronized boolean setBlockConfig(String block, ConfigObject config) {
        if (root == null) {
            return false;
        }
        File dir = new File(root, block);
        // true when the block folder already exists or was just made; nothing else is set up here.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * read, write and remove pass straight to the variants below, so the stored bytes are the same
     * either way.
     */
    public static byte[] read(String block, String key) {
        return readWithNoEncrypt(block, key);
    }

    public static boolean write(String block, String key, byte[] data, boolean overwrite, int priority) {
        return writeWithNoEncrypt(block, key, data, overwrite, priority);
    }

    public static boolean remove(String block, String key) {
        return removeWithNoEncrypt(block, key);
    }

    public static synchronized byte[] readWithNoEncrypt(String block, String key) {
        File file = entryFile(block, key);
        if (file == null || !file.isFile()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // Skips the key header so the returned bytes are just the stored data.
            in.readUTF();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * overwrite 为 false 时已有的条目保留不动
     */
    public static synchronized boolean writeWithNoEncrypt(String block, String key, byte[] data, boolean overwrite,
            int priority) {
        File file = entryFile(block, key);
        if (file == null || data == null) {
            return false;
        }
        if (file.isFile() && !overwrite) {
            return false;
        }
        // The block folder is made on demand, so setBlockConfig need not run before a write.
        file.getParentFile().mkdirs();
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file));
            // The key is written first so readWithNoEncrypt and getAllKey can skip it or recover
            // it with readUTF.
            out.writeUTF(key);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public static synchronized boolean removeWithNoEncrypt(String block, String key) {
        File file = entryFile(block, key);
        // false both when no entry exists and when deletion fails.
        return file != null && file.isFile() && file.delete();
    }

    /**
     * Deletes files one level deep, then the folder. If any file stays, the folder cannot be
     * removed and the result is false, while a block that never existed gives true.
     */
    public static synchronized boolean removeBlock(String block) {
        if (root == null) {
            return false;
        }
        File dir = new File(root, block);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return !dir.exists() || dir.delete();
    }

    /**
     * Keys are read back from each file's header because file names are one-way hashes. Unreadable
     * files are skipped, and a missing block gives an empty array.
     */
    public static synchronized String[] getAllKey(String block) {
        if (root == null) {
            return null;
        }
        List<String> keys = new ArrayList<String>();
        File[] files = new File(root, block).listFiles();
        if (files != null) {
            for (File file : files) {
                DataInputStream in = null;
                try {
                    in = new DataInputStream(new FileInputStream(file));
                    keys.add(in.readUTF());
                } catch (IOException e) {
                } finally {
                    close(in);
                }
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Each key maps to one fixed name of 32 lowercase hex characters, so writing the same key
     * again targets the same file.
     */
    private static File entryFile(String block, String key) {
        if (root == null || key == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(root, block), name.toString());
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are both required on every Java platform, so these failures are turned
            // into unchecked errors.
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
