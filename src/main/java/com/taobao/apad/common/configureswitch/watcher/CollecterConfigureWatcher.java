/*
 * Switches performance tracing on or off from a configuration group. update reads the
 * openCollecter key from the group named by the same string resource that getWatchingGroupResId
 * returns.
 */
package com.taobao.apad.common.configureswitch.watcher;

import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.apad.R;
import com.taobao.apad.common.configureswitch.IConfigureWatcher;
import com.taobao.apad.core.APadApplication;

import unnamed.ConfigureSwitch;
import unnamed.PerformanceTracer;

public class CollecterConfigureWatcher implements IConfigureWatcher {
    private final static String LOG_TAG = IConfigureWatcher.LOG_TAG + "_Collecter";

    private final static String STR_KEY_OPEN = "openCollecter";

    @Override
    public int getWatchingGroupResId() {
        return R.string.configgroup_collecter;
    }
    
    @Override
    public void update() {
        APadApplication app = APadApplication.me();
        
        String group = app.getString(R.string.configgroup_collecter);
        String openCollecter = ConfigureSwitch.getConfig(group, STR_KEY_OPEN, "");
        TaoLog.Logd(LOG_TAG, "update(): openCollecter: " + openCollecter);
        
        // An empty or missing value (the default is "") leaves the tracer settings untouched. Any
        // other value that is not exactly "true" disables tracing, since TextUtils.equals is
        // case-sensitive; "TRUE" or "1", for example, turn it off.
        if (!TextUtils.isEmpty(openCollecter)) {
            PerformanceTracer.TraceSettings settings = PerformanceTracer.getSettings();
            settings.enabled = TextUtils.equals("true", openCollecter);
            PerformanceTracer.setSettings(settings);
        }
    }

}
