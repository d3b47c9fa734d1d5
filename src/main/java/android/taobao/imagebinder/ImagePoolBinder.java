/*
 * Binds pool-loaded images to views by keeping a queue of URLs and feeding them, one at a time, to
 * an inner image group that the shared ImagePool polls for work. downloadImg appends to
 * mUrlsToLoad, scheduleNext walks that list from the mDownloadIndex cursor and turns each URL into
 * a handler, and feedImage removes finished URLs or re-queues failed ones at the end unless told
 * not to retry. The flag mIsPaused is shared by both classes: pausing stops scheduling and makes
 * setImageDrawableDelay stash view-URL pairs, which resumeDownload later replays. The queue and
 * cursor are only changed while holding the lock on mUrlsToLoad.
 */
package android.taobao.imagebinder;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.taobao.util.TaoLog;
import android.widget.ImageView;

import com.taobao.tao.imagepool.BitmapConvertor;
import com.taobao.tao.imagepool.BitmapCreator;
import com.taobao.tao.imagepool.ImageFullLinkStatistics;
import com.taobao.tao.imagepool.ImageGroupBase;
import com.taobao.tao.imagepool.ImageHandler;
import com.taobao.tao.imagepool.ImagePool;
import com.taobao.tao.imagepool.ImagePoolPrinter;
import com.taobao.tao.imagepool.ScheduleInfo;
import com.taobao.tao.imagepool.utility.TBDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/*
 * 图片组绑定工具类，管理一类图片组下载，加载 策略请参考{@link ImagePool}的说明 图片请以drawable形式加载
 *
 * <pre>
 * ImagePoolBinder imgBinder = new ImagePoolBinder(
 * 		&quot;testActivity&quot;, // Group Name
 * 		getApplication(), // Application
 * 		ImageGroup.STYLE_DYNAMIC_ANCHOR, // 背景任务组
 * 		ImageCacheHelper.POLICY_ALL);// 缓存策略
 *
 * ImageView m_imgView = (ImageView);
 * findViewById(android.R.id.text1);
 * Drawable inMem = imgBinder.getDrawableInMem(&quot;http://any-url&quot;);
 * if (inMem != null) {
 * 	// 内存缓存中的数据,直接返回
 * 	m_imgView.setImageDrawable(inMem);
 * 	return; // 返回
 * }
 * // 内存中没有, 可以选择同步设置
 * imgBinder.setImageDrawable(&quot;http://any-large-size-image-url&quot;,
 * 		m_imgView);
 * // 也可以选择默认加上 loading 图标，异步设置， 下载完成后会自动setImageDrawable
 * imgBinder.setImageDrawableDelay(&quot;http://any-large-size-image-url&quot;,
 * 		m_imgView);
 *
 * // 可以根据ListView的滚动状态暂停/恢复下载
 * imgBinder.pauseDownload();
 * imgBinder.resumeDownload();
 *
 * // 取消下载
 * imgBinder.cancelDownload(&quot;http://some-url-loading&quot;);
 *
 * // 析构
 * imgBinder.destroy();
 * </pre>
 *
 */
public class ImagePoolBinder extends ImageBinder {

	/**
	 * Optional per-URL bitmap creators registered by downloadImg; getDrawable passes the lookup
	 * result, null when none is registered, and scheduleNext picks the creator overload only when
	 * one exists.
	 */
	private Map<String, BitmapCreator> mMapUrlToCreator = new HashMap<String, BitmapCreator>();

	// 图片下载计数器
	private int mDownloadIndex = 0;
	/**
	 * Set by ImageGroupImp.pause and destroy, cleared by ImageGroupImp.resume; while true,
	 * scheduleNext hands out nothing and setImageDrawableDelay stashes instead of loading.
	 */
	private boolean mIsPaused = false;

	// ImagePool组
	private ImageGroupImp mImageGroup;
	// 缓存策略
	private int mCachePolicy;
	// 暂停时使用此容器来暂存View和对应的图片Url
	private ConcurrentHashMap<ImageView, String> mUrlContainer = new ConcurrentHashMap<ImageView, String>(
			16);

	// 以下参数为调试模式使用
	private ArrayList<String> mDebugUrls = new ArrayList<String>();

	/**
	 * Download queue: entries before mDownloadIndex have already been handed to the pool, entries
	 * from it onward are still waiting; finished URLs are removed, so the list holds only
	 * in-flight and pending work.
	 */
	private ArrayList<String> mUrlsToLoad = new ArrayList<String>();

