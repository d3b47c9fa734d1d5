/*
 * Connects the app to a remote configuration container. init runs setup once on a background
 * thread: it registers the watcher manager for update events and initializes the container with
 * app key, device id, version and group weights. It then registers one broadcast receiver per
 * watched group's action name and asks every watcher to refresh. getConfig and getConfigGroup read
 * through the container keyed by the app key, falling back to defaults or null on failure.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.taobao.deviceid.DeviceIDManager;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import com.taobao.apad.common.configureswitch.ConfigureBroadcastReceiver;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.settings.APadSettings;
import com.taobao.wswitch.api.business.ConfigContainerAdapter;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;

import java.util.Map;

public class ConfigureSwitch {

    private static final String TAG = "ConfigureSwitch";
    
    /**
     * Returns at once while setup runs on a new thread, so callers cannot assume setup has
     * finished when this returns.
     */
    public static void init() {
        new Thread(new InitializerRunner()).start();
    }
    
    /**
     * Runs doInit at most once per process: the static flag is checked and set under a static
     * lock, so concurrent init calls wait and later ones do nothing. Because doInit catches its
     * own exceptions, the flag is set even when a step failed, and a later init will not retry.
     */
    static class InitializerRunner implements Runnable {
        
        private static boolean initialized = false;
        
        private static Object lock = new Object();
        
        private InitializerRunner() {
        }
        
        public void run() {
            synchronized (lock) {
                if (!initialized) {
                    TaoLog.Logd(TAG, "InitializerRunner::run() --- S ---");
                    doInit();
                    initialized = true;
                    TaoLog.Logd(TAG, "InitializerRunner::run() --- S ---");
                }
            }
        }
    }
    
    /**
     * Only removes the event-listener registration made in doInit; the broadcast receivers
     * registered there stay registered.
     */
    public static void uninit() {
        APadApplication.me().unregisterEventListener(ConfigureWatcherManager.getInstance());
    }
    
    /**
     * Returns the configured value, or defValue when it is missing or empty.
     */
    public static String getConfig(String group, String key, String defValue) {
        String ret = defValue;
        try {
            String appKey = APadApplication.me().getSettings().getAppKey();
            String value = ConfigContainer.getInstance().getConfig(appKey, group, key, defValue);
            if (!StringUtils.isEmpty(value)) {
                ret = value;
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers get defValue instead of an
            // exception.
            TaoLog.Loge(TAG, "getConfig(): " + ((null != e) ? e.getMessage() : "EXCEPTION !!!"));
        } finally {
            if (StringUtils.isEmpty(ret)) {
            }
        }
        return ret;
    }
    
    /**
     * Returns the group's whole key/value map from the container's Config, or null when the group
     * is unknown or the lookup throws, so callers must null-check.
     */
    public static Map<String, String> getConfigGroup(String group) {
        Map<String, String> ret = null;
        try {
            String appKey = APadApplication.me().getSettings().getAppKey();
            Config config = ConfigContainer.getInstance().getConfigByGroupName(appKey, group);
            if (null != config) {
                ret = config.getData();
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, "getConfig(): " + ((null != e) ? e.getMessage() : "EXCEPTION !!!"));
        }
        return ret;
    }
    
    private static void doInit() {
        TaoLog.Logd(TAG, "_init(): --- S ---");
        try {
            ConfigureWatcherManager manager = ConfigureWatcherManager.getInstance();
            // The listener is bound by method name, so renaming onConfigureUpdateEvent in
            // ConfigureWatcherManager would break update delivery.
            Class<?>[] eventTypes = { ConfigureUpdateEvent.class, };
            for (Class<?> c : eventTypes) {
                APadApplication.me().registerEventListener(c, manager, "onConfigureUpdateEvent");
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, "_init(): " + e.getMessage());
        }
        // The three try blocks are independent: a failure registering listeners does not stop
        // container setup, and a setup failure still lets the watchers refresh.
        try {
            initAdapter();
            // the container takes the app key first: the receivers' action names are made with it
            initConfigContainer2();
            registerWatchedReceivers();
        } catch (Exception e) {
            TaoLog.Loge(TAG, "_init(): " + e.getMessage());
        }
        try {
            // Makes each watcher read its values once after setup, independent of any later update
            // event.
            ConfigureWatcherManager.getInstance().updateConfigure();
        } catch (Exception e) {
            TaoLog.Loge(TAG, "_init(): " + e.getMessage());
        }
        TaoLog.Logd(TAG, "_init(): --- E ---");
    }

    private static void initAdapter() {
        Context context = APadApplication.me();
        ConfigContainerAdapter adpter = ConfigContainerAdapter.getInstance();
        adpter.init(context);
    }

    /**
     * Initializes the container with the app key, device id, version, debug flag and the default
     * group-weight array, then registers each weight entry as an extra group. indebug is true only
     * for the environments named "online" or "wapa"; any other value, including null, leaves it
     * false.
     */
    private static void initConfigContainer2() {
        APadApplication context = APadApplication.me();
        APadSettings settings = context.getSettings();
        String appKey = settings.getAppKey();
        String deviceID = DeviceIDManager.getInstance().getLocalDeviceID(context, appKey);
        String appVersion = settings.getAppVersion();
        String weights[] = context.getResources().getStringArray(R.array.default_config_weight);
        boolean indebug = false;
        String environment = settings.getEnvironment();
        if ("online".equals(environment) ||
            "wapa".equals(environment)) {
            indebug = true;
        }

        // the device id may not be ready on the first call, so ask once more
        if (StringUtils.isEmpty(deviceID)) {
            deviceID = DeviceIDManager.getInstance().getLocalDeviceID(context, appKey);
        }
        if (StringUtils.isEmpty(deviceID)) {
            // Fixed fallback so the container never gets an empty device id after both lookups
            // fail.
            deviceID = "defaultDeviceId";
        }
        ConfigContainer configContainer = ConfigContainer.getInstance();
        configContainer.init(appKey, deviceID, appVersion, context, indebug, weights);
        // register each group as an extra group
        for (int i = 0; (null != weights) && (i < weights.length); i++) {
            try {
                configContainer.addExtraGroup(appKey, weights[i], true);
            } catch (Exception e) {
                TaoLog.Loge(TAG, "initConfigContainer(): " + ((null != e) ? e.getMessage() : "EXCEPTION !!!"));
            }
        }
    }
    
    /**
     * Needs the container initialized first, since it supplies the action names. One receiver
     * instance serves all groups. Empty entries, including slots left null when a watcher failed
     * to load, and groups that yield no action name are skipped.
     */
    private static void registerWatchedReceivers() {
        APadApplication ctx = APadApplication.me();
        ConfigureWatcherManager manager = ConfigureWatcherManager.getInstance();

        String[] watchedGroups = manager.getWatchedGroups();
        if ((null != watchedGroups) && (watchedGroups.length > 0)) {
            ConfigContainer configContainer = ConfigContainer.getInstance();
            // add action mapping
            configContainer.addIntentActionNameMapping(watchedGroups);
            // make receiver
            BroadcastReceiver receiver = new ConfigureBroadcastReceiver();
            // register receiver
            String action = null;
            for (int i = 0; i < watchedGroups.length; i++) {
                if (!StringUtils.isEmpty(watchedGroups[i])) {
                    action = configContainer.getIntentActionName(watchedGroups[i]);
                    if (!StringUtils.isEmpty(action)) {
                        registerReceiver2(ctx, action, receiver);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the context or receiver is null or the action is empty; registration
     * errors are logged, not thrown.
     */
    private static void registerReceiver2(Context context, String action,
            BroadcastReceiver receiver) {
        if ((null != context) && (null != receiver)
                && !StringUtils.isEmpty(action)) {
            try {
                IntentFilter filter = new IntentFilter(action);
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                TaoLog.Loge(TAG, "registerReceiver(): "
                        + ((null != e) ? e.getMessage() : "Exception !!!"));
            }
        }
    }

}
