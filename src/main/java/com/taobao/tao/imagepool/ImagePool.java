/*
 * Singleton that downloads, caches and hands out images for ImageGroupBase instances. Three daemon
 * workers start on the first addGroup; each snapshots the groups, sorts them by mCurrentPriority
 * and runs the first task any scheduleNext offers, waiting on mGroups until mSignal changes when
 * none has work. load reads the cache file or downloads and stores it, decodes, registers the
 * handler and reports to the group's listener. getImageHandler and getImageHandlerInMemory raise
 * mRefCount; releaseImageHandler lowers it so trimMemory may evict. mGroups guards scheduling
 * state; the pool's own lock guards handlers, counters and the cancel and failure sets.
 */
package com.taobao.tao.imagepool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.taobao.util.StringHelper;
import android.taobao.util.TaoLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import unnamed.MemoryCache;

/**
 * 图片池：按图片组的优先级调度下载，下载的图片存到磁盘缓存（按缓存策略分目录），
 * 解码后的图片按最近使用保留在内存中，总大小不超过setMaxMemory给出的字节数。
 */
public class ImagePool {
	private static final String TAG = "TaoSdk.ImgPool";
	// 缓存策略0、1、2对应的磁盘目录，其它策略用persist_images
	private static final String[] CACHE_DIRS = { "mru_images", "persist_images", "nr_persist_images" };
	private static final int WORKERS = 3;
	private static final int MAX_RETRY = 3;

	private static ImagePool sInstance;

	private Context mContext;
	/**
	 * Default cap of 4194304 bytes on the summed size() of handlers in mHandlers; mMemorySize
	 * holds that running sum.
	 */
	private int mMaxMemory = 4 * 1024 * 1024;
	private int mMemorySize;
	private MemoryCache mMemCache;
	private ImagePoolPrinter mDebugPrinter;
	// 按访问顺序，最久未用的在前
	private final LinkedHashMap<String, ImageHandler> mHandlers = new LinkedHashMap<String, ImageHandler>(16, 0.75f, true);
	private final ArrayList<ImageGroupBase> mGroups = new ArrayList<ImageGroupBase>();
	/**
	 * Failure count per URL, cleared on success and when a failure becomes final.
	 */
	private final HashMap<String, Integer> mFailures = new HashMap<String, Integer>();
	/**
	 * Cancelled URLs; checked between download reads and when a load fails, and cleared by
	 * _createImageHandler.
	 */
	private final HashSet<String> mCanceled = new HashSet<String>();
	// 每次有新任务可调度时加一，空闲的下载线程据此醒来
	private int mSignal;
	/**
	 * Guarded by mGroups, so workers are started once.
	 */
	private boolean mStarted;

	public static synchronized ImagePool instance() {
		if (sInstance == null) {
			sInstance = new ImagePool();
		}
		return sInstance;
	}

	public synchronized void setMaxMemory(int bytes) {
		mMaxMemory = bytes;
		// Lowering the cap evicts unreferenced images at once.
		trimMemory();
	}

	public void setImageMemCache(MemoryCache cache) {
		mMemCache = cache;
	}

	public ImagePoolPrinter getDebugPrinter() {
		return mDebugPrinter;
	}

