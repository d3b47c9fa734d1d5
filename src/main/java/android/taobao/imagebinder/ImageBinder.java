/*
 * Binds images fetched by URL to views, either as a background or as an ImageView source, on top
 * of an abstract cache and download backend that subclasses supply. Two concurrent maps track each
 * view: its entry holds the URL string while the image is pending and a DrawableProxy once bound.
 * setDrawable serves from memory when it can; otherwise it records the URL, shows an optional
 * progress drawable and starts a download. The download callbacks post messages to a main-looper
 * handler, whose handleMessage binds the result, progress or failure to each view still waiting on
 * that URL. Binding, recycle and flushImg2Cache must run on the main thread.
 */
package android.taobao.imagebinder;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.util.CalledFromWrongThreadException;
import android.taobao.util.SafeHandler;
import android.taobao.util.TaoLog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.taobao.tao.imagepool.BitmapConvertor;
import com.taobao.tao.imagepool.BitmapCreator;
import com.taobao.tao.imagepool.ImageFullLinkStatistics;
import com.taobao.tao.imagepool.ImagePool;
import com.taobao.tao.imagepool.ImageSizeCallback;
import com.taobao.tao.imagepool.utility.TBDrawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements Handler.Callback so that mMainHandler delivers its messages to handleMessage;
 * subclasses provide lookup, download, cancel and cache clearing.
 */
public abstract class ImageBinder implements  Handler.Callback{
    
    static ImageSizeCallback mImageSizeCallback = null;
    /**
     * Ratio applied to the view width in checkImageSize; with 1.0, a warning is logged once the
     * bitmap is wider than the view.
     */
    static float mCoef = 1.0f;
    protected BitmapConvertor mConvertor;

    /**
     * Static, so the coefficient is shared by every binder instance.
     */
    public static void setImageDownloadSizeMonitor(float coef, ImageSizeCallback call) {
		mImageSizeCallback = call;
		mCoef = coef;
	}
    
    private ImageBinderListener mImageBinderListener;
	private ImageBinderFailedListener mBinderFailedListener;
    // for anim
    private int mAnimId;
    /**
     * Only used to load the bind animation; the no-argument constructor leaves it null and mAnimId
     * 0, so no animation is loaded.
     */
    private Application mContext;
    /**
     * Per-unit delay for posting a finished image; onImageDownloaded multiplies it by the progress
     * argument, so 50 with progress 3 delays the bind by 150 ms.
     */
    private long mDelayTime = 0l;
    /**
     * Set only by flushImg2Cache(true) when the system property reads true; together with
     * mInGPUMode it decides whether flushing detaches drawables.
     */
    private boolean mForceGPU = false;
    private boolean mInGPUMode = false;

    public ImageBinder() {
    }
    
    public boolean ismInGPUMode() {
		return mInGPUMode;
	}

	public void setmInGPUMode(boolean gPUMode) {
		mInGPUMode = gPUMode;
	}

	public ImageBinder(int animId, Application context) {
    	this();
    	this.mAnimId = animId;
    	this.mContext = context;
    }
    
    public ImageBinder(int animId, Application context, BitmapConvertor convetor) {
    	this();
    	this.mAnimId = animId;
    	this.mContext = context;
    	this.mConvertor = convetor;
    }
    
    public void setDelayTime(long delaytime) {
        this.mDelayTime = delaytime;
    }

    /**
     * Returns true when the view ends up bound (or url is null) and false while the image is still
     * pending.
     */
    public boolean setBackgroundDrawable(String url, View view) {
        return setDrawable(url, view, mBkgMap, true);
    }
    
    public boolean setBackgroundDrawable(String url, View view, BitmapCreator creator) {
    	return setDrawable(url, view, mBkgMap, true, creator);
    }

    public boolean setImageDrawable(String url, ImageView view) {
        return setDrawable(url, view, mSrcMap, false);
    }
    
    public boolean setImageDrawable(String url, ImageView view, BitmapCreator creator) {
    	return setDrawable(url, view, mSrcMap, false, creator);
    }
    
