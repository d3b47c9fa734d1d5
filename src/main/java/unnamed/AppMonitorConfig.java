/*
 * Keeps an in-memory monitoring config that is fed from two sources: the copy saved in the default
 * SharedPreferences and remote values from ConfigContainer. scheduleInit posts a ConfigInitTask,
 * and the task's constructor loads the saved copy at once. Its run method retries every 200 ms
 * until SDKConfig reports a global app key, then initializes ConfigContainer and registers a
 * ConfigReceiver for the service's broadcast action. Each broadcast calls refreshConfig, which
 * fetches, loads and saves the remote value, so the next start begins from that copy.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.taobao.wswitch.business.ConfigContainer;

import java.lang.reflect.Method;

class AppMonitorConfig {
    /**
     * The task is built here on the calling thread, so the saved config is loaded before this
     * method returns; only the app key lookup waits 200 ms.
     */
    static void scheduleInit(Context context, Handler handler) {
        handler.postDelayed(new ConfigInitTask(handler, context), 200);
    }

    static void refreshConfig(Context context) {
        //1 从远端获取配置信息
        String config = ConfigContainer.getInstance().getConfig("motu_appmonitor_new", "motu_appmonitor_config", null);

        //2 更新内存配置
        updateConfig(config);

        //3 存储最新配置信息
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("MOTU_APPMONITOR_CONFIG", config);
        // apply writes to disk asynchronously, so the thread handling the broadcast does not wait
        // for the write.
        editor.apply();
    }

    // 配置不为空时加载到内存
    static void updateConfig(String config) {
        // A value that fails the blank check leaves the config already loaded in ConfigManager in
        // place instead of clearing it.
        if (StringUtil3.isNotBlank(config)) {
            ConfigManager.getInstance().load(config);
        }
    }

    static class ConfigReceiver extends BroadcastReceiver {
        private ConfigReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any Throwable is handed to ErrorReporter rather than allowed to propagate out of
                // onReceive.
                refreshConfig(context);
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    }

    // 延迟初始化配置模块，直到能取到AppKey
    static class ConfigInitTask implements Runnable {
        private Context context;
        private Handler handler;
        private Method getAppKeyMethod;
        private Object sdkConfigInstance;

        public ConfigInitTask(Handler handler, Context context) {
            this.handler = handler;
            this.context = context;

            // 先加载上次保存的配置
            String config = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("MOTU_APPMONITOR_CONFIG", null);
            updateConfig(config);
        }

        @Override
        public void run() {
            try {
                String configStr = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("MOTU_APPMONITOR_CONFIG", null);
                updateConfig(configStr);

                // 通过反射获取mtop的全局AppKey
                String appKey;
                // The reflected instance and method are cached in fields, so a retry after the
                // first attempt only invokes getGlobalAppKey; if the class or a method is missing,
                // the catch below ends the task without reposting it.
                if (sdkConfigInstance == null || getAppKeyMethod == null) {
                    Class sdkConfigClass = Class.forName("mtopsdk.mtop.global.SDKConfig");
                    Method getInstanceMethod = sdkConfigClass.getMethod("getInstance");
                    getAppKeyMethod = sdkConfigClass.getMethod("getGlobalAppKey");
                    // For a static method, Method.invoke ignores the receiver argument, so passing
                    // the Class object here has no effect.
                    sdkConfigInstance = getInstanceMethod.invoke(sdkConfigClass);
                }
                appKey = (String) getAppKeyMethod.invoke(sdkConfigInstance);
                if (appKey != null) {
                    // This branch does not repost the task, so initialization and receiver
                    // registration happen once per successful run.
                    ConfigContainer.getInstance().init(null, null, null, context, true, new String[]{"motu_appmonitor_new"});
                    //1 添加ServiceName和广播Action映射关系
                    ConfigContainer.getInstance().addIntentActionNameMapping(new String[]{"motu_appmonitor_new"});
                    //2 根据ServiceName获取广播Action
                    String action = ConfigContainer.getInstance().getIntentActionName("motu_appmonitor_new");
                    //3 设置动态配置接收器
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(action);
                    // Later broadcasts carrying this action reach the receiver, which calls
                    // refreshConfig.
                    context.registerReceiver(new ConfigReceiver(), filter);
                } else {
                    // AppKey尚未就绪，稍后重试
                    if (handler != null) {
                        // With a null handler there is no retry, and only the saved config stays
                        // in effect.
                        handler.postDelayed(this, 200);
                    }
                }
            } catch (Throwable e) {
                // 本次初始化因异常失败，无动态更新，只使用上一次采样配置
            }
        }
    }
}
