/*
 * Stores byte records on disk, keyed by an id and an int category. All public operations except
 * close are synchronized on the instance, so reads, writes and trims on one object do not
 * interleave. write goes through a temporary file that is renamed into place, and then trims the
 * directory by last-modified time. read raises the stored hit count in place and refreshes the
 * file time unless FIFO mode is on, which gives the two eviction orders. The optional statistics
 * and directory-listener hooks are called only when set.
 */
package com.taobao.cache;

import android.os.Parcel;
import android.os.Parcelable;
import android.taobao.util.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.CacheDirListener;
import unnamed.CacheObjectCreator;
import unnamed.CacheStatistics;

/**
 * 文件缓存：open给出的路径作为目录，每条记录(id, category)存为一个文件，
 * 文件内依次为读取次数、meta长度（无meta为-1）、meta、数据。
 * 总大小超过上限时淘汰：普通模式先淘汰最久未读的，FIFO模式先淘汰最早写入的。
 */
public class ChocolateCache {

	/**
	 * 一条缓存：data为数据，meta为meta信息，hits为累计读取次数
	 */
	public static class CacheObject implements Parcelable {
		public byte[] data;
		public byte[] meta;
		public int hits;

		public static final Parcelable.Creator<CacheObject> CREATOR = new CacheObjectCreator();

		CacheObject(byte[] data, byte[] meta, int hits) {
			this.data = data;
			this.meta = meta;
			this.hits = hits;
		}

		public CacheObject(Parcel source) {
			data = source.createByteArray();
			meta = source.createByteArray();
			hits = source.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeByteArray(data);
			dest.writeByteArray(meta);
			dest.writeInt(hits);
		}
	}

	/**
	 * Every entry in this directory is counted and can be evicted, so other files placed here
	 * count toward the limit and can be deleted by trimming.
	 */
	private final File mDir;
	/**
	 * Limit in bytes on the sum of file lengths. It is enforced only after a write, so the
	 * directory can exceed it until then.
	 */
	private final long mMaxSize;
	private boolean mFifo;
	private CacheStatistics mStatistics;
	private CacheDirListener mDirListener;

	private ChocolateCache(File dir, long maxSize) {
		mDir = dir;
		mMaxSize = maxSize;
	}

	/**
	 * Returns null when the path is not a directory and cannot be created, which includes a
	 * regular file already sitting at the path.
	 */
	public static ChocolateCache open(String path, int maxSize) {
		File dir = new File(path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return new ChocolateCache(dir, maxSize);
	}

	public void set2FIFO(boolean fifo) {
		mFifo = fifo;
	}

	public void setStatistics(CacheStatistics statistics) {
		mStatistics = statistics;
	}

	public void setFileDeleteListener(CacheDirListener listener) {
		mDirListener = listener;
	}

	private String prefix(String id) {
		// Every category of one id shares this prefix, which is what lets hasCategorys find them
		// by name.
		return StringHelper.signutf8(id) + "_";
	}

	private File file(String id, int category) {
		return new File(mDir, prefix(id) + category);
	}

	public synchronized CacheObject read(String id, int category) {
		long start = System.currentTimeMillis();
		File f = file(id, category);
		if (!f.isFile()) {
			return null;
		}
		long modified = f.lastModified();
		CacheObject co;
		try {
			// Opened read-write because the hit count at offset 0 is rewritten after the read.
			RandomAccessFile raf = new RandomAccessFile(f, "rw");
			try {
				// The stored count is raised by one for this read. A freshly written record holds
				// 0, so its first read returns 1.
				int hits = raf.readInt() + 1;
				int metaLen = raf.readInt();
				byte[] meta = null;
				// A length of -1 marks a record written with null meta. A length of 0 gives an
				// empty array, not null.
				if (metaLen >= 0) {
					meta = new byte[metaLen];
					raf.readFully(meta);
				}
				// The data is whatever follows the 8-byte header and the meta. For example, a
				// 20-byte file with 4 bytes of meta gives 20 - 12 = 8 data bytes.
				byte[] data = new byte[(int) (raf.length() - raf.getFilePointer())];
				raf.readFully(data);
				raf.seek(0);
				raf.writeInt(hits);
				co = new CacheObject(data, meta, hits);
			} finally {
				raf.close();
			}
		} catch (IOException e) {
			// A record that cannot be read, such as one with a truncated header, is deleted so
			// later reads do not keep failing on it.
			f.delete();
			return null;
		}
		// FIFO按写入时间淘汰，读取不改变文件时间
		f.setLastModified(mFifo ? modified : System.currentTimeMillis());
		if (mStatistics != null) {
			mStatistics.readPerformace(System.currentTimeMillis() - start);
		}
		return co;
	}

	public synchronized boolean write(String id, int category, byte[] data, byte[] meta) {
		// Null data is refused, but empty data is stored as a record with zero data bytes.
		if (data == null) {
			return false;
		}
		long start = System.currentTimeMillis();
		if (!mDir.isDirectory()) {
			if (!mDir.mkdirs()) {
				return false;
			}
			// The listener is told only when the directory had to be recreated, not on every
			// write.
			if (mDirListener != null) {
				mDirListener.onDeal();
			}
		}
		File f = file(id, category);
		// Writing to a side file and then renaming it means a half-written record never appears
		// under the real name.
		File tmp = new File(mDir, f.getName() + ".tmp");
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				// The first four bytes stay zero, giving a new record a hit count of 0; this also
				// resets the count when a record is overwritten.
				byte[] head = new byte[8];
				int metaLen = meta == null ? -1 : meta.length;
				for (int i = 0; i < 4; i++) {
					// Encodes the meta length big-endian to match RandomAccessFile.readInt. For
					// example, 5 becomes 00 00 00 05 and -1 becomes FF FF FF FF.
					head[4 + i] = (byte) (metaLen >>> (24 - 8 * i));
				}
				out.write(head);
				if (meta != null) {
					out.write(meta);
				}
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			tmp.delete();
			return false;
		}
		if (!tmp.renameTo(f)) {
			tmp.delete();
			return false;
		}
		// Trimming runs after the rename, so the new record counts toward the total size.
		trim();
		if (mStatistics != null) {
			mStatistics.writePerformace(System.currentTimeMillis() - start, data.length);
		}
		// Reports whether the record still exists after trimming has removed old files.
		return f.exists();
	}

