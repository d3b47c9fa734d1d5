/*
 * Clears every DegradeManager record when the status changes to one at or after G3 in enum order,
 * and always stores the new status as current.
 */
package unnamed;

import mtopsdk.common.util.TBSdkLog;

final class DegradeNetworkListener implements NetworkChangeListener{
    @Override
    public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus status) {
        // A repeated status, or a change to one ordered before G3, keeps the cache.
        if (DegradeManager.currentNetworkStatus != status && status.ordinal() >= NetworkStatusHelper.NetworkStatus.G3.ordinal()) {
            TBSdkLog.i("ANet.DegradableNetwork", String.format("network status change: %s -> %s, clear all degrade cache",DegradeManager.currentNetworkStatus.name(),status.name()));
            DegradeManager.clearAll();
        }
        DegradeManager.currentNetworkStatus = status;
    }

    @Override
    public void onNetworkQualityChanged() {

    }
}
