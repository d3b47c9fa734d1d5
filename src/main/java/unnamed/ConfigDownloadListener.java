/*
 * Handles the response of a cache-rule configuration download for the given cache object. A body
 * that parses as a successful API result and yields a non-empty rule map is saved to config
 * storage with the current time. That map then replaces the cache's in-memory rule map. The
 * cache's isUpdating flag is cleared on every path, so another update can start.
 */
package unnamed;

import android.taobao.windvane.cache.WVCacheRuleHelper;
import android.taobao.windvane.cache.WVURLCaCheRuleData;
import android.taobao.windvane.cache.WVURLCacheDefault;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ConfigDownloadListener extends HttpConnectListener<HttpResponse> {
    final WVURLCacheDefault cacheDefault;

    public ConfigDownloadListener(WVURLCacheDefault cacheDefault){
        this.cacheDefault = cacheDefault;
    }
    @Override
    public void onFinish(HttpResponse response, int accessId) {

        // With no body there is nothing to apply; the flag is reset here because the try/finally
        // below is not reached.
        if (response == null || response.getData() == null) {
            cacheDefault.isUpdating = false;
            return;
        }

        try {
            String jsonData = new String(response.getData(), "utf-8");

            // The log string is only built when logging is switched on.
            if (TaoLog.getLogStatus())
                TaoLog.d(cacheDefault.TAG,
                        "callback: Download config successfully.\nclass = "
                                + this.getClass().getName() + "\ncontent="
                                + jsonData);
            // 成功从服务器端获取到配置文件
            ApiResponse apiResponse = new ApiResponse();

            if (apiResponse.parseJsonResult(jsonData).success) {
                Map<String, WVURLCaCheRuleData> newMapData = WVCacheRuleHelper
                        .updateCacheRule(jsonData);

                // A null or empty map leaves the previous in-memory rules and the stored data
                // untouched.
                if (newMapData != null && !newMapData.isEmpty()) {
                    // 更新时间到SP
                    ConfigStorage.putLongVal(cacheDefault.SPNAME, cacheDefault.getStorageKeyPrefix() + "wv-time",
                            System.currentTimeMillis());
                    ConfigStorage.putStringVal(cacheDefault.SPNAME, cacheDefault.getStorageKeyPrefix() + "wv-data",
                            jsonData);
                    // 更新内存中的rule map
                    cacheDefault.mCacheruleMap = newMapData;
                }
            }

        } catch (UnsupportedEncodingException e) {
            TaoLog.e(cacheDefault.TAG, "config encoding error. " + e.getMessage());
        } finally {
            cacheDefault.isUpdating = false;
        }

    }
}
