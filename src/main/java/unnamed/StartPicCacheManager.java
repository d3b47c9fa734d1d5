/*
 * Stores startup image data as one file per key in a "startpic" folder under the app's files
 * directory, with the file named by the key's MD5. A single shared instance is used, and a key
 * maps to the same file in every method.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 启动图的本地缓存，按key（接口数据名或图片url）的md5存为应用私有目录下的文件
 */
public class StartPicCacheManager {
	private static StartPicCacheManager instance;
	private File cacheDir;

	private StartPicCacheManager(Context context) {
		cacheDir = new File(context.getApplicationContext().getFilesDir(), "startpic");
		// The mkdirs result is ignored; if the folder cannot be created, later writes fail and
		// return false.
		cacheDir.mkdirs();
	}

	/**
	 * The context is used only on the first call; later calls ignore it.
	 */
	public static synchronized StartPicCacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new StartPicCacheManager(context);
		}
		return instance;
	}

	private File fileOf(String key) {
		return new File(cacheDir, Md5Utils.getMD5Value(key));
	}

	public boolean writeCache(String key, byte[] data) {
		if (key == null || data == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			// Replaces any file already cached under the key.
			out = new FileOutputStream(fileOf(key));
			out.write(data);
			return true;
		} catch (IOException e) {
			// A failed write deletes the partial file, so a later read never returns truncated
			// data.
			fileOf(key).delete();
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
	 * 没有缓存或读取失败时返回null
	 */
	public byte[] getInAppInputFile(String key) {
		File file = fileOf(key);
		// Also rejects a directory with the same name.
		if (!file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			// read may return fewer bytes than asked, so it loops until the whole file is in the
			// array.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					// The file got shorter while being read, so null is returned and no partly
					// filled array.
					return null;
				}
				read += n;
			}
			return data;
		} catch (IOException e) {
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

	public boolean isFileExists(String key) {
		return fileOf(key).isFile();
	}

	public boolean deleteCacheFile(String key) {
		return fileOf(key).delete();
	}
}