    public abstract boolean setImageDrawableDelay(String url, ImageView view);

    public abstract void destroy();

    public abstract void stop();
    
    public abstract void resume();
    
    /**
     * Recycles every bound proxy, clears the affected views, releases the pool handlers held by
     * progress drawables, then empties all four maps before the subclass drops its cache.
     */
    public void recycle() {
    	if(Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
    		throw new CalledFromWrongThreadException();
    	}
    	// 回收干净所有的drawable文件
    	Object[] array = mBkgMap.entrySet().toArray();
    	for (int i = 0; i < array.length; i++) {
    		Object value = ((Map.Entry) array[i]).getValue();
    		if(value instanceof DrawableProxy) {
    			((DrawableProxy)value).recycle();
    			// Only proxy entries clear the view; views still waiting on a URL keep whatever
    			// drawable they show.
    			View key = (View) ((Map.Entry) array[i]).getKey();
    			key.setBackgroundDrawable(null);
    		}
    	}
    	mBkgMap.clear();
    	
    	array = mSrcMap.entrySet().toArray();
    	for (int i = 0; i < array.length; i++) {
    		Object value = ((Map.Entry) array[i]).getValue();
    		if(value instanceof DrawableProxy) {
    			((DrawableProxy)value).recycle();
    			View key = (View) ((Map.Entry) array[i]).getKey();
    			((ImageView)key).setImageDrawable(null);
    		}
    	}
    	mSrcMap.clear();
    	
    	// Progress drawables are not recycled like proxies; only TBDrawable ones hand their image
    	// handler back to the pool.
    	array = mProgressMap.entrySet().toArray();
    	for (int i = 0; i < array.length; i++) {
    		Object value = ((Map.Entry) array[i]).getValue();
    		
    		if(value != null && value instanceof TBDrawable) {
    			ImagePool.instance().releaseImageHandler(((TBDrawable)value).getImageHandler());
    		}
    	}
    	mProgressMap.clear();
    	mScaleTypeMap.clear();
    	
    	// Called last, after the maps no longer refer to any drawable.
    	clearCache();
    }

    public abstract void pauseDownload();
    
    public abstract void resumeDownload();

    // Rebinds views whose entries were reduced to URLs by flushImg2Cache
    public void flushCache2Img() {
    	// Outside GPU mode, flushImg2Cache left the proxies in place, so there are no URL-only
    	// entries to rebind.
    	if(!mForceGPU && ! mInGPUMode)
    		return;
    	Object[] array = mBkgMap.entrySet().toArray();
    	for (int i = 0; i < array.length; i++) {
    		Object value = ((Map.Entry) array[i]).getValue();
    		View key = (View) ((Map.Entry) array[i]).getKey();
    		if(value instanceof String) {
    			// Removing the entry first matters: setDrawable returns at once when the existing
    			// value equals the URL, so without the removal the view would never be rebound.
    			mBkgMap.remove(key);
    			setBackgroundDrawable((String)value, key);
    		}
    	}
    	
    	array = mSrcMap.entrySet().toArray();
    	for (int i = 0; i < array.length; i++) {
    		Object value = ((Map.Entry) array[i]).getValue();
    		ImageView key = (ImageView) ((Map.Entry) array[i]).getKey();
    		if(value instanceof String) {
    			mSrcMap.remove(key);
    			setImageDrawable((String)value, key);
    		}
    	}
    }
    
    /**
     * Flushes without forcing GPU mode, so drawables are detached only when mInGPUMode is set.
     */
    public void flushImg2Cache() {
    	flushImg2Cache(false);
    }

