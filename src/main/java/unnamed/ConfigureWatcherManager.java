/*
 * Holds one watcher per configuration group. At construction it instantiates each class in
 * WATCHER_CLASSES, asks it reflectively for a string resource id, resolves that id to a group name
 * and keys the watcher by it. An update event carrying a group name triggers that group's watcher,
 * and updateConfigure triggers all of them. getWatchedGroup maps a broadcast action back to its
 * group through the container's action-name mapping.
 */
package unnamed;

import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import com.taobao.apad.common.configureswitch.IConfigureWatcher;
import com.taobao.apad.common.configureswitch.watcher.CollecterConfigureWatcher;
import com.taobao.apad.common.configureswitch.watcher.LoginConfigureWatcher;
import com.taobao.apad.common.configureswitch.watcher.RouterConfigureWatcher;
import com.taobao.apad.common.configureswitch.watcher.UrlRulesConfigureWatcher;
import com.taobao.apad.core.APadApplication;
import com.taobao.wswitch.business.ConfigContainer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ConfigureWatcherManager {
    
    private static ConfigureWatcherManager instance = null;
    
    private HashMap<String, IConfigureWatcher> watchers = null;
    
    /**
     * Lazily created singleton; the constructor builds all the watchers, so the first call does
     * that reflective work.
     */
    public static ConfigureWatcherManager getInstance() {
        if (null == instance) {
            instance = new ConfigureWatcherManager();
        }
        return instance;
    }
    
    private static final Class<?>[] WATCHER_CLASSES = {
        CollecterConfigureWatcher.class,
        LoginConfigureWatcher.class,
        RouterConfigureWatcher.class,
        UrlRulesConfigureWatcher.class
    };
    
    /**
     * Groups watched by the registered watchers, in registration order.
     */
    private String[] watchedGroups;
    
    /**
     * The array is sized to the class list, so slots stay null for any watcher that fails to load,
     * and readers must skip empty entries.
     */
    private ConfigureWatcherManager() {
        watchedGroups = new String[WATCHER_CLASSES.length];
        try {
            initWatchers();
        } catch (Exception e) {
            TaoLog.Loge("ConfigureWatcherManager", "init(): " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Asks the container for each watched group's action name and returns the first group whose
     * name equals action, or null when none matches or there are no watchers.
     */
    public String getWatchedGroup(String action) {
        String ret = null;
        if ((null != watchers) && (watchers.size() > 0) && (null != watchedGroups) && (watchedGroups.length > 0)) {
            ConfigContainer configContainer = ConfigContainer.getInstance();
            String configAction = null;
            for (int i = 0; i < watchedGroups.length; i++) {
                final String group = watchedGroups[i];
                if (!StringUtils.isEmpty(group)) {
                    configAction = configContainer.getIntentActionName(group);
                    if ((!StringUtils.isEmpty(configAction)) && 
                        (configAction.equals(action))) {
                        ret = group;
                        break;
                    }
                }
            }
        }
        return ret;
    }
    
    public String[] getWatchedGroups() {
        return watchedGroups;
    }
    
    /**
     * Calls update on each watcher in HashMap iteration order, which need not match the
     * registration order.
     */
    public void updateConfigure() {
        if (null != watchers) {
            Set<String> keys = watchers.keySet();
            if (null != keys && keys.size() > 0) {
                Iterator<String> it = keys.iterator();
                String key = null;
                while (it.hasNext()) {
                    key = it.next();
                    IConfigureWatcher watcher = watchers.get(key);
                    if (null != watcher) {
                        watcher.update();
                    }
                }
            }
        }
    }
    
    /**
     * Invoked by name through the listener registered in ConfigureSwitch; events with no group or
     * with an unwatched group are ignored.
     */
    public void onConfigureUpdateEvent(ConfigureUpdateEvent configureUpdateEvent) {
        if ((null != configureUpdateEvent) && !StringUtils.isEmpty(configureUpdateEvent.group)) {
            TaoLog.Logd("ConfigureWatcherManager", "onConfigureUpdateEvent(): goup: " + configureUpdateEvent.group);

            IConfigureWatcher watcher = null;
            if (((null != watchers) && watchers.containsKey(configureUpdateEvent.group))) {
                watcher = watchers.get(configureUpdateEvent.group);
            }
            if (null != watcher) {
                watcher.update();
            }
        }
    }
    
    /**
     * A failure for one class (construction, a missing getWatchingGroupResId, a bad resource id)
     * drops only that class. The finally block records only pairs with a non-empty group, packing
     * them from index 0. If two watchers report the same group, both names enter the array but the
     * map keeps only the later watcher.
     */
    private void initWatchers() {
        if (null == watchers) {
            APadApplication context = APadApplication.me();
            watchers = new HashMap<String, IConfigureWatcher>();
            String group = null;
            int index = -1;
            IConfigureWatcher watcher = null;
            for (Class<?> clazz : WATCHER_CLASSES) {
                try {
                    watcher = (IConfigureWatcher) clazz.newInstance();
                    Method method = clazz.getMethod("getWatchingGroupResId");
                    Integer resId = (Integer) method.invoke(watcher);
                    group = context.getString(resId.intValue());
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    watcher = null;
                    group = null;
                } finally {
                    if ((null != watcher) && !StringUtils.isEmpty(group)) {
                        watchedGroups[++index] = group;
                        watchers.put(group, watcher);
                    }
                }
            }
        }
    }
    
}
