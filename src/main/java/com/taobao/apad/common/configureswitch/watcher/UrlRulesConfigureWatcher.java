/*
 * Reads the whole URL-rules configuration group as a key-value map and passes it to UrlRuleConfig.
 * The group read is the one named by the resource that getWatchingGroupResId returns.
 */
package com.taobao.apad.common.configureswitch.watcher;

import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.taobao.apad.common.configureswitch.IConfigureWatcher;
import com.taobao.apad.core.APadApplication;

import java.util.Map;

import unnamed.ConfigureSwitch;
import unnamed.UrlRuleConfig;

public class UrlRulesConfigureWatcher implements IConfigureWatcher {
    private final static String LOG_TAG = IConfigureWatcher.LOG_TAG + "_UrlRules";

    @Override
    public int getWatchingGroupResId() {
        return R.string.configgroup_urlrules;
    }

    @Override
    public void update() {
        APadApplication app = APadApplication.me();
        
        String group = app.getString(R.string.configgroup_urlrules);
        Map<String, String> data = ConfigureSwitch.getConfigGroup(group);
        TaoLog.Logd(LOG_TAG, "update(): data: " + ((data != null)? data.toString(): "NULL"));
        
        // init is skipped for a null or empty group, so an empty group never reaches the rule
        // config.
        if (data != null && data.size() > 0) {
            UrlRuleConfig manager = UrlRuleConfig.getInstance();
            manager.init(data); 
        }
    }

}