	/**
	 * @param classHashCode
	 * @param groupName
	 * @param application
	 * @param priority
	 * @param cachePolicy
	 */
	public ImagePoolBinder(int classHashCode, String groupName,
			Application application, int priority, int cachePolicy) {
		super(classHashCode, application);

		mCachePolicy = cachePolicy;
		// The group is created with the same cache policy this binder uses for lookups, and its
		// constructor starts it right away.
		mImageGroup = new ImageGroupImp(groupName, application, priority,
				cachePolicy);
	}

	public ImagePoolBinder(int classHashCode, String groupName,
			Application application, int priority, int cachePolicy,
			BitmapConvertor convertor) {
		super(classHashCode, application, convertor);

		mCachePolicy = cachePolicy;
		mImageGroup = new ImageGroupImp(groupName, application, priority,
				cachePolicy);
	}

	public ImagePoolBinder(String groupName, Application application,
			int priority, int cachePolicy, BitmapConvertor convertor) {
		super(0, application, convertor);

		mCachePolicy = cachePolicy;
		mImageGroup = new ImageGroupImp(groupName, application, priority,
				cachePolicy);
	}

	public ImagePoolBinder(String groupName, Application application,
			int priority, int cachePolicy) {
		// Delegates with no convertor, so getDrawable falls back to the handler's plain drawable.
		this(groupName, application, priority, cachePolicy, null);

	}

	@Override
	protected Drawable getDrawableInMem(String url) {
		// Looks only in memory; a miss returns null here rather than starting a download.
		ImageHandler ih = ImagePool.instance().getImageHandlerInMemory(url);
		BitmapDrawable bd = null;
		if (ih != null) {
			bd = (BitmapDrawable) ih.getDrawable();
		}
		return bd;
	}

	@Override
	protected void releaseDrawable(Drawable drawable) {
		if (drawable != null) {
			// Drawables handed out by this binder are expected to be TBDrawable; the backing
			// handler is given back to the pool, and a drawable without one is only logged.
			ImageHandler handler = ((TBDrawable) drawable).getImageHandler();
			if (handler != null) {
				ImagePool.instance().releaseImageHandler(handler);
			} else {
				TaoLog.Loge("TaoSdk.ImgPool",
						"releaseDrawable not released");
			}
		}
	}

	@Override
	protected BitmapDrawable getDrawable(String url) {
		// Asks the pool for a handler using this binder's cache policy and any creator registered
		// for the URL.
		ImageHandler ih = ImagePool.instance().getImageHandler(url,
				mCachePolicy, mMapUrlToCreator.get(url));

		BitmapDrawable drawable = null;
		if (ih != null) {

			// A convertor given at construction transforms the image before it is returned.
			if (mConvertor != null) {
				drawable = (BitmapDrawable) ih.getDrawable(mConvertor);
			} else {
				drawable = (BitmapDrawable) ih.getDrawable();
			}
		}

		// A missing or recycled bitmap is reported as null so callers treat it like a miss rather
		// than drawing a dead bitmap.
		if (drawable == null || drawable.getBitmap() == null
				|| drawable.getBitmap().isRecycled()) {

			TaoLog.Logw("TaoSdk.ImgPool",
					"getImageHandler return a recycled drawable! ");

			return null;
		} else {
			return drawable;
		}

	}

	/*
	 * 异步设置；暂停时先暂存，恢复下载后再设置
	 */
	@Override
	public boolean setImageDrawableDelay(String url, ImageView into) {
		// When not paused, any stashed URL for this view is dropped first so a later resume does
		// not overwrite the fresh image with an old one.
		if (!mIsPaused) {
			mUrlContainer.remove(into);
			return setImageDrawable(url, into);
		} else {
			// While paused the view is cleared and only its latest URL is kept, since the map
			// holds one URL per ImageView; resumeDownload binds it later.
			mUrlContainer.put(into, url);
			into.setImageDrawable(null);
			return false;
		}
	}

	@Override
	public void pauseDownload() {
		// Delegates to the group, which lowers its pool priority and sets mIsPaused.
		mImageGroup.pause();
	}

