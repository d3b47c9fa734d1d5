/*
 * Extends cached file metadata with a stream and size for building WebView responses, and resolves
 * a URL to such a response. HTML URLs always trigger a background refresh through the cache
 * manager and are served from cache only when a cached copy exists. Other resources are served
 * from cache when present, otherwise downloaded synchronously on the calling thread using the web
 * view's handler. HTML entries also count as expired when their expiry lies too far in the future.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.connect.WVNetWorkProxy;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.util.CommonUtils;
import android.taobao.windvane.util.StorageMgr;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.InputStream;

/**
 * Wrap WVFileInfo, add WebResourceResponse.
 *
 */
public class WVWrapFileInfo extends WVFileInfo {
	private static String TAG = "WVWrapFileInfo";

	public InputStream inputStream; // inputStream
	public long size;               // Size
	/**
	 * 1000 * 60 * 30 = 1,800,000 ms, i.e. 30 minutes.
	 */
	private static final long MAX_AGE_FOR_HTML = 1000 * 60 * 30;

	/**
	 * Expired when expireTime has passed, or for HTML when expireTime is more than 30 minutes
	 * ahead; e.g. HTML expiring in one hour is expired, a script with the same expiry is not.
	 */
	@Override
	public boolean isExpired() {
		boolean ret = true;
		long delta = expireTime - System.currentTimeMillis();

		if (delta < 0
				|| (CommonUtils.isHtml(mimeType) && delta > MAX_AGE_FOR_HTML)) {
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * Never returns null; with null info every field keeps its default, and inputStream and size
	 * are always left unset.
	 */
	public static WVWrapFileInfo wrap(WVFileInfo info) {
		WVWrapFileInfo webResponse = new WVWrapFileInfo();
		if (info != null) {
			webResponse.etag = info.etag;
			webResponse.expireTime = info.expireTime;
			webResponse.lastModified = info.lastModified;
			webResponse.fileName = info.fileName;
			webResponse.mimeType = info.mimeType;
			webResponse.encoding = info.encoding;
		}

		return webResponse;
	}
	
	
	/**
	 * Returns null for HTML with no cached copy, when the SD card is needed but unavailable, or
	 * when the synchronous download yields nothing or no mime type.
	 */
	public static WVWrapFileInfo wrapperResponse(WebView wView, String url,
			String wvUCParams) {
		WVWrapFileInfo webResponse = WVCacheManager.getInstance()
				.getFromCache(url);
		if (WVUrlUtil.isHtml(url)) {
			// 刷新缓存，后台异步更新
			if(TaoLog.getLogStatus()){
				TaoLog.d(TAG,"debuginfo Wrap response is html, check and update in background. url: " + url);
			}
			// Runs even on a cache hit, so every HTML request re-checks the network in the
			// background.
			WVCacheManager.getInstance().downloadResource(url, webResponse,
					wvUCParams);
			if (webResponse != null) {
				//如果有缓存， 缓存可用。
				if(TaoLog.getLogStatus()){
					TaoLog.d(TAG,"debuginfo Wrap response is html, hit cache. url: " + url);
				}
                if(WVMonitorService.getPerformanceMonitor()!=null){
                    // A URL equal to the page URL is reported as a page load, anything else as a
                    // sub-resource.
                    if(url.equals(wvUCParams)){
                        WVMonitorService.getPerformanceMonitor().didGetPageStatusCode(url, 200, 2, "", "", null,null);
                    }else{
                        WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null,0);
                    }
                }
				return webResponse;
			}
		} else {
			if (webResponse != null) {
				//有缓存， 缓存可用。
				if(TaoLog.getLogStatus()){
					TaoLog.d(TAG, "debuginfo Wrap response hit cache. url: "
							+ url);
				}
                if(WVMonitorService.getPerformanceMonitor()!=null){
                    WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null,0);
                }
                if(WVNetWorkProxy.getInstance().getNetWorkProxy()!=null){
                    //清除spdy的网络状态
                    WVNetWorkProxy.getInstance().getNetWorkProxy().resetStat(url);
                }
				return webResponse;
			} else {
				if (TaoLog.getLogStatus()) {
					TaoLog.d(TAG,
							"debuginfo Wrap response cache not exist or expired, sync from network. url: "
									+ url);
				}

				if (WVCacheManager.getInstance().isSDCard()) {// need sdcard
					if (!StorageMgr.checkSDCard()) {
						return null;
					}
				}
				// 同步下载
				webResponse = WVCacheManager.getInstance().syncGetFromCache(
						url, webResponse, wvUCParams,
						((WVWebView) wView).getWVHandler());
				if (webResponse == null
						|| TextUtils.isEmpty(webResponse.mimeType)) {
					return null;
				}
				return webResponse;
			}

		}
		return null;
	}
}
