/*
 * Each submitted image request becomes a Task queued on a small thread pool. A task first reads
 * the cached file whose name FileNameUtils derives from the URL. On a miss it loads the bytes
 * through LoaderRouter and stores them only when the load reports network success. Decoding
 * happens on the worker thread, and the result is posted to the main thread, where the request's
 * success or failure listener runs. Cancelling only sets a flag, which is checked before the work
 * starts and again before delivery.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 默认的下载器：先查磁盘缓存(缓存目录下phenix/，以地址的MD5为文件名)，没有再经LoaderRouter下载并写入磁盘，
 * 解码后在主线程回调请求的成功或失败listener
 */
public class DiskCache implements Downloader3 {

	private final File dir;
	private final Resources resources;
	private final LoaderRouter router;
	/**
	 * At most three loads run at once, and further tasks wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public DiskCache(Context context) {
		dir = new File(context.getCacheDir(), "phenix");
		resources = context.getResources();
		router = new LoaderRouter(context);
	}

	@Override
	public void cancel(DownloadTask dtask) {
		if (dtask != null) {
			dtask.cancel();
		}
	}

	@Override
	public DownloadTask submit(ImageRequest request) {
		Task task = new Task(request);
		executor.execute(task);
		return task;
	}

	/**
	 * Returns null for a missing file and also for a read error, so both are handled as a cache
	 * miss.
	 */
	private static byte[] read(File file) {
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (IOException e) {
			Log.w(Phenix.TAG, "read disk cache failed:" + file, e);
			return null;
		} finally {
			close(in);
		}
	}

	private void write(File file, byte[] data) {
		// If the cache directory can't be created the bytes are just not stored, and the image is
		// still decoded and delivered.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			Log.w(Phenix.TAG, "write disk cache failed:" + file, e);
			// Removes a partly written file so that a later read cannot return truncated bytes.
			file.delete();
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				Log.w(Phenix.TAG, e);
			}
		}
	}

	class Task extends DownloadTask implements Runnable {

		private final ImageRequest request;
		/**
		 * Volatile because cancel may be called from another thread while run and deliver read the
		 * flag on the worker and main threads.
		 */
		private volatile boolean cancelled;

		Task(ImageRequest request) {
			this.request = request;
			this.url = request.url;
		}

		@Override
		public boolean cancel() {
			cancelled = true;
			return true;
		}

		@Override
		public void run() {
			if (cancelled) {
				return;
			}
			File file = new File(dir, FileNameUtils.getMD5FileName(url));
			byte[] data = read(file);
			// Starts at 200 so a cache hit reports success; on a miss the loader's code replaces
			// it.
			int resultCode = 200;
			if (data == null) {
				LoadResult result = router.loadImage(url, null);
				resultCode = result.getResultCode();
				if (result.isNetworkOk() && result.getData() != null) {
					data = result.getData();
					write(file, data);
				}
			}
			final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
			// Bytes that fail to decode are removed from disk, so the next request loads them
			// again instead of re-reading a broken file.
			if (bitmap == null && data != null) {
				file.delete();
			}
			final int code = resultCode;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					deliver(bitmap, code);
				}
			});
		}

		private void deliver(Bitmap bitmap, int code) {
			if (cancelled) {
				return;
			}
			// Every delivered result, success or failure, marks the ticket done before any
			// listener runs.
			request.curTicket.setDone(true);
			if (bitmap != null) {
				if (request.getSuccessListener() != null) {
					SuccessEvent evt = new SuccessEvent(request.curTicket);
					evt.setDrawable(new BitmapDrawable(resources, bitmap));
					evt.setUrl(url);
					request.getSuccessListener().onHappen(evt);
				}
			} else if (request.getFailureListener() != null) {
				FailEvent evt = new FailEvent(request.curTicket);
				evt.setResultCode(code);
				evt.setUrl(url);
				request.getFailureListener().onHappen(evt);
			}
		}
	}
}
