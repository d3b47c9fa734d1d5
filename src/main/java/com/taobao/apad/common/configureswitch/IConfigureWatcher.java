/*
 * Contract for a watcher of one configuration group, which is named by a string resource id and
 * re-read by update.
 */
package com.taobao.apad.common.configureswitch;

public interface IConfigureWatcher {
    final String LOG_TAG = "IConfigureUpdater";

    final String STR_METHOD_GETGROUPRESID = "getWatchingGroupResId";
    final String STR_METHOD = STR_METHOD_GETGROUPRESID;

    int getWatchingGroupResId();

    void update();
}
