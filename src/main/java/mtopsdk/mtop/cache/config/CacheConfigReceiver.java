/*
 * Reacts to the config-center broadcast for the API cache block group. On a pool thread it
 * re-reads all block configs, and for each block that is new or has a higher v than the one in
 * memory, it downloads the block's detail JSON over HTTP. It then applies the detail to
 * CacheConfigManager's block store, runtime tables and local storage, in that order.
 */
package mtopsdk.mtop.cache.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheDetailDo;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

import unnamed.HttpResponse2;
import unnamed.NetworkRequest;
import unnamed.HttpSenderImpl;

/**
 * 从configCenter对缓存信息进行更新的接收器
 */
public class CacheConfigReceiver extends BroadcastReceiver {

    private static final String TAG  = "mtopsdk.CacheConfigReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String actionName = intent.getAction();
        // The action is compared case-insensitively with the one ConfigContainer reports for the
        // group at the moment of receipt.
        if (!StringUtils.isBlank(actionName) && actionName.equalsIgnoreCase(ConfigContainer.getInstance().getIntentActionName("mtopsdk_apicache_blockinfo"))) {
            TBSdkLog.i(TAG, "[onReceive]  received cacheconfig broadcast. actionName=" + actionName);
            parseCacheConfigBroadcast();
        }

    }

    private void parseCacheConfigBroadcast() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Re-reads the whole group rather than using intent extras; a null map, meaning
                // nothing is configured, makes updateApiCacheDetail return at once.
                Map<String, ApiCacheBlockConfig> blockConifgMap = CacheConfigManager.getInstance().queryCacheBlockConfigFromConfigCenter();
                updateApiCacheDetail(blockConifgMap);
            }
        };
        try {
            // Submitted so the download and parsing do not run on the thread that delivers the
            // broadcast.
            MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(task);
            TBSdkLog.d(TAG, "submit parse CacheConfig task to ThreadPool");
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[updateApiCacheBlockSetting]submit updateTask to ThreadPool error ---" + e.toString());
        }

    }

    /***
     * 根据configCenter拉取到的配置信息，进行持久化缓存更新
     */
    final void updateApiCacheDetail(Map<String, ApiCacheBlockConfig> apiCacheBlockConfigMap) {
        if (apiCacheBlockConfigMap == null) {
            return;
        }
        CacheConfigManager cacheConfigMgr = CacheConfigManager.getInstance();
        for (Map.Entry<String, ApiCacheBlockConfig> entry : apiCacheBlockConfigMap.entrySet()) {
            String blockName = entry.getKey();
            ApiCacheBlockConfig latestApiCacheBlockConfig = entry.getValue();
            // The in-memory version decides: history v 3 and latest v 4 triggers a download, while
            // equal versions are skipped.
            ApiCacheBlockConfig historyApiCacheBlockConfig = cacheConfigMgr.getApiCacheBlockConfigByBlockName(blockName);

            // 如果原来没有这个缓存块的记录或者拉取到的最新配置是升级版本，则需要更新缓存数据，否则跳过
            if (historyApiCacheBlockConfig == null || historyApiCacheBlockConfig.v < latestApiCacheBlockConfig.v) {
                // Each block config names its own detail URL.
                ApiCacheDetailDo apiCacheDetailDo = getApiCacheDetailFromCDN(entry.getValue().url);
                if (apiCacheDetailDo != null) {
                    // Order: store config first, then the runtime tables, then local storage, so
                    // that initLoaclCacheSetting finds the detail on the next start.
                    cacheConfigMgr.setCacheBlockConfig(apiCacheDetailDo.cacheBlock);
                    cacheConfigMgr.updateRuntimeApiCache(blockName, apiCacheDetailDo, latestApiCacheBlockConfig);
                    cacheConfigMgr.saveApiCacheDetail(apiCacheDetailDo);
                } else {
                    // A failed download returns at once, so blocks later in the iteration are not
                    // processed in this broadcast.
                    return;
                }
            }
        }
    }

    /***
     * 从CDN获取ApiCacheBlock的缓存信息，并将其反序列化为ApiCacheDetailDo
     */
    private ApiCacheDetailDo getApiCacheDetailFromCDN(String url) {
        if (StringUtils.isBlank(url)) {
            TBSdkLog.e(TAG, "[getApiCacheDetailDoFromCDN] invalid cdn url");
            return null;
        }
        URL urlObj = null;
        try {
            // A URL that does not start with the HTTP protocol string gets it prepended before the
            // URL is parsed.
            if (!url.startsWith(ProtocolEnum.HTTP.getProtocol())) {
                urlObj = new URL(ProtocolEnum.HTTP.getProtocol() + url);
            } else {
                urlObj = new URL(url);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[getApiCacheDetailDoFromCDN] generate URL address error.---" + e.toString());
            return null;
        }
        HttpSenderImpl sender = new HttpSenderImpl(SDKConfig.getInstance().getGlobalContext());
        // Synchronous send, run on the pool thread that executes the update task.
        HttpResponse2 rsp = sender.syncSend(new NetworkRequest(urlObj), null);
        // Only a 200 response with a body is decoded as UTF-8 JSON; anything else, or a parse
        // error, yields null.
        if (rsp != null && rsp.getStatusCode() == HttpURLConnection.HTTP_OK && rsp.getBytedata() != null) {
            try {
                String apiCacheDetailJsonStr = new String(rsp.getBytedata(), "utf-8");
                return JSON.parseObject(apiCacheDetailJsonStr, ApiCacheDetailDo.class);
            } catch (Throwable e) {
                TBSdkLog.e(TAG, "[getApiCacheDetailDoFromCDN]parse apiCacheDetailDo json from cdn error ---" + e.toString());
                return null;
            }

        } else {
            TBSdkLog.e(TAG, "[getApiCacheDetailDoFromCDN] get apiCacheDetailDo  from cdn failed.");
            return null;
        }

    }

}
