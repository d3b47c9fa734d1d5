/*
 * Default URL cache policy: decides from a rule map whether a URL may be cached, turns cached file
 * info into WebView responses, and starts rule downloads. Rules are parsed lazily from stored
 * config text on the first getCacheRule call and then kept in mCacheruleMap. updateCacheRule
 * starts an asynchronous download whose listener receives this instance, with isUpdating stopping
 * a second download from starting. The constructor resolves the rule URL, reads the device class
 * and initialises the SDK URL cache with the given disk path and capacity.
 */
package android.taobao.windvane.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.WVConfigUtils;
import android.taobao.windvane.config.WVServerConfig;
import android.taobao.windvane.connect.ApiUrlManager;
import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.util.CommonUtils;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

import unnamed.ConfigDownloadListener;

public class WVURLCacheDefault implements WVURLCacheInterface{
	public String TAG = WVURLCacheDefault.class.getSimpleName();
	/**
	 * The initial true is replaced in the constructor; while true, image URLs are never cached.
	 */
	private boolean isLowendPhone = true;
    private String CacheRuleUrl;//规则更新url
    public String SPNAME = "WVURLCacheDefault";//规则存储sharepreference name
	public boolean isUpdating = false;
	
	public Map<String, WVURLCaCheRuleData> mCacheruleMap;//规则数据

	public WVURLCacheDefault(Context context, String diskCache,
			int nCapacity) {
		super();
		this.CacheRuleUrl = ApiUrlManager.getConfigUrl("cacheRule.json", "2");
		this.isLowendPhone = CommonUtils.isLowendPhone(); 
		
		WindVaneSDK.initURLCache(context, diskCache, nCapacity);		
	}

	/**
	 * 根据规则判断url是否应该缓存
	 */
	@Override
	public boolean isCacheEnabled(String url) {
		// True only when rules exist, the URL matches one, and it is not an image on a low-end
		// phone; e.g. an image URL matching a rule still returns false on a low-end device.
		if(getCacheRule() != null){
			WVURLCaCheRuleData wvurlRule = WVCacheRuleHelper.isMatched(url, getCacheRule());
			if (isLowendPhone && WVUrlUtil.isImg(url)){
				return false;			
			}
			if(wvurlRule != null){
				return true;				
			}
		}
		return false;
	}

	/**
	 * 如果url匹配规则的话是否开启缓存
	 */
	@Override
	public boolean isOpenURLCache() {
		return WVServerConfig.CACHE;
	}
	
	/**
	 * 更新缓存规则
	 */
	@Override
	public void updateCacheRule() {
		if (!isUpdating) {
			// Set before connecting so a second call while the download is in flight does nothing.
			isUpdating = true;
            ConfigDownloadListener listener = new ConfigDownloadListener(this);
            ConnectManager.getInstance().connect(CacheRuleUrl, listener);
		}
	}

	/**
	 * 读取配置文件
	 */
	protected String readConfigFile(){
		// With the empty prefix the key is just "wv-data", kept in this class's own store rather
		// than WVConfig's.
		return ConfigStorage.getStringVal(SPNAME, getStorageKeyPrefix() + "wv-data");
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse getCache(WebView view, String url,
			String pageUrl) {
		// Returns null when no cached or downloadable file info exists; the monitor hears of a 200
		// only when the cached size is positive.
		WVWrapFileInfo wvFileinfo =WVWrapFileInfo.wrapperResponse(view,url,pageUrl);
		WebResourceResponse wre = null;
		if(wvFileinfo !=null){
			if(wvFileinfo.size > 0 && WVMonitorService.getPerformanceMonitor() != null){
				WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null,0);
			}
			if (TaoLog.getLogStatus()) {
				TaoLog.d(TAG,"debuginfo WebResourceResponse url ： "+ url +" mimetype: " + wvFileinfo.mimeType +"  info.encoding:" + wvFileinfo.encoding);
			}
			wre = new WebResourceResponse(wvFileinfo.mimeType,wvFileinfo.encoding,wvFileinfo.inputStream);
		}
		return wre;
	}

	/**
	 * 获取当前缓存规则配置
	 */
	@Override
	public Map<String, WVURLCaCheRuleData> getCacheRule() {
		// Read once; since a non-null map is never reread here, newly downloaded rules take effect
		// only when the map is replaced or set back to null.
		if (mCacheruleMap == null){
            mCacheruleMap = WVCacheRuleHelper.updateCacheRule(readConfigFile());
		}
		return mCacheruleMap;
	}
	
	/**
	 * Unlike WVConfig, keys are not namespaced by class name.
	 */
	public final String getStorageKeyPrefix() {
		return "";
	}

	@Override
	public boolean isNeedupdateCacheRule(boolean updateNow) {
		return WVConfigUtils.isNeedUpdate(updateNow,SPNAME,getStorageKeyPrefix());
	}

}
