/*
 * Delivers images by URL to observers, from a small in-memory cache or from a background worker. A
 * cache hit notifies observers at once on the caller's thread with an ImageResult. A miss queues
 * the URL on DownloadThread, which decodes it to a 64x64 Drawable and posts the result to a
 * main-looper Handler. The Handler's CallbackHandler then caches the result and notifies
 * observers. prepare() must be called before anything is decoded, and destory() stops the worker
 * and drops the cache.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Observable;

public class AsyncImageLoader extends Observable {
	
	/***下载线程*/
	private DownloadThread downloader = null;
	/**handler的回调函数*/
	private Handler.Callback callback = new CallbackHandler(this);

	/**
	 * LruCache's default sizeOf counts entries, so at most five drawables stay cached.
	 */
	LruCache<String, Drawable> cache = new LruCache<String, Drawable>(5);
	
	/**
	 * Bound to the main looper, so CallbackHandler caches results and notifies observers on the UI
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), callback);
	
	public AsyncImageLoader() {
		downloader = new DownloadThread();
	}
	
	/** 让同包中的handler回调可以调用setChanged */
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}
	
	public void prepare() {
		downloader.open();
	}
	
	public synchronized void addUrl(String url) {
		Drawable drawable = cache.get(url);
		if (drawable != null) {
			ImageResult result = new ImageResult(url, cache.get(url));
			cache.put(result.getImgUrl(), result.getImg());
			// Observable.notifyObservers does nothing unless the changed flag is set first.
			setChanged();
			notifyObservers(result);
		} else {
			// The URL is queued before begin(), so the woken worker finds it in the queue.
			downloader.addDownUrl(url);
			if (!downloader.isRunning()) {
				downloader.begin();
			}
		}
	}
	
	public synchronized void cancelDownUrl(String url) {
		if (downloader != null && downloader.isRunning()) {
			downloader.removeDownUrl(url);
		}
	}
	
	public void pauseDown() {
		downloader.pause();
	}
	
	public void destory() {
		if (downloader != null) {
			downloader.pause();
			downloader.close();
			downloader = null;
		}
		if (cache != null) {
			cache.evictAll();
			cache = null;
		}
	}
	
	class DownloadThread extends Thread {
		
		/** 线程正在运行 */
		private boolean opened = false;
		
		/** 用户正在解码下载的图片 */
		private boolean running = false;
		
		private Thread worker = null;
		
		private ArrayList<String> urlQueue = new ArrayList<String>();
		
		public DownloadThread() {
			worker = new Thread(this);
		}
		
		/**
		 * Starts the worker thread only once; opened stays true until close().
		 */
		public void open() {
			if (!opened) {
				opened = true;
				worker.start();
			}
		}
		
		public boolean isRunning() {
			return running;
		}

		public void begin() {
			synchronized(this) {
				// Only a false-to-true change of running notifies, which wakes the worker out of
				// its wait() in run().
				if (!running) {
					running = true;
					synchronized(this) {
						try {
							notify();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		public void pause() {
			running = false;
		}
		
		/**
		 * Clearing opened and notifying lets a waiting worker leave its outer loop and end.
		 */
		public void close() {
			synchronized(this) {
				opened = false;
				notify();
			}
		}
		
		public synchronized void addDownUrl(String url) {
			urlQueue.add(url);
		}
		
		public synchronized void removeDownUrl(String url) {
			if (urlQueue != null && urlQueue.contains(url)) {
				urlQueue.remove(url);
			}
		}
		
		@Override
		public void run() {
			// Sleeps while not running, then drains the queue one URL at a time until it is empty
			// or pause() clears running.
			while (opened) {
				synchronized(this) {
					if (!running && opened) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
				while (running) {
					String downUrl;
					synchronized(this) {
						// With an empty queue, running is cleared and continue re-checks the loop
						// condition, which is now false, so the worker goes back to waiting.
						if (urlQueue.size() == 0) {
							running = false;
							continue;
						}
						downUrl = urlQueue.remove(0);
					}
					Drawable drawable = decodeDrawable(downUrl);
					ImageResult result = new ImageResult(downUrl, drawable);
					// The ImageResult travels in msg.obj to CallbackHandler.handleMessage on the
					// main thread.
					Message msg = new Message();
					msg.obj = result;
					//发送handler更新通知
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}
			}
		}
		
		private Drawable decodeDrawable(String imgUrl) {
			return BitmapCompressor.compressPic2Drawable(imgUrl, 64, 64);
		}
	}
	
	public class ImageResult {
		
		private String imgUrl;
		
		private Drawable img;
		
		public ImageResult(String imgUrl, Drawable img) {
			this.imgUrl = imgUrl;
			this.img = img;
		}

		public String getImgUrl() {
			return imgUrl;
		}
		
		public Drawable getImg() {
			return img;
		}
	}
}