	private void trim() {
		File[] files = mDir.listFiles();
		if (files == null) {
			return;
		}
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		// Nothing is deleted while the total stays within the limit.
		if (size <= mMaxSize) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File l, File r) {
				// Oldest modification time first. In normal mode reads refresh the time, so this
				// order is least recently read; in FIFO mode it stays the write time.
				return Long.compare(l.lastModified(), r.lastModified());
			}
		});
		// Deletes the oldest files until the running total is within the limit. For example, with
		// a limit of 100 and files of 60, 30 and 40 bytes from oldest, the total is 130; deleting
		// the 60-byte file leaves 70 and the loop stops.
		for (int i = 0; i < files.length && size > mMaxSize; i++) {
			size -= files[i].length();
			files[i].delete();
		}
	}

	/**
	 * Returns the categories stored for an id in directory-listing order, or null when there are
	 * none or the directory cannot be listed.
	 */
	public synchronized int[] hasCategorys(String id) {
		final String prefix = prefix(id);
		String[] names = mDir.list();
		if (names == null) {
			return null;
		}
		int[] found = new int[names.length];
		int n = 0;
		for (String name : names) {
			// Temporary files share the prefix and are excluded so that an unfinished write is not
			// reported as a category.
			if (name.startsWith(prefix) && !name.endsWith(".tmp")) {
				try {
					found[n] = Integer.parseInt(name.substring(prefix.length()));
					n++;
				} catch (NumberFormatException e) {
					// 不是缓存记录
				}
			}
		}
		// Cuts the array down to the number of matches.
		return n == 0 ? null : Arrays.copyOf(found, n);
	}

	public synchronized boolean hasCache(String id, int category) {
		return file(id, category).isFile();
	}

	public synchronized boolean remove(String id, int category) {
		return file(id, category).delete();
	}

	/**
	 * Returns false if any file could not be deleted, but still attempts every file.
	 */
	public synchronized boolean clear() {
		boolean result = true;
		File[] files = mDir.listFiles();
		if (files != null) {
			for (File f : files) {
				result &= f.delete();
			}
		}
		return result;
	}

	/**
	 * Sums every file in the directory, temporary files included.
	 */
	public synchronized long getCacheSize() {
		long size = 0;
		File[] files = mDir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.length();
			}
		}
		return size;
	}

	// 每次读写完即关闭文件，这里没有要释放的
	public void close() {
	}
}