    // In GPU mode, unbinds drawables and keeps only their URLs so they can be rebound later
    public void flushImg2Cache(boolean forceGPU) {
    	if(Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
    		throw new CalledFromWrongThreadException();
    	}
    	// Reset on each call, so a plain flushImg2Cache() or any reflection failure below leaves
    	// forced GPU mode off.
    	mForceGPU = false;
    	if(forceGPU) {
    		try {
    			// read the hardware UI system property via reflection
    			Class clazz = Class.forName("android.os.SystemProperties");
    			Method method;
    			method = clazz.getMethod("getBoolean",String.class, 
    					boolean.class);
    			mForceGPU = (Boolean)method.invoke(clazz, HARDWARE_UI_PROPERTY, false);
    		} catch (IllegalArgumentException e) {
    			e.printStackTrace();
    		} catch (IllegalAccessException e) {
    			e.printStackTrace();
    		} catch (InvocationTargetException e) {
    			e.printStackTrace();
    		} catch (ClassNotFoundException e) {
    			e.printStackTrace();
    		} catch (NoSuchMethodException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	Object[] array = mBkgMap.entrySet().toArray();
    	for (int i = 0; i < array.length; i++) {
    		Object value = ((Map.Entry) array[i]).getValue();
    		if(value == null)
    			continue;
    		// Every proxy is flushed; the view is detached only in GPU mode.
    		if(value instanceof DrawableProxy) {
    			((DrawableProxy)value).flushImg2Cache();
    		}
    		if(mForceGPU || mInGPUMode) {
    			View key = (View) ((Map.Entry) array[i]).getKey();
    			key.setBackgroundDrawable(null);
    			if(value instanceof DrawableProxy) {
    				// Replacing the proxy with its URL turns the entry back into a pending one
    				// that flushCache2Img can rebind; a proxy without a URL stays in the map
    				// although its view no longer shows it.
    				String url = ((DrawableProxy)value).getUrl();
    				if(url != null)
    					mBkgMap.put(key, url);
    			}
    		}
    	}
    	
    	array = mSrcMap.entrySet().toArray();
    	for (int i = 0; i < array.length; i++) {
    		Object value = ((Map.Entry) array[i]).getValue();
    		if(value instanceof DrawableProxy) {
    			((DrawableProxy)value).flushImg2Cache();
    		}
    		if(mForceGPU || mInGPUMode) {
    			ImageView key = (ImageView) ((Map.Entry) array[i]).getKey();
    			key.setImageDrawable(null);
    			if(value instanceof DrawableProxy) {
    				String url = ((DrawableProxy)value).getUrl();
    				if(url != null)
    					mSrcMap.put(key, url);
    			}
    		}
    	}
    }

    protected abstract void clearCache();

    /**
     * Only posts from the caller's thread; the lookup through getDrawableInner happens here, so a
     * null result reaches handleMessage and is treated as a failure.
     */
    protected void onImageDownloaded(String url, int progress) {
        TaoLog.Logd("ImageBinder", "image download:" + url);

        // Skips URLs that no view is waiting on, as when the view has since been rebound to
        // another URL.
        if (mBkgMap.containsValue(url) || mSrcMap.containsValue(url)) {
            Message msg = Message.obtain();
            msg.what = UPDATE_IMG;
            DrawableProxy dp = getDrawableInner(url);
            msg.obj = dp;
            msg.getData().putString("url", url);
            if (mDelayTime != 0)
                mMainHandler.sendMessageDelayed(msg, mDelayTime * progress);
            else
                mMainHandler.sendMessage(msg);
        }
    }
    
    protected void onImageDownloadedFailed(String url, int progress) {
    	TaoLog.Logd("ImageBinder", "image download Failed:" + url);

    	// Failures are posted at once, without mDelayTime.
    	if (mBkgMap.containsValue(url) || mSrcMap.containsValue(url)) {
    		Message msg = Message.obtain();
    		msg.what = UPDATE_IMG_FAILED;
    		msg.obj = url;
    		mMainHandler.sendMessage(msg);
    	}
    }
    
    protected void onImageProgress(String url, int deal, int total) {
    	if(!isShowProgress())
    		return;
    	TaoLog.Logd("ImageBinder", "image onProgress:" + deal + "/" + total);

        if (mBkgMap.containsValue(url) || mSrcMap.containsValue(url)) {
            Message msg = Message.obtain();
            msg.what = UPDATE_PROGRESS;
            // The percent is rounded down to a multiple of ten: 37 of 100 gives 370/100 = 3, times
            // 10 = 30; a zero total gives 0.
            msg.obj = getPercentImage(total != 0 ? (deal * 10 / total) * 10 : 0, url);
            msg.getData().putString("url", url);
            // No message is sent when the maker is missing or returns null.
            if(msg.obj != null)
            	mMainHandler.sendMessage(msg);
        }
    }
    
    /**
     * Binds the downloaded proxy to each view whose entry still holds this URL and replaces the
     * entry with the proxy.
     */
    private void bindImg(Map map, String url, boolean isBackground, DrawableProxy dProxy) {
        Object[] array = map.entrySet().toArray();
        for (int i = 0; i < array.length; i++) {
            Object value = ((Map.Entry) array[i]).getValue();
            // Only the first matching view gets the passed proxy; each later match gets a fresh
            // proxy from getDrawableInner, so one proxy is not shared between views here.
            if (value instanceof String && url.equals(value)) {
            	DrawableProxy dp = null;
            	if(dProxy != null) {
            		dp = dProxy;
            		dProxy = null;
            	} else
            		dp = getDrawableInner(url);
                if (dp != null) {
                	View key = (View) ((Map.Entry) array[i]).getKey();
                	if(key == null) {
                		continue;
                	}
                	
                	// The progress placeholder is released before the real image replaces it.
                	Drawable temp = mProgressMap.get(key);
        			if(temp != null && temp instanceof TBDrawable) {
        				ImagePool.instance().releaseImageHandler(((TBDrawable)temp).getImageHandler());
        				mProgressMap.remove(key);
        			}
        			
                	// A listener returning true binds the image itself; the entry is then dropped
                	// and the proxy is not marked as bound, so later flushes and recycle leave
                	// that view alone.
                	if(mImageBinderListener != null && mImageBinderListener.onImageBind(url, isBackground, dp.getRealDrawable(), key)) {
                		map.remove(key);
                	} else {
                		checkImageSize(url, key, dp);
                		if(isBackground)
                			key.setBackgroundDrawable(dp);
                		else
                			if(key instanceof ImageView) {
                				ImageView requseView = (ImageView)key;
                				// Restores the scale type saved by setDrawable before the progress
                				// drawable changed it.
                				if(mScaleTypeMap.get(key) != null)
                					requseView.setScaleType(mScaleTypeMap.get(key));
                				requseView.setImageDrawable(dp);
                			}

                		if (mAnimId != 0) {
                			Animation animation = AnimationUtils.loadAnimation(mContext, mAnimId);
                			key.startAnimation(animation);

                			TaoLog.Logd("ImageBinder", "animation:" + key.toString());
                		}
                		// Marking the view lets handleMessage tell whether the proxy was used.
                		dp.setBindedView(key);
                		map.put(key, dp);
                		TaoLog.Logd("ImageBinder", "image download and bind:" + url);
                	}
                }
            }
        }
    }
    
    /**
     * Only logs. A view width of 0, as before layout, skips the check. Example: coef 1.0, view 200
     * px and bitmap 400 px gives 200 < 400, so a warning is logged.
     */
    public void checkImageSize(String url, View v, DrawableProxy dp) {
    	float w = v.getWidth();
    	float bw = dp.getBitmapWidth();
    	if(w > 0 && bw > 0 && (mCoef * w < bw)) {
    		Log.d(ImageBinder.class.getSimpleName(), "Image Size Warning url:" + url + ",view width：" + w +"，download width:" + bw);
    	}
    }
    
    /**
     * Runs on the main looper; returns false for unknown message codes.
     */
    public boolean handleMessage(Message msg){
    	boolean handled = false;
    	if (msg.what == UPDATE_IMG) {
            DrawableProxy dp = (DrawableProxy) msg.obj;
            // A null proxy means getDrawable found nothing after the download, so it is handled
            // like a failed download.
            if(dp == null) {
            	String url = msg.getData().getString("url");         
            	bindImageFail(mBkgMap, url, true);
            	bindImageFail(mSrcMap, url, false);
            }
            else {
                bindImg(mBkgMap, dp.getUrl(), true, dp);
                // The proxy goes to the source map only if no background view took it; otherwise
                // the source views get fresh proxies.
                if (dp.getBindedView() == null)
                	bindImg(mSrcMap, dp.getUrl(), false, dp);
                else
                	bindImg(mSrcMap, dp.getUrl(), false, null);

                // A proxy bound to no view, because no entry still matched or a listener took
                // over, is recycled at once.
                if (dp.getBindedView() == null) {
                	dp.recycle();
                }
            }
            handled = true;
        } else if (msg.what == UPDATE_PROGRESS) {
        	String url = msg.getData().getString("url"); 
        	Drawable d = (Drawable)msg.obj;
            bindProgressImg(mBkgMap, url, true, d);
            bindProgressImg(mSrcMap, url, false, d);
            handled = true;
        } else if (msg.what == UPDATE_IMG_FAILED) {
        	String url = (String)msg.obj;
        	bindImageFail(mBkgMap, url, true);
        	bindImageFail(mSrcMap, url, false);
        	handled = true;
        }
    	return handled;
    }

    /**
     * Shows the progress drawable on each view still pending on this URL and releases the pool
     * handler of the drawable it replaces. A listener returning true shows it itself, but the
     * drawable is still recorded in mProgressMap.
     */
    private void bindProgressImg(Map map, String url, boolean isBackground, Drawable d) {
    	if(d == null)
    		return;
    	Object[] array = map.entrySet().toArray();
    	for (int i = 0; i < array.length; i++) {
    		Object value = ((Map.Entry) array[i]).getValue();
    		if (value instanceof String && url.equals(value)) {
    			View key = (View) ((Map.Entry) array[i]).getKey();
    			if(key == null)
    				continue;
    			Drawable temp = mProgressMap.get(key);
    			if(temp != null && temp instanceof TBDrawable)
    				ImagePool.instance().releaseImageHandler(((TBDrawable)temp).getImageHandler());
    			mProgressMap.put(key, d);
    			if(!(mImageBinderListener == null ? false :mImageBinderListener.onProgressBind(url, d, key)))
    				if(key instanceof ImageView) {
    					((ImageView) key).setScaleType(mProgressScaleType);
    					((ImageView) key).setImageDrawable(d);
    				}
    				else
    					key.setBackgroundDrawable(d);
    		}
    	}
    }
    

    /**
     * A failed-bind listener returning true keeps the URL entry, so the view stays pending and a
     * later setDrawable with the same URL returns without downloading; otherwise the entry is
     * removed.
     */
    private void bindImageFail(Map map, String url, boolean isBkg) {
    	Object[] array = map.entrySet().toArray();
    	for (int i = 0; i < array.length; i++) {
    		Object value = ((Map.Entry) array[i]).getValue();
    		if (value instanceof String && url.equals(value)) {
    			View v = (View) ((Map.Entry) array[i]).getKey();
    			if(mBinderFailedListener == null ? false : mBinderFailedListener.onBindFailed(url, isBkg,v))
    				;
    			else
    				map.remove(v);
    		}
    	}
    }

    /**
     * Wraps the memory-only lookup used before a download; getDrawableInner wraps the full
     * getDrawable used after one.
     */
    private DrawableProxy getDrawableInMemInner(String url) {
        Drawable temp = getDrawableInMem(url);
        if (temp != null) {
            DrawableProxy dProxy = DrawableProxy.obtain(temp, url, this);
            return dProxy;
        }
        return null;
    }

    private DrawableProxy getDrawableInner(String url) {
        Drawable temp = getDrawable(url);
        if (temp != null) {
            DrawableProxy dProxy = DrawableProxy.obtain(temp, url, this);
            return dProxy;
        }
        return null;
    }

    private boolean setDrawable(String url, View requseView, Map map, boolean isBackgroud) {
    	return setDrawable(url, requseView, map, isBackgroud, null);
    }
    
    /**
     * Must be called on the main thread. The view's current entry decides the first step: the same
     * live proxy returns true at once, and the same pending URL returns false without a second
     * download. A different proxy is detached and recycled, and a different pending URL is
     * cancelled.
     */
    private boolean setDrawable(String url, View requseView, Map map, boolean isBackgroud, BitmapCreator creator) {
    	boolean success = false;
        
    	if(Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
    		throw new CalledFromWrongThreadException();
    	}
    	// Timing starts here and is cancelled when the image is already bound or is found in
    	// memory.
    	ImageFullLinkStatistics.statisticStartCacheTime(url, System.currentTimeMillis());
		
    	Object value = map.get(requseView);
        if (value != null) {
        	if(value instanceof DrawableProxy) {
        		// A recycled proxy is treated like a different URL, so the same URL is fetched
        		// again.
        		if(url == null || !url.equals(((DrawableProxy)value).getUrl()) || ((DrawableProxy)value).isRecycled()) {
        			if(isBackgroud)
        				requseView.setBackgroundDrawable(null);
        			else
        				((ImageView)requseView).setImageDrawable(null);
        			
        			((DrawableProxy)value).recycle();
        		} else {
        			success = true;
        			TaoLog.Logi("ImageBinder", "rebind and loaded:" + url);
        			ImageFullLinkStatistics.cancleStatistic(url);
        			return success;
        		}
        	} else if(value.equals(url)) {
        		TaoLog.Logi("ImageBinder", "rebind and loading:" + url);
        		return success;
        	} else {
        		cancelDownload((String)value);
        	}
        }
        
        // A null url clears the entry, after any old proxy was recycled above, and counts as
        // success.
        if (url == null) {
            success = true;
            TaoLog.Logi("ImageBinder", "url is null error");
            map.remove(requseView);
        } else {
            DrawableProxy dProxy = getDrawableInMemInner(url);
            if (dProxy != null) {
            	// The proxy is stored even when a listener binds it, unlike in bindImg, where a
            	// listener's bind drops the entry.
            	dProxy.setBindedView( requseView);
            	if(mImageBinderListener == null ? false : mImageBinderListener.onImageBind(url, isBackgroud, dProxy.getRealDrawable(), requseView))
            		;
            	else {
            		TaoLog.Logd("ImageBinder", "done:" + url);
            		if (isBackgroud) {
            			requseView.setBackgroundDrawable(dProxy);
            		} else {
            			((ImageView) requseView).setImageDrawable(dProxy);
            		}
            	}
                map.put(requseView, dProxy);
                TaoLog.Logd("ImageBinder", "image binded:" + url);
                success = true;
                ImageFullLinkStatistics.cancleStatistic(url);
            } else {
            	
                TaoLog.Logd("ImageBinder", "image to be downloaded:" + url);
                if(isShowProgress() && mPercentImageMaker != null){
                    // The original scale type is saved only while no progress drawable is
                    // recorded, so a repeat call during a download does not save the progress
                    // scale type instead.
                    if (!isBackgroud && requseView instanceof ImageView && !mProgressMap.containsKey(requseView)) {
                    	mScaleTypeMap.put(requseView, ((ImageView)requseView).getScaleType());
                    }
                    Drawable d = mPercentImageMaker.getProgressImage(0, url);
                    if(d != null) {
                    	if(mImageBinderListener == null ? false : mImageBinderListener.onProgressBind(url, d, requseView))
                    		;
                    	else {
                    		if (isBackgroud) {
                    			requseView.setBackgroundDrawable(d);
                    		} else {
                    			((ImageView) requseView).setScaleType(mProgressScaleType);
                    			((ImageView) requseView).setImageDrawable(d);
                    		}
                    	}
                    	
                    	// The previous placeholder's pool handler is released before it is
                    	// replaced.
                    	Drawable old = mProgressMap.get(requseView);
                    	if(old != null && old instanceof TBDrawable)
                    		ImagePool.instance().releaseImageHandler(((TBDrawable)old).getImageHandler());
                    	mProgressMap.put(requseView, d);
                    }
                }
                // Storing the URL marks the view as pending; the download callbacks match views by
                // this value.
                map.put(requseView, url);

                if (creator == null)
                	downloadImg(url);
                else
                	downloadImg(url, creator);
            }
        }
        return success;
    }


    /**
     * Source and background bindings: the value is the URL String while pending and a
     * DrawableProxy once bound. Loops over these maps iterate an array snapshot, so entries can be
     * put or removed in the middle of a loop.
     */
    private Map<ImageView, Object> mSrcMap = new ConcurrentHashMap<ImageView,Object>();
    private Map<View, Object> mBkgMap = new ConcurrentHashMap<View,Object>();
    /**
     * Current progress drawable for each view, kept so that its pool handler can be released when
     * it is replaced or when the image is bound.
     */
    private Map<View, Drawable> mProgressMap = new ConcurrentHashMap<View,Drawable>();
    /**
     * Scale type that each ImageView had before the progress drawable set mProgressScaleType.
     */
    private Map<View, ScaleType> mScaleTypeMap = new ConcurrentHashMap<View,ScaleType>();
    // 是否显示百分比／进度条
    private boolean mShowProgress = false;
    private ProgressImageMaker mPercentImageMaker;
    private ScaleType mProgressScaleType = ScaleType.CENTER;

    protected abstract void downloadImg(String url);
    protected abstract void downloadImg(String url, BitmapCreator creator);


    public void showProgress(boolean show) {
        mShowProgress = show;
    }

    public boolean isShowProgress() {
        return mShowProgress;
    }

    private Drawable getPercentImage(int percent, String url){
        if(mPercentImageMaker != null)
            return mPercentImageMaker.getProgressImage(percent, url);
        else
            return null;
    }

    public void setProgressImageMaker(ProgressImageMaker percentMaker) {
        this.mPercentImageMaker = percentMaker;

    }
    
    public void setProgressScaleType(ScaleType scaletype) {
        mProgressScaleType = scaletype;
    }
    
    public void setImageBinderListener(ImageBinderListener listener) {
    	this.mImageBinderListener = listener;
    }
    
    public void setImageBinderFailedListener(ImageBinderFailedListener listener) {
    	this.mBinderFailedListener = listener;
    }
    
    /**
     * Receives percents from 0 to 100 in steps of ten from onImageProgress, and 0 from setDrawable
     * when a download starts.
     */
    public static interface ProgressImageMaker{
        public Drawable getProgressImage(int percent, String url);
    }  
    
    /**
     * Each method returns true when it has displayed the drawable itself, so the binder skips
     * setting it on the view.
     */
    public static interface ImageBinderListener{
    	public boolean onImageBind(String url, boolean isBackgroud, Drawable d, View v) ;
    	public boolean onProgressBind(String url, Drawable d, View v) ;
    }
    
    public static interface ImageBinderFailedListener{
    	public boolean onBindFailed(String url, boolean isBackgroud, View v) ;
    }

    protected abstract void cancelDownload(String url) ;

    protected abstract Drawable getDrawable(String url);

    protected abstract Drawable getDrawableInMem(String url);
    protected abstract void releaseDrawable(Drawable d);
    
    /**
     * Message codes for handleMessage: bind a finished image, show progress, report a failure.
     */
    private static final int UPDATE_IMG = 1001;
    private static final int UPDATE_PROGRESS = 1002;
    private static final int UPDATE_IMG_FAILED = 1003;
    /**
     * Created on the main looper when the field is initialized, so handleMessage runs on the main
     * thread whichever thread posts to it.
     */
    private SafeHandler mMainHandler = new SafeHandler(Looper.getMainLooper(), this);
    private static final String HARDWARE_UI_PROPERTY = "persist.sys.ui.hw";
}
