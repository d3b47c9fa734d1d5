/*
 * Loads local image files, scaled to a maximum width and height, into ImageViews. Bitmaps are
 * cached under "path_width_height" in an LRU cache capped at 10 MiB. A miss weakly registers the
 * view under its key in pendingViews and records the key as that view's latest request in
 * viewKeys. Only one LoadTask per key runs on the five-thread pool. When it finishes, the bitmap
 * goes to each live view whose latest key still matches, unless the view's tag is Boolean false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.taobao.util.TaoLog;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocalImageLoader {

	final String TAG = "LocalImageLoader";

	BitmapCache memCache;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes, measured by BitmapCache.sizeOf.
	 */
	int maxCacheSize = 10 * 1024 * 1024;

	/**
	 * Only a view's latest key is kept, so a recycled view asked for another image ignores an
	 * older bitmap that arrives late.
	 */
	WeakHashMap<ImageView, String> viewKeys = new WeakHashMap<ImageView, String>();
	HashMap<String, HashSet<ImageViewRef>> pendingViews = new HashMap<String, HashSet<ImageViewRef>>();
	LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
	ExecutorService executor = new ThreadPoolExecutor(5, 5, 10,
			TimeUnit.MILLISECONDS, taskQueue);
	/**
	 * Keys with a LoadTask already started, so repeated requests for one key only add views.
	 */
	HashSet<String> loadingKeys = new HashSet<String>();

	public LocalImageLoader() {
		memCache = new BitmapCache(maxCacheSize);
	}

	/**
	 * 加载本地图片到view，缓存中没有时异步加载
	 * 
	 * @return 图片已在缓存中并已设置到view时返回true
	 */
	public boolean loadImage(String path, int maxWidth, int maxHeight,
			ImageView view) {
		boolean fromCache = true;
		// For example, "a.jpg" at 64 by 64 gives the key "a.jpg_64_64".
		String key = getKeyForPath(path, maxWidth, maxHeight);
		Bitmap bitmap = memCache.get(key);
		if (bitmap == null) {
			fromCache = false;

			ImageViewRef imageViewRef = new ImageViewRef(view);
			viewKeys.put(view, key);
			HashSet<ImageViewRef> set = pendingViews.get(key);
			if (set == null) {
				set = new HashSet<ImageViewRef>();
				pendingViews.put(key, set);
			}
			set.add(imageViewRef);

			if (loadingKeys.contains(key)) {
				// 正在加载，加载完成后会设置到已登记的view上
			} else {
				loadingKeys.add(key);
				LoadRequest request = new LoadRequest();
				request.view = imageViewRef;
				request.path = path;
				request.width = maxWidth;
				request.height = maxHeight;
				request.key = key;
				new LoadTask().executeOnExecutor(executor, request);
			}
		} else {
			view.setImageBitmap(bitmap);
		}
		return fromCache;
	}

	public String getKeyForPath(String path, int maxWidth, int maxHeight) {
		return path + "_" + maxWidth + "_" + maxHeight;
	}

	/**
	 * Drops registrations, unstarted tasks and cached bitmaps; tasks already running still
	 * deliver.
	 */
	public void clear() {
		viewKeys.clear();
		pendingViews.clear();
		taskQueue.clear();
		TaoLog.Logd(TAG, "cleared blockingQueue " + taskQueue.size());
		memCache.evictAll();
	}

	public void destory() {
		clear();
		executor.shutdownNow();
		executor = null;
	}


	/**
	 * Returns the live views and removes references whose view has been garbage collected.
	 */
	private ArrayList<ImageView> getViewsForKey(String key) {
		ArrayList<ImageView> views = new ArrayList<ImageView>();
		HashSet<ImageViewRef> imageViewRefs = pendingViews.get(key);
		if (imageViewRefs != null) {
			Iterator<ImageViewRef> iterator = imageViewRefs.iterator();
			while (iterator.hasNext()) {
				ImageViewRef ref = iterator.next();
				if (ref.get() != null) {
					views.add(ref.get());
				} else {
					iterator.remove();
				}
			}
		}
		return views;
	}

	private int countViewsForKey(String key) {
		ArrayList<ImageView> views = getViewsForKey(key);
		int size = views.size();
		views.clear();
		return size;
	}

	class LoadRequest {
		ImageViewRef view;
		String path;
		String key;
		int width;
		int height;
	}

	class LoadTask extends AsyncTask<LoadRequest, Object, Bitmap> {

		LoadRequest request;

		@Override
		protected Bitmap doInBackground(LoadRequest... params) {
			return loadBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			deliverBitmap(result);
		}

		protected Bitmap loadBitmap(LoadRequest... params) {
			request = params[0];
			String path = request.path;
			int maxWidth = request.width;
			int maxHeight = request.height;
			String key = request.key;
			Bitmap bitmap = null;

			// If no live view still waits for this key, the file is not decoded and null is
			// returned.
			if (countViewsForKey(key) == 0) {
				return bitmap;
			}

			bitmap = BitmapCompressor.compressBitmap(path, maxWidth, maxHeight);
			if (bitmap != null) {
				// Only successful decodes are cached, so a failed path is tried again on the next
				// request.
				memCache.put(key, bitmap);
			}
			return bitmap;
		}

		/**
		 * Runs on the UI thread; request was set by loadBitmap on the worker thread.
		 */
		protected void deliverBitmap(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			String key = request.key;
			loadingKeys.remove(key);

			if (bitmap != null) {
				ArrayList<ImageView> views = getViewsForKey(key);
				if (views.size() == 0) {
					return;
				}
				for (ImageView view : views) {
					String vkey = viewKeys.get(view);
					if (vkey != null && vkey.equals(key)) {
						if (view != null) {
							boolean canSet = true;
							try {
								canSet = (Boolean) view.getTag();
							} catch (Exception e) {
								// 没有设置tag时拆箱会抛异常，此时默认可以设置图片
							}
							if (canSet) {
								view.setImageBitmap(bitmap);
								TaoLog.Logd(TAG, "设置图片 ");
							}
						}
						// Clears the view's key so that a later bitmap for this key does not
						// overwrite it.
						viewKeys.remove(view);
					}
				}
				views.clear();
			}
			// Removed even when the bitmap is null, so views that were waiting stay unset until
			// they are requested again.
			pendingViews.remove(key);
		}
	}

	class BitmapCache extends LruCache<String, Bitmap> {

		public BitmapCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Counts bytes, not entries; for example, a 64x64 ARGB_8888 bitmap counts as 16,384
			// bytes.
			return value.getByteCount();
		}

	}
}