	void addGroup(ImageGroupBase group) {
		synchronized (mGroups) {
			// The first group with an Application sets the context for cache directories; until
			// then cacheFile returns null and the disk is not used.
			if (mContext == null && group.m_app != null) {
				mContext = group.m_app.getApplicationContext();
			}
			if (!mGroups.contains(group)) {
				mGroups.add(group);
			}
			if (!mStarted) {
				mStarted = true;
				for (int i = 0; i < WORKERS; i++) {
					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							work();
						}
					}, "ImagePool-" + i);
					t.setDaemon(true);
					t.setPriority(Thread.NORM_PRIORITY - 1);
					t.start();
				}
			}
			// Changing the counter before notifyAll makes waiting workers leave their wait loop
			// and rescan the groups.
			mSignal++;
			mGroups.notifyAll();
		}
	}

	public void removeGroup(ImageGroupBase group) {
		synchronized (mGroups) {
			// A worker holding an earlier snapshot may still call this group's scheduleNext once
			// more.
			mGroups.remove(group);
		}
	}

	public void groupPriorityChanged(ImageGroupBase group, int from, int to) {
		synchronized (mGroups) {
			group.mCurrentPriority = to;
			mSignal++;
			mGroups.notifyAll();
		}
	}

	public ImageHandler _createImageHandler(String url, int cachePolicy) {
		return _createImageHandler(url, cachePolicy, null);
	}

	public ImageHandler _createImageHandler(String url, int cachePolicy, BitmapCreator creator) {
		if (url == null) {
			return null;
		}
		synchronized (this) {
			// Requesting a URL again lifts an earlier cancel.
			mCanceled.remove(url);
			ImageHandler ih = mHandlers.get(url);
			if (ih != null) {
				return ih;
			}
		}
		// A new handler is returned unregistered and with mRefCount 0; it enters mHandlers only
		// after a successful decode.
		return new ImageHandler(url, cachePolicy, creator);
	}

	public void cancelLoad(String url) {
		synchronized (this) {
			mCanceled.add(url);
		}
	}

	/**
	 * 只查内存，找到时引用计数加一
	 */
	public synchronized ImageHandler getImageHandlerInMemory(String url) {
		if (url == null) {
			return null;
		}
		ImageHandler ih = mHandlers.get(url);
		// found holds a drawable only if MemoryCache calls gotDrawable before get returns; a
		// usable bitmap is wrapped in a policy-0 handler and registered.
		if (ih == null && mMemCache != null) {
			final BitmapDrawable[] found = new BitmapDrawable[1];
			mMemCache.get(url, new MemoryCache.DrawableCallback() {
				@Override
				public void gotDrawable(BitmapDrawable drawable) {
					found[0] = drawable;
				}
			});
			if (found[0] != null && found[0].getBitmap() != null && !found[0].getBitmap().isRecycled()) {
				ih = new ImageHandler(url, 0, null);
				ih.mBitmap = found[0].getBitmap();
				putHandler(ih);
			}
		}
		if (ih != null) {
			ih.mRefCount++;
		}
		return ih;
	}

	/**
	 * 先查内存，再读磁盘缓存；都没有时返回null。引用计数加一
	 */
	public ImageHandler getImageHandler(String url, int cachePolicy, BitmapCreator creator) {
		ImageHandler ih = getImageHandlerInMemory(url);
		// A null url returns null without touching the disk.
		if (ih != null || url == null) {
			return ih;
		}
		ih = new ImageHandler(url, cachePolicy, creator);
		byte[] data = readFile(cacheFile(ih));
		// Nothing on disk, or data that won't decode, yields null; no download starts here.
		if (data == null || !decode(ih, data)) {
			return null;
		}
		synchronized (this) {
			putHandler(ih);
			ih.mRefCount++;
		}
		return ih;
	}

	public synchronized void releaseImageHandler(ImageHandler ih) {
		// Extra releases stop at zero; once nothing holds the handler, trimMemory may evict it if
		// the pool is over its cap.
		if (ih != null && ih.mRefCount > 0) {
			ih.mRefCount--;
			trimMemory();
		}
	}

	/**
	 * 从内存中去掉该缓存策略下没有在用的图片
	 */
	public synchronized void clearCache(int cachePolicy) {
		Iterator<ImageHandler> it = mHandlers.values().iterator();
		while (it.hasNext()) {
			ImageHandler ih = it.next();
			// Referenced handlers stay, so mMemorySize can remain above the cap after this.
			if (ih.mCachePolicy == cachePolicy && ih.mRefCount == 0) {
				mMemorySize -= ih.size();
				it.remove();
			}
		}
	}

	public synchronized void ForceBitmapRecycleAll() {
		// Ignores mRefCount: every bitmap is recycled and its mBitmap nulled, so getDrawable on
		// these handlers returns null afterwards.
		for (ImageHandler ih : mHandlers.values()) {
			Bitmap bitmap = ih.mBitmap;
			ih.mBitmap = null;
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		mHandlers.clear();
		mMemorySize = 0;
	}

	private void putHandler(ImageHandler ih) {
		// Subtracting the replaced handler's size keeps mMemorySize equal to the sum over
		// mHandlers.
		ImageHandler old = mHandlers.put(ih.mUrl, ih);
		if (old != null) {
			mMemorySize -= old.size();
		}
		mMemorySize += ih.size();
		trimMemory();
	}

	private void trimMemory() {
		// Walks from least recently used, skipping referenced handlers; with a 4 MiB cap and 5 MiB
		// held, removing an unreferenced 2 MiB entry leaves 3 MiB and stops.
		Iterator<ImageHandler> it = mHandlers.values().iterator();
		while (mMemorySize > mMaxMemory && it.hasNext()) {
			ImageHandler ih = it.next();
			if (ih.mRefCount == 0) {
				mMemorySize -= ih.size();
				it.remove();
			}
		}
	}

	private void work() {
		while (true) {
			ArrayList<ImageGroupBase> groups;
			int signal;
			synchronized (mGroups) {
				// Taken with the snapshot, so work added during the scan changes mSignal and the
				// wait below is skipped.
				signal = mSignal;
				groups = new ArrayList<ImageGroupBase>(mGroups);
			}
			Collections.sort(groups, new Comparator<ImageGroupBase>() {
				@Override
				public int compare(ImageGroupBase a, ImageGroupBase b) {
					return a.mCurrentPriority - b.mCurrentPriority;
				}
			});
			boolean worked = false;
			for (ImageGroupBase group : groups) {
				ScheduleInfo info = group.scheduleNext();
				if (info != null && info.ih != null) {
					load(group, info);
					worked = true;
					// One task per pass, so priorities are re-sorted before every load.
					break;
				}
			}
			if (!worked) {
				synchronized (mGroups) {
					while (signal == mSignal) {
						try {
							mGroups.wait();
						} catch (InterruptedException e) {
							// An interrupt ends this worker; no replacement is started.
							return;
						}
					}
				}
			}
		}
	}

	private void load(ImageGroupBase group, ScheduleInfo info) {
		ImageHandler ih = info.ih;
		int result = 0;
		// A handler that already has a bitmap is reported as success with no I/O.
		if (ih.mBitmap == null) {
			File file = cacheFile(ih);
			byte[] data = readFile(file);
			if (data == null) {
				data = download(group, ih);
				if (data != null) {
					// Downloaded bytes are written to disk before decoding, so later loads read
					// them from the file.
					writeFile(file, data);
				}
			}
			if (data != null && decode(ih, data)) {
				synchronized (this) {
					putHandler(ih);
					mFailures.remove(ih.mUrl);
				}
				if (mMemCache != null) {
					mMemCache.set(ih.mUrl, new BitmapDrawable(ih.mBitmap));
				}
			} else {
				synchronized (this) {
					// A cancelled URL ends here: no failure is counted and the listener is not
					// called.
					if (mCanceled.remove(ih.mUrl)) {
						return;
					}
					Integer count = mFailures.get(ih.mUrl);
					count = count == null ? 1 : count + 1;
					mFailures.put(ih.mUrl, count);
					// Bytes that did not decode fail for good (-2); a failed download is retryable
					// (-1) until the third, so counts 1 and 2 give -1, count 3 gives -2 and resets
					// the count.
					result = data != null || count >= MAX_RETRY ? -2 : -1;
					if (result == -2) {
						mFailures.remove(ih.mUrl);
					}
				}
			}
		}
		// Read once into a local because mListener is volatile.
		ImageGroupBase listener = group.mListener;
		if (listener != null) {
			listener.feedImage(result, ih.mUrl, info.index);
		}
	}

	private boolean decode(ImageHandler ih, byte[] data) {
		try {
			Bitmap bitmap = ih.mCreator != null ? ih.mCreator.createBitmap(data) : BitmapFactory.decodeByteArray(data, 0, data.length);
			ih.mBitmap = bitmap;
			return bitmap != null;
		} catch (OutOfMemoryError e) {
			TaoLog.Loge(TAG, "decode out of memory:" + ih.mUrl);
			synchronized (this) {
				// Drops unreferenced policy-0 images from memory; this image still counts as
				// failed.
				clearCache(0);
			}
			return false;
		}
	}

	private byte[] download(ImageGroupBase group, ImageHandler ih) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ih.mUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				TaoLog.Logw(TAG, "download " + conn.getResponseCode() + ":" + ih.mUrl);
				return null;
			}
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			// Presizes the buffer to Content-Length when the server sends one.
			ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? total : 8192);
			byte[] buf = new byte[8192];
			int n;
			int step = 0;
			while ((n = in.read(buf)) != -1) {
				synchronized (this) {
					// Checked between reads, so a cancel stops the download within one 8192-byte
					// chunk.
					if (mCanceled.contains(ih.mUrl)) {
						in.close();
						return null;
					}
				}
				out.write(buf, 0, n);
				ImageGroupBase listener = group.mListener;
				// Reports once per tenth: with total 1000, 250 bytes sets step 2, and the next
				// call waits until 300 bytes.
				if (total > 0 && listener != null && out.size() * 10 / total > step) {
					step = out.size() * 10 / total;
					listener.onProgress(ih.mViewTag, out.size(), total, ih.mUrl, total);
				}
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			TaoLog.Logw(TAG, "download failed:" + ih.mUrl + " " + e);
			return null;
		} catch (RuntimeException e) {
			TaoLog.Logw(TAG, "bad url:" + ih.mUrl + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private File cacheFile(ImageHandler ih) {
		if (mContext == null) {
			return null;
		}
		int policy = ih.mCachePolicy;
		String dir = policy >= 0 && policy < CACHE_DIRS.length ? CACHE_DIRS[policy] : CACHE_DIRS[1];
		return new File(new File(mContext.getCacheDir(), dir), StringHelper.signutf8(ih.mUrl));
	}

	private static byte[] readFile(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int off = 0;
				int n;
				while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
					off += n;
				}
				// A file that ends early while being read returns null rather than a short array.
				return off == data.length ? data : null;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static void writeFile(File file, byte[] data) {
		if (file == null) {
			return;
		}
		// Written to a .tmp sibling and then renamed, so the final name does not show a partial
		// write.
		File tmp = new File(file.getPath() + ".tmp");
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			tmp.renameTo(file);
		} catch (IOException e) {
			TaoLog.Logw(TAG, "cache write failed:" + file);
			// The temp file is removed; the image is still decoded from the downloaded bytes.
			tmp.delete();
		}
	}
}
