/*
 * Decides whether an mtop call should be held for later and detects when the network comes back.
 * isNeedOffline combines the API's cache config flag with the current network status and updates
 * the offline statistics, while isNetworkRecover compares two status values for the manager's
 * listener.
 */
package mtopsdk.mtop.offline;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.config.CacheConfigManager;
import mtopsdk.mtop.cache.domain.ApiCacheDo;

import unnamed.NetworkStatusHelper;

//离线请求辅助类
public class OfflineHelper {
    //判断是否需要离线
    public static boolean isNeedOffline(MtopProxy mtopProxy) {
        boolean needOffline = false;
        //统计总调用次数
        if(isApiSupportOffline(mtopProxy)) {
            // Counted for every API whose cache config allows offline handling, before the network
            // check, so the total includes the calls that are then counted as offline.
            OfflineRequestStatistic.getInstance().onTotalOpCount();
            if (isNetworkOffline()) {
                //统计离线次数
                OfflineRequestStatistic.getInstance().onOfflineOpCount();
                needOffline = true;
            }
        }
        return needOffline;
    }

    //判断当前是否离线状态
    public static boolean isNetworkOffline() {
        NetworkStatusHelper.NetworkStatus networkStatus =  NetworkStatusHelper.getStatus();
        return networkStatus == NetworkStatusHelper.NetworkStatus.NO;
    }

    //判断接口是否在离线白名单内
    private static boolean isApiSupportOffline(MtopProxy mtopProxy) {
        ApiCacheDo tempApiCacheDo = CacheConfigManager.getInstance().getApiCacheDoByKey(mtopProxy.getMtopRequest().getKey());
        return tempApiCacheDo != null && tempApiCacheDo.offlineOp;
    }

    //判断是否网络恢复
    public static boolean isNetworkRecover(NetworkStatusHelper.NetworkStatus prevStatus, NetworkStatusHelper.NetworkStatus currentStatus) {
        // Recovery means moving from a status at or before NO in enum order to one after it; a
        // change between two statuses on the same side returns false.
        return (prevStatus.ordinal() <= NetworkStatusHelper.NetworkStatus.NO.ordinal())
                && (currentStatus.ordinal() > NetworkStatusHelper.NetworkStatus.NO.ordinal());
    }
}
