/*
 * Downloads one resource URL on whatever thread runs it, through the registered network proxy when
 * that proxy says it supports the URL and over plain HTTP otherwise. It then reports start time,
 * end time and status to the performance monitor and passes body and headers to the listener.
 * requestBySpdy falls back to requestByHttp when the proxy returns nothing or a status other than
 * 200 or 304. A failed HTTP request sets the shared lock's result to -1. Listener callbacks from
 * every instance are serialized through one static monitor.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.IResponse;
import android.taobao.windvane.connect.WVNetWorkProxy;
import android.taobao.windvane.connect.WebListenerEx;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;
import android.taobao.windvane.thread.LockObject;
import android.taobao.windvane.util.TaoLog;

import java.util.Map;

/**
 * 资源下载器
 *
 */
public class WVResDownloader implements Runnable {
	private static String TAG = "WVResDownloader";
	
	private String url;// URL
	private Map<String, String> httpHeaders;
	private WebListenerEx listener;
	private LockObject lock;
	/**
	 * Static, so callbacks from downloads running at the same time on different instances never
	 * overlap.
	 */
	private static Object slock = new Object();
	/**
	 * Carries a result from the request methods to run; statusCode stays -1 and data stays null
	 * when no usable response arrived, and isHttp is cleared only when the proxy path served the
	 * body.
	 */
	class ResponseData{
		byte data[] = null;
		int statusCode = -1;
		Map<String, String> headers = null;
		WVPerformanceMonitorInterface.NetStat netStat = null;
		boolean isHttp = true;

		private ResponseData() {}
	}

	/**
	 * Only stores the request parameters; nothing is fetched until run is called.
	 */
	public WVResDownloader(String u, Map<String, String> headers,
			WebListenerEx listener,LockObject l, String webResponseCallback) {
		this.listener = listener;
		this.url = u;
		this.httpHeaders = headers;
		this.lock = l;
	}

	public void run() {

		long reqBeginTime = System.currentTimeMillis();
		ResponseData response = new ResponseData();
		// The proxy path needs both a registered proxy and its support for this exact URL;
		// otherwise HTTP is used directly.
		if(WVNetWorkProxy.getInstance().getNetWorkProxy()!= null && WVNetWorkProxy.getInstance().getNetWorkProxy().isSupportSpdy(GlobalConfig.context, this.url)) {
			response = requestBySpdy(this.url);
		} else {
			response = requestByHttp(this.url);
		}
		long reqEndTime = System.currentTimeMillis();
		// The elapsed time includes any fallback from the proxy to HTTP, so a fallback request is
		// logged as one long request.
		long useTime = reqEndTime - reqBeginTime;
        if(WVMonitorService.getPerformanceMonitor() != null){
            WVMonitorService.getPerformanceMonitor().didResourceStartLoadAtTime(this.url,reqBeginTime);
            WVMonitorService.getPerformanceMonitor().didResourceFinishLoadAtTime(this.url,reqEndTime);
            WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(this.url, response.statusCode, 1, response.headers, response.netStat,0);
        }
        
		synchronized (slock) {
			if (listener != null) {
				// On failure data is null, so the listener must accept a null body.
				listener.callback(response.data, response.headers, 1, lock);
			}
		}
		
		//for gc
		listener = null;
		// Logs "Spdy" only when the proxy path succeeded; a request that fell back to HTTP logs
		// "Http".
		String networkType = response.isHttp == true? "Http" : "Spdy";
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG,"NetWorkType: " + networkType + "   url ："+ url +"   cost time: "+useTime);
		}
	}
	
	/**
	 * Synchronous request with redirects followed; only 200 and 304 count as success, and only
	 * then are the body and a "response-code" header set. The headers map also gains a "url" entry
	 * holding the requested URL.
	 */
	private ResponseData requestByHttp(String url){
		ResponseData response = new ResponseData();
		HttpRequest request = new HttpRequest(url);
		request.setHeaders(httpHeaders);
        request.setRedirect(true);
        HttpResponse result = new HttpConnector().syncConnect(request);
        if (result != null) {
            response.headers = result.getHeaders();
            response.headers.put("url", url);
            response.statusCode = result.getHttpCode();
        }
        // With no response object statusCode is still -1, so it takes this error branch.
        if (response.statusCode != 200 && response.statusCode != 304) {
            if (lock != null) {
                lock.result = -1;
            }
            TaoLog.d(TAG,"http error url : " + url + "httpCode:" + response.statusCode + "\n Header:" + response.headers);
        } else {
            response.headers.put("response-code", String.valueOf(response.statusCode));
            response.data = result.getData();
        }
        return response;
	}
	
	private ResponseData requestBySpdy(String url){
		ResponseData response = new ResponseData();
        boolean spdyOnly = false;
        IResponse res = WVNetWorkProxy.getInstance().getNetWorkProxy().getWebResourceResponse(GlobalConfig.context, url, httpHeaders, true, spdyOnly, 1);
        if(res != null) {
        	response.statusCode = res.getStatusCode();
            response.headers = res.getHeadersMap();
            response.headers.put("url", url);
            if (response.statusCode != 200 && response.statusCode != 304) {
            	// Any other status throws away the proxy response and repeats the request over
            	// HTTP, so, for example, a 404 costs two requests.
            	response = requestByHttp(url);
            } else {
                response.headers.put("response-code", String.valueOf(response.statusCode));
                response.data = res.getData();
                // netStat is set only here, so results served over HTTP report a null network stat
                // to the monitor.
                response.netStat = res.mNetstat;
                response.isHttp = false;
            }
        }else{
            response = requestByHttp(url);
        }
        return response;
	}

}
