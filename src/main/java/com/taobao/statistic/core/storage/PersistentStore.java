/*
 * Keeps string key/value pairs in a Properties map mirrored to one file at namespace/name under
 * the app's files directory. Every getter and setter works only on the in-memory map. Changes
 * reach disk when commit rewrites the whole file, and reload replaces the map with the file's
 * contents, dropping uncommitted changes. Numbers are stored as decimal strings.
 */
package com.taobao.statistic.core.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 键值存储，存于files/namespace/name；修改在commit时写入文件，reload重读文件以看到其它进程的提交
 */
public class PersistentStore {
	private File file;
	private Properties values = new Properties();

	/**
	 * 后两个标志此实现不用
	 */
	public PersistentStore(Context context, String namespace, String name, boolean flag1, boolean flag2) {
		file = new File(new File(context.getFilesDir(), namespace), name);
		// Reading at once means a new store starts with whatever was last committed.
		reload();
	}

	public synchronized void reload() {
		values.clear();
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(file)) {
				values.load(in);
			} catch (IOException e) {
				// A failed or partial load leaves an empty map rather than part of the file.
				values.clear();
			}
		}
	}

	public synchronized boolean commit() {
		// Creates the namespace directory on first use; any write error makes commit return false
		// and leaves the map untouched.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public synchronized String getString(String key) {
		return values.getProperty(key);
	}

	public synchronized void putString(String key, String value) {
		// A null value deletes the key, since Properties cannot hold null.
		if (value == null) {
			values.remove(key);
		} else {
			values.setProperty(key, value);
		}
	}

	public synchronized long getLong(String key) {
		try {
			// A missing key reads as 0, and so does a value that is not a decimal long, such as
			// "abc".
			return Long.parseLong(values.getProperty(key, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void putLong(String key, long value) {
		putString(key, String.valueOf(value));
	}

	public int getInt(String key) {
		// Narrowing cast keeps the low 32 bits, so a stored 4294967297 comes back as 1.
		return (int) getLong(key);
	}

	public void putInt(String key, int value) {
		putString(key, String.valueOf(value));
	}

	public synchronized void remove(String key) {
		values.remove(key);
	}

	public synchronized void clear() {
		values.clear();
	}

	public synchronized Map<String, Object> getAll() {
		// The result is a new map, so later changes to the store don't show in it; only String
		// keys with String values are copied.
		Map<String, Object> all = new HashMap<String, Object>();
		for (String key : values.stringPropertyNames()) {
			all.put(key, values.getProperty(key));
		}
		return all;
	}
}
