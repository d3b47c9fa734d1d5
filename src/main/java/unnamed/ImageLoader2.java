/*
 * Loads bitmaps into ImageViews off the UI thread. On a hit in the options' cache handler, bind
 * shows the bitmap at once. On a miss, bind installs an AsyncDrawable that shows a placeholder and
 * carries a new BitmapWorkerTask, then queues a LoadRequest at the head of the pending list.
 * flushRequests starts queued tasks while fewer than MAX_ACTIVE_TASK_COUNT are active. Each task
 * reads the image from storage or downloads it, caches it and shows it. When it finishes or is
 * cancelled, it lowers the shared static count and flushes again. The view's tag holds the URL it
 * should show.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader2 {


	public static final String TAG = ImageLoader2.class.getSimpleName();

	/**
	 * 用于加载资源的context
	 */
	private Context context;
	private WangxinAccount host;

	/**
	 * 最大并发任务数
	 */
	private static final int MAX_ACTIVE_TASK_COUNT = 30;


	/**
	 * Static, so it is shared by every loader instance. It counts tasks that passed onPreExecute
	 * and have not yet been counted down; each task's started and decremented flags ensure it is
	 * lowered at most once per task.
	 */
	private static int activeTaskCount = 0;

	/**
	 * 待加载的任务队列
	 */
	private List<LoadRequest> pendingRequests = new ArrayList<LoadRequest>();


	public ImageLoader2(Context context, WangxinAccount host) {
		this.context = context;
		this.host = host;
	}

	/**
	 * Tagging the view with the URL marks it as the current target; deliverBitmap later compares
	 * this tag with the task's URL before it shows a result.
	 */
	public void bind(final ImageView imageView, final String url,
			DisplayOptions options) {
		if (imageView != null && !TextUtils.isEmpty(url)) {
			imageView.setTag(url);
			//			可能从缓存数据里面直接获取
			if (!loadFromCache(imageView, url, options)) {
				//从默认数据里面直接获取
				Bitmap defaultBitmap = options.getDefaultBitmap();

				// On a cache miss, options is used without a null check, so callers must pass
				// options. The placeholder is the default bitmap, else the default resource
				// decoded now, else null when the resource id is 0.
				if (defaultBitmap == null) {
					final int defaultResource = options
							.getDefaultResource();
					if (defaultResource != 0) {
						defaultBitmap = BitmapFactory.decodeResource(
								context.getResources(),
								defaultResource);
					}
				}
				// The task is not started here. It travels inside the view's drawable so that
				// flushRequests can find it through the view, and a later bind replaces the
				// drawable and, with it, the task.
				final BitmapWorkerTask task = new BitmapWorkerTask(
						imageView, options);
				final AsyncDrawable asyncDrawable = new AsyncDrawable(
						context.getResources(), defaultBitmap, task);
				imageView.setImageDrawable(asyncDrawable);
				insertRequest(new LoadRequest(url, imageView));
			}
		}
	}

	/**
	 * With loadFlag 0 the tag is set before the cache lookup. On a miss, the three-argument bind
	 * runs, which checks the cache again and always sets the tag.
	 */
	public void bind(final ImageView imageView, final String url,
			DisplayOptions options, int loadFlag) {
		if (imageView != null && !TextUtils.isEmpty(url)) {

			if (loadFlag == 0) {
				imageView.setTag(url);
			}
			//			可能从缓存数据里面直接获取
			if (!loadFromCache(imageView, url, options)) {
				bind(imageView, url, options);
			}
		}
	}

	/**
	 * When the new request's loadFlag is 0, this removes older pending requests that point to the
	 * same live ImageView. It then puts the new request at the head and flushes. Matches are
	 * gathered during the scan and removed afterwards, so the list is not changed while it is
	 * being indexed. Requests whose view has been collected never match and stay queued.
	 */
	private void insertRequest(final LoadRequest newRequest) {

		if (IMChannel.DEBUG) {
			Logger3.d(TAG, "insertRequestAtFrontOfQueue"
					+ pendingRequests.size());
		}
		List<LoadRequest> willRemoveRequests = null;
		int i = pendingRequests.isEmpty() ? -1 : pendingRequests.size() - 1;
		for (; i >= 0; i--) {
			final LoadRequest savedRequest = pendingRequests.get(i);
			if (savedRequest.imageRef != null && newRequest.imageRef != null) {
				final ImageView savedView = savedRequest.imageRef.get();
				final ImageView newView = newRequest.imageRef.get();
				if (savedView != null && newView != null) {
					// Identity comparison: the same ImageView object matches whatever URL it was
					// bound to.
					if (savedView == newView) {
						if (newRequest.loadFlag == 0) {
							if (willRemoveRequests == null) {
								willRemoveRequests = new ArrayList<LoadRequest>();
							}
							willRemoveRequests.add(savedRequest);
						}
					}
				}
			}
		}
		if (willRemoveRequests != null && !willRemoveRequests.isEmpty()) {
			for (LoadRequest willRemoveRequest1 : willRemoveRequests) {
				pendingRequests.remove(willRemoveRequest1);
				Logger3.d(TAG,
						"insertRequestAtFrontOfQueue remove"
								+ willRemoveRequest1.url);
			}
		}

		// Newest first: binding rows A, B and C in that order leaves C, B, A pending, so the most
		// recently bound view starts first.
		pendingRequests.add(0, newRequest);
		flushRequests();
	}

	/**
	 * 启动
	 */
	public synchronized void flushRequests() {

		// Pops requests from the head while fewer than 30 tasks are active. AsyncTask.execute
		// calls onPreExecute synchronously, and onPreExecute raises activeTaskCount, so the loop
		// stops after enough starts. A request whose view was collected, or whose view shows some
		// other drawable, is simply dropped.
		if (IMChannel.DEBUG) {
			Logger3.d(TAG, "flushRequests  " + pendingRequests.size());
		}
		while (activeTaskCount < MAX_ACTIVE_TASK_COUNT
				&& !pendingRequests.isEmpty()) {
			if (pendingRequests.size() > 0) {
				final LoadRequest request = pendingRequests.remove(0);
				final ImageView imageView = request.imageRef.get();
				final BitmapWorkerTask task = getBitmapWorkerTask(
						imageView, request.loadFlag);
				if (task != null) {
					// url is assigned only inside loadBitmap, so an empty url means this task has
					// never run. A task that already has one is cancelled rather than run again.
					if (TextUtils.isEmpty(task.url)) {
						if (task.getStatus() == AsyncTask.Status.PENDING) {
							// The cache is checked again at start time. On a hit the view gets the
							// cached bitmap and the task is never executed.
							boolean loaded = loadFromCache(imageView, request.url, task.options);
							if (!loaded) {
								task.execute(request.url);
								if (IMChannel.DEBUG) {
									Logger3.d(TAG, request.url);
								}
							}
						}
					} else {
						if (IMChannel.DEBUG) {
							Logger3.d(TAG, "cancelTask");
						}
						cancelTask(task);
					}
				} else {
					if (IMChannel.DEBUG) {
						Logger3.d(TAG, "task is null");
					}
				}
			}
		}
	}

	/**
	 * Returns the task carried by the view's current AsyncDrawable, or null for a null view or for
	 * any other drawable.
	 */
	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView, int loadFlag) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable != null && drawable instanceof AsyncDrawable) {
				if (IMChannel.DEBUG) {
					Logger3.d(TAG, "getBitmapWorkerTask drawable is AsyncDrawable");
				}
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;

	}

	/**
	 * Cancels with interruption. In both outcomes it lowers activeTaskCount once, provided the
	 * task started and was not yet counted down. It sets decremented so the cancel callback does
	 * not subtract again. It does not flush the queue.
	 */
	private static void cancelTask(BitmapWorkerTask task) {
		if (task.cancel(true)) {
			if (task.started) {
				if (!task.decremented) {
					activeTaskCount--;
					task.decremented = true;
				}
			}
			if (IMChannel.DEBUG) {
				Logger3.d(TAG, "cancel true" + activeTaskCount);
			}
		} else {
			if (task.started) {
				if (!task.decremented) {
					activeTaskCount--;
					task.decremented = true;
				}
			}
			if (IMChannel.DEBUG) {
				Logger3.d(TAG, "cancel false" + activeTaskCount);
			}
		}
	}

	/**
	 * Shows the cached bitmap and returns true on a hit. It returns false when options, the
	 * handler or the cached bitmap is null. The view must be non-null for a hit.
	 */
	private boolean loadFromCache(ImageView imageView, String url,
								  DisplayOptions options) {

		if (options != null) {
			BitmapCacheInterface imageHandler = options.getImageHandler();
			if (imageHandler != null) {
				Bitmap cacheBitmap = imageHandler.getCacheBitmap(url);
				if (cacheBitmap != null) {
					imageView.setImageBitmap(cacheBitmap);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A queued entry that pairs a URL with a weakly held view, so that waiting in the queue does
	 * not keep a discarded view reachable.
	 */
	static class LoadRequest {
		WeakReference<ImageView> imageRef;
		String url;
		int loadFlag;

		LoadRequest(String url, ImageView view) {
			this.url = url;
			this.imageRef = new WeakReference<ImageView>(view);
		}

	}

	/**
	 * Loads one URL in the background. onPreExecute sets started and raises the shared count. The
	 * post-execute or cancel callback lowers the count once, guarded by decremented, and flushes
	 * so the next pending request can start.
	 */
	class BitmapWorkerTask extends AsyncTask<String, Integer, Bitmap> {

		private final WeakReference<ImageView> imageRef;
		private String url;
		DisplayOptions options;
		boolean started = false;
		boolean decremented = false;
		/**
		 * The last value received from TaskProgressListener; updateProgress reports this field.
		 */
		int progress;
		int position;

		public BitmapWorkerTask(ImageView imageView,
				DisplayOptions optionsDisplayOptions) {
			imageRef = new WeakReference<ImageView>(imageView);
			this.options = optionsDisplayOptions;
		}

		@Override
		protected void onPreExecute() {
			// started tells cancelTask and the finish callbacks that this task was counted, so
			// they decrement only tasks that were counted.
			started = true;
			activeTaskCount++;
			if (options != null) {
				ProgressListener progressUpdate = options
						.getProgressUpdate();
				if (progressUpdate != null) {
					progressUpdate.createProgress(options
							.getPosition());
				}
			}
		}

		/**
		 * publishProgress 是 protected 的，供下载回调调用
		 */
		void postProgress(Integer... values) {
			publishProgress(values);
		}

		/**
		 * Tries two sources in order: a file in the images directory, then a download if the URL
		 * is valid. Both require mounted external storage. It returns null without doing any work
		 * when there is no host or account context, when the view was collected, or when the view
		 * no longer carries this task. A decoded bitmap goes through the cache handler, and the
		 * bitmap the handler returns is the one delivered.
		 */
		protected Bitmap loadBitmap(String... params) {
			if(host == null) return null;
			AccountState wxContext = host.getWXContext();
			if (wxContext == null)return null;
			Bitmap bmp = null;
			// Assigning url also marks the task as having run; flushRequests cancels any task it
			// finds with a non-empty url.
			url = params[0];
			final String uri = url;
			ImageView imageView = imageRef.get();
			if (imageView == null) {
				return null;
			}
			BitmapCacheInterface imageHandler = null;
			if (options != null) {
				imageHandler = options.getImageHandler();
			}
			try {
				// getTargetView is null once a newer bind has replaced the view's drawable, so
				// stale tasks skip both disk and network work.
				if (!isCancelled() && getTargetView(position) != null) {
					String tempUrl = uri;
					String tempPath;
					// The first name is used when a file by that name exists. Otherwise the MD5
					// name, under which downloads are written, is tried.
					tempPath = Md5Utils.getFileName(tempUrl);
					tempUrl = Md5Utils.getMD5FileName(uri);
					if ("mounted".equals(Environment.getExternalStorageState())) {
						File tempFile = new File(WangWangStoragePaths.imagesDir,
								tempPath);
						if (tempFile.exists()) {
							tempUrl = tempPath;
						}
						// A missing file has length 0, so in that case the MD5-named file is
						// decoded without options. Options are passed only above 10 KB, and decode
						// applies them only if the file it reads is at least 6 KB.
						if (tempFile.length() > 10 * 1024 && options != null) {
							bmp = decode(uri, tempUrl,
									options.getDecodeOptions());
						} else {
							bmp = decode(uri, tempUrl, null);
						}
						// A failed decode leaves bmp null and falls through to the download path.
						if (bmp != null) {
							if (imageHandler != null) {
								bmp = imageHandler.setCacheBitmap(uri, bmp);
							}
							return bmp;
						}
					}
				}

				// Only URLs that URLUtil accepts as valid are downloaded; other inputs end with
				// null.
				if (URLUtil.isValidUrl(uri)) {

					if (bmp == null && !isCancelled() && getTargetView(position) != null) {
						if ("mounted".equals(Environment
								.getExternalStorageState())) {


							//是url下载图片
							WxApiClient mUploader = WxApiClient.getInstance();
							// Progress flows through TaskProgressListener into postProgress and
							// then onProgressUpdate on the UI thread.
							byte[] data = mUploader.downloadFile(wxContext,
									uri, new TaskProgressListener(this));

							if (data != null && data.length > 0) {
								bmp = decode(uri, data);
								if (bmp != null) {
									// The bytes are written under the MD5 name, which the disk
									// branch uses as its fallback on a later load of the same URL.
									AudioFileFactory.writeFile(WangWangStoragePaths.imagesDir,
											Md5Utils.getMD5FileName(uri), data);

									if (imageHandler != null) {
										bmp = imageHandler.setCacheBitmap(uri, bmp);
									}
									return bmp;
								}
							}
						}
					}
				}
			} catch (OutOfMemoryError e) {
				// Any error, including running out of memory, is logged and ends the load with
				// null, which deliverBitmap treats as nothing to show.
				Logger3.w(TAG, e);
				System.gc();
			} catch (Throwable e) {
				Logger3.w(TAG, e);
				System.gc();
			}


			return null;

		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return loadBitmap(params);

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			updateProgress(values);
		}

		/**
		 * Reports the progress field rather than the published values. TaskProgressListener sets
		 * the field before publishing, so both hold the same number.
		 */
		protected void updateProgress(Integer... values) {

			if (options != null) {
				ProgressListener progressUpdate = options
						.getProgressUpdate();
				if (progressUpdate != null) {
					progressUpdate.updateProgress(options.getPosition(),
							progress);
				}
			}

		}

		@Override
		protected void onCancelled(Bitmap bmp) {
			handleCancelled(bmp);
		}

		protected void handleCancelled(Bitmap bmp) {
			// Here the count is lowered and the queue flushed only if cancelTask has not already
			// counted this task down. The progress entry is removed in every case.
			if (started && !decremented) {
				activeTaskCount--;
				if (IMChannel.DEBUG) {
					Logger3.d(TAG, "onCancelled mActiveTaskCount = "
							+ activeTaskCount);
				}
				decremented = true;
				flushRequests();

			}


			if (options != null) {
				ProgressListener progressUpdate = options
						.getProgressUpdate();
				if (progressUpdate != null) {
					progressUpdate.removeProgress(options.getPosition());
				}
			}
		}

		@Override
		protected void onPostExecute(Bitmap bmp) {
			deliverBitmap(bmp);
		}

		protected void deliverBitmap(Bitmap bmp) {
			// The count is lowered and the queue flushed before the result is examined, so the
			// next request starts even when this bitmap is discarded.
			if (started && !decremented) {
				activeTaskCount--;
				if (IMChannel.DEBUG) {
					Logger3.d(TAG, "onPostExecute mActiveTaskCount = "
							+ activeTaskCount);
				}
				decremented = true;
				flushRequests();
			}

			if (IMChannel.DEBUG) {
				Logger3.d(TAG, "onPostExecute url = " + url);
			}

			if (isCancelled()) {
				bmp = null;
			}

			if (options != null) {
				ProgressListener progressUpdate = options
						.getProgressUpdate();
				if (progressUpdate != null) {
					progressUpdate.removeProgress(options.getPosition());
				}
			}

			ImageView imageView = getTargetView(position);

			if (bmp != null && imageView != null) {
				if (IMChannel.DEBUG) {
					Logger3.d(TAG, "onPostExecute setImage " + url);
				}
				String tag = (String) imageView.getTag();
				// Shown only when the view still carries this task and either position is positive
				// or the tag equals this task's URL. For example, a view whose tag is B does not
				// receive the bitmap for A.
				if (position > 0 || (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(url) && tag.equals(url))) {
					setBitmapToView(imageView, bmp);
				}
			}
		}


		/**
		 * Returns the weakly held view only while its drawable still carries this task; null means
		 * the view was collected or was bound again.
		 */
		private ImageView getTargetView(int otherPosition) {
			final ImageView imageView = imageRef.get();
			final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView, otherPosition);
			if (this == bitmapWorkerTask) {
				return imageView;
			} else {
				if (IMChannel.DEBUG) {
					Logger3.d(TAG, "bitmapWorkerTask is null");
				}
			}
			return null;
		}

		private void setBitmapToView(ImageView imageView, Bitmap bmp) {
			imageView.setImageBitmap(bmp);
		}

		/**
		 * Reads imagesDir plus the given name. Options apply only if that file is at least 6 KB: a
		 * 5000-byte file decodes with null options. An empty url or name gives null.
		 */
		public Bitmap decode(String url, String tempUrl,
				BitmapFactory.Options options) {

			Bitmap bmp = null;
			String finalPath;
			BitmapFactory.Options opts = null;
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(tempUrl)) {

				long tempLen = AudioFileFactory.getFileSize(WangWangStoragePaths.imagesDir
						+ File.separator + tempUrl);
				if (tempLen >= 6 * 1024) {
					opts = options;
				}
				finalPath = WangWangStoragePaths.imagesDir + File.separator + tempUrl;
				bmp = AudioFileFactory.decodeBitmap(finalPath, opts);
				if (bmp != null) {
					return bmp;
				}
			}
			return bmp;
		}

		public Bitmap decode(String url, byte[] data) {
			return decode(url, data, null);

		}

		/**
		 * Same 6 KB rule, applied to the byte count: 6144 bytes or more uses the options, fewer
		 * decodes without them.
		 */
		public Bitmap decode(String url, byte[] data,
				BitmapFactory.Options options) {

			Bitmap bmp = null;
			BitmapFactory.Options opts = null;
			if (!TextUtils.isEmpty(url) && data != null) {
				if (data.length >= 6 * 1024) {
					opts = options;
				}
				bmp = AudioFileFactory.decodeBitmap(data, opts);
				if (bmp != null) {
					return bmp;
				}
			}
			return bmp;

		}

	}

	/**
	 * A placeholder drawable that records which task currently owns the view; getBitmapWorkerTask
	 * reads it back through the view.
	 */
	static class AsyncDrawable extends BitmapDrawable {
		private final BitmapWorkerTask bitmapWorkerTask;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				BitmapWorkerTask bitmapWorkerTask) {
			super(res, bitmap);
			this.bitmapWorkerTask = bitmapWorkerTask;
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTask;
		}


	}



}
