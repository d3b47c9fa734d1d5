/*
 * Reads the whole router-demote configuration group as a key-value map and hands it to the router
 * config manager. The group read is the one named by the resource that getWatchingGroupResId
 * returns.
 */
package com.taobao.apad.common.configureswitch.watcher;

import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.taobao.apad.common.configureswitch.IConfigureWatcher;
import com.taobao.apad.core.APadApplication;

import java.util.Map;

import unnamed.ConfigureSwitch;
import unnamed.RouterConfigManager;

public class RouterConfigureWatcher implements IConfigureWatcher {
    private final static String LOG_TAG = IConfigureWatcher.LOG_TAG + "_RouterDemote";

    @Override
    public int getWatchingGroupResId() {
        return R.string.configgroup_routerdemote;
    }

    @Override
    public void update() {
        APadApplication app = APadApplication.me();
        
        String group = app.getString(R.string.configgroup_routerdemote);
        Map<String, String> data = ConfigureSwitch.getConfigGroup(group);
        TaoLog.Logd(LOG_TAG, "update(): data: " + ((data != null)? data.toString(): "NULL"));
        
        // initConfigs is skipped for a null or empty group, so an empty group never reaches the
        // manager.
        if (data != null && data.size() > 0) {
            RouterConfigManager manager = RouterConfigManager.getInstances();
            manager.initConfigs(data); 
        }
    }
}