	@Override
	public void resumeDownload() {
		// The group's resume clears mIsPaused, so the stashed view-URL pairs are then replayed
		// through setImageDrawable and the stash is emptied.
		mImageGroup.resume();
		if (!mIsPaused) {
			ConcurrentHashMap<ImageView, String> urlContainer = mUrlContainer;
			Iterator<Entry<ImageView, String>> iterator = urlContainer//
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<ImageView, String> entry = iterator.next();
				ImageView key = entry.getKey();
				String value = entry.getValue();
				setImageDrawable(value, key);
			}
			urlContainer.clear();
		}
	}

	@Override
	protected void downloadImg(String url) {
		downloadImg(url, null);
	}

	@Override
	protected void downloadImg(String url, BitmapCreator bitmapCreator) {
		// Records the end of the cache phase for this URL with the current time before it is
		// queued.
		ImageFullLinkStatistics.statisticEndCacheTime(url,
				System.currentTimeMillis());

		// Queue append and creator registration happen under the lock that scheduleNext holds, so
		// scheduleNext never sees a queued URL before its creator is registered.
		synchronized (mUrlsToLoad) {
			mUrlsToLoad.add(url);
			if (bitmapCreator != null) {
				mMapUrlToCreator.put(url, bitmapCreator);
			}
		}
		// When not paused, resumeDownload restores the group's normal priority and binds any
		// stashed views.
		if (!mIsPaused) {
			resumeDownload();
		}

		// With a debug printer installed, URLs from hosts other than the one fixed host are
		// collected for the report printed in destroy.
		if (ImagePool.instance().getDebugPrinter() != null
				&& !"gw.alicdn.com".equals(Uri.parse(url).getHost())) {
			mDebugUrls.add(url);
		}
	}

	@Override
	public void destroy() {

		// The group is destroyed first, which sets mIsPaused and removes it from the pool so
		// nothing new is scheduled while the stash is cleared.
		mImageGroup.destroy();
		ConcurrentHashMap<ImageView, String> map = mUrlContainer;
		Iterator<Entry<ImageView, String>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<ImageView, String> entry = iterator.next();
			String url = entry.getValue();
			// Each view still in the stash never gets its image, so its URL's statistic is
			// cancelled.
			ImageFullLinkStatistics.cancleStatistic(url);
		}
		map.clear();
		recycle();

		ImagePoolPrinter debugPrinter = ImagePool.instance().getDebugPrinter();
		if (debugPrinter != null) {
			if (mDebugUrls.size() > 0) {
				// Two header entries, the label and the group name, are inserted at the front so
				// the printed array reads label, group, then URLs; clearing afterwards means a
				// second destroy prints nothing.
				mDebugUrls.add(0, "Image_Host");
				mDebugUrls.add(1, mImageGroup.getGroupName());
				debugPrinter.printExt(mDebugUrls.toArray(new String[mDebugUrls
						.size()]));
				mDebugUrls.clear();
			}
		}
	}

	@Override
	protected void cancelDownload(String url) {
		TaoLog.Logd("ImagePoolBinder", "cancelDownload:" + url);
		// Cancels the statistic and the pool load before dropping the URL from the queue under the
		// lock.
		ImageFullLinkStatistics.cancleStatistic(url);
		ImagePool.instance().cancelLoad(url);
		synchronized (mUrlsToLoad) {
			removeDownloadUrl(url);
		}
	}

	/**
	 * Caller must hold the mUrlsToLoad lock. Removing an entry before the cursor shifts later
	 * entries left, so the cursor is decremented to keep pointing at the same next URL. Example:
	 * queue [a, b, c] with cursor 2; removing a gives [b, c] and cursor 1, so c is still next,
	 * while removing c at index 2 leaves the cursor at 2. An absent URL changes nothing.
	 */
	private void removeDownloadUrl(String url) {
		int indexOf = mUrlsToLoad.indexOf(url);
		if (indexOf < mDownloadIndex && indexOf != -1) {
			mDownloadIndex--;
		}
		if (indexOf != -1) {
			try {
				mUrlsToLoad.remove(indexOf);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void clearCache() {
		// Only cache policy 0 triggers a pool-wide clearCache(0); other policies keep their cache.
		if (mImageGroup.getCachePolicy() == 0) {
			ImagePool.instance().clearCache(0);
		}
	}

	/**
	 * Group the pool polls for this binder: it hands out queued URLs, reports results to the
	 * binder's callbacks, and moves its pool priority on pause and resume. The list-feeding
	 * methods below are no-ops; work reaches the group only through mUrlsToLoad.
	 */
	public class ImageGroupImp extends ImageGroupBase {

		public ImageGroupImp(String name, Application app, int priority,
				int cacheMode) {
			super(name, app, priority, cacheMode);
			setImageListener(this);
			start();
		}

		@Override
		public ScheduleInfo scheduleNext() {
			// While paused nothing is handed out and the cursor stays put, so scheduling continues
			// from the same place after resume.
			if (mIsPaused) {
				return null;
			}
			synchronized (mUrlsToLoad) {

				// Advances the cursor past each entry taken, skipping nulls, and wraps the first
				// non-null URL in a new handler; the stored index is the cursor after the
				// increment. Example: queue [a, null, c] with cursor 1 skips null, takes c, and
				// leaves cursor and index at 3.
				int urlsCount = mUrlsToLoad.size();
				{
					// 跳过为null的url，直到找到下一个待下载的图片
					while (mDownloadIndex < urlsCount) {

						try {
							String nextToLoad = mUrlsToLoad.get(mDownloadIndex);
							mDownloadIndex++;
							TaoLog.Logd("ImagePoolBinder",
									"get url to download:" + toString()
											+ nextToLoad);
							if (nextToLoad != null) {
								ScheduleInfo scheduleInfo = new ScheduleInfo();
								scheduleInfo.index = mDownloadIndex;
								// A URL with a registered creator goes through the creator
								// overload; either way a created handler is tagged with the group
								// name.
								if (nextToLoad != null && mMapUrlToCreator != null
										&& (mMapUrlToCreator.get(nextToLoad) != null)) {
									scheduleInfo.ih = ImagePool
											.instance()
											._createImageHandler(
													nextToLoad,
													m_cachePolicy,
													mMapUrlToCreator.get(nextToLoad));
									if (scheduleInfo.ih != null) {
										scheduleInfo
												.ih.setViewTag(getGroupName());
									}
								} else {
									scheduleInfo.ih = ImagePool.instance()
											._createImageHandler(nextToLoad,
													m_cachePolicy);
									if (scheduleInfo.ih != null)
										scheduleInfo.ih
												.setViewTag(getGroupName());
								}
								return scheduleInfo;
							}
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
							// If the queue and cursor ever disagree, this round hands out nothing.
							return null;
						}
					}
				}

			}
			return null;
		}

		@Override
		public void feedImage(int result, String url, int cacheMode) {
			// 0: 下载成功, -2: 失败且不再重试
			if (result == 0) {
				// Success removes the URL, adjusting the cursor, before the binder is told so the
				// image can be bound.
				TaoLog.Logd("ImagePoolBinder", "downloadSuccess:" + url);
				synchronized (mUrlsToLoad) {
					removeDownloadUrl(url);
				}
				onImageDownloaded(url, cacheMode);
			} else {
				TaoLog.Logd("ImagePoolBinder", "downloadFailed:" + url);

				synchronized (mUrlsToLoad) {
					// Failure removes the URL the same way, then any code other than -2 appends it
					// to the end for a retry after the rest of the queue, while -2 reports a final
					// failure. If the URL is no longer queued, remove(-1) throws and the catch
					// skips both the retry and the failure callback.
					int indexOf = mUrlsToLoad.indexOf(url);
					if (indexOf < mDownloadIndex && indexOf != -1) {
						mDownloadIndex--;
					}
					try {
						mUrlsToLoad.remove(indexOf);
						if (result != -2) {
							mUrlsToLoad.add(url);
						} else {

							TaoLog.Logd("ImagePoolBinder",
									"FAIL_NO_REPEAT:" + url);

							onImageDownloadedFailed(url, cacheMode);
						}
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
				// Both failure paths end by resuming the group, which restores its priority and
				// clears mIsPaused.
				resume();
			}

		}

		@Override
		public void clear() {
			if (mImageGroup.getCachePolicy() == 0) {
				ImagePool.instance()
						.clearCache(0);
			}
		}

		@Override
		public void pause() {
			// Moves the group from its own priority to priority 2 in the pool before setting the
			// flag; resume reverses the same change.
			ImagePool.instance().groupPriorityChanged(this, m_priority,
					2);
			mIsPaused = true;
		}

		@Override
		public void resume() {
			ImagePool.instance().groupPriorityChanged(this,
					2, m_priority);
			mIsPaused = false;
		}

		@Override
		public void setURIList(ArrayList list) {
		}

		@Override
		public void appendList(ArrayList list) {
		}

		@Override
		public void appendURIList(ArrayList list) {
		}

		@Override
		public void deleteImage(String url) {
		}

		@Override
		public void setHandlerList(ArrayList list) {
		}

		@Override
		public void destroy() {
			// Setting the flag first stops scheduleNext from handing out work while the group
			// unregisters its listener and leaves the pool.
			mIsPaused = true;
			clear();
			setImageListener(null);
			ImagePool.instance().removeGroup(this);
		}

		@Override
		public boolean setActiveWindow(int from, int to) {
			// Every window is accepted; the group does not limit itself to a range.
			return true;
		}

		@Override
		public void onProgress(String view_tag, int result, int cacheMode,
				String url, int size) {
			// Forwards the URL, result and cache mode; the view tag and size are not used.
			onImageProgress(url, result, cacheMode);
		}

	}

	@Override
	public void stop() {
		// Pausing comes before flushImg2Cache(true); resume reverses the order, restarting
		// downloads before flushCache2Img.
		pauseDownload();
		flushImg2Cache(true);
	}

	@Override
	public void resume() {
		resumeDownload();
		flushCache2Img();
	}
}
