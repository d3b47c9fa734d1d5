/*
 * Lazily created singleton holding per-class routing configs, each saying whether a page is
 * demoted and to which URL. Configs are loaded from JSON either as one manifest with versions and
 * a configs array, or as a map of single-config JSON values. Loading only adds or replaces entries
 * and never clears old ones. Lookups through hasCfgs report nothing until a load has finished
 * without a JSON error; quary returns null for unknown classes, so callers check hasCfgs first.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouterConfigManager {
    private static RouterConfigManager instance = null;
    /**
     * Keyed by the classname from the JSON, which must equal Class.getName() (for example
     * pkg.CartFragment) rather than the simple name.
     */
    private Map<String, RouterConfig> configs = new HashMap<String, RouterConfig>();
    private boolean inited = false;
    private String app_version = "";
    private String config_version = "";

    public static RouterConfigManager getInstances() {
        if (instance == null) {
            instance = new RouterConfigManager();
        }
        return instance;
    }

    private void setInited(boolean inited) {
        this.inited = inited;
    }

    public String getApp_version() {
        return app_version;
    }

    private void setAppVersion(String app_version) {
        this.app_version = app_version;
    }

    public String getConfig_version() {
        return config_version;
    }
    
    private void setConfigVersion(String config_version) {
        this.config_version = config_version;
    }

    public Map<String, RouterConfig> getConfigs() {
        return configs;
    }
    
    private void putConfig(String key, RouterConfig cfg) {
        configs.put(key, cfg);
    }
    
    public synchronized boolean isInited() {
        return inited;
    }

    public synchronized boolean hasCfgs(Class<? extends BaseFragment> clazz) {
        // Stays false while inited is false, even if a load that failed partway has already put
        // some entries.
        return inited && configs.size() > 0 && configs.containsKey(clazz.getName());
    }

    public synchronized RouterConfig quary(Class<? extends BaseFragment> clazz) {
        // Returns null when the class has no entry.
        return configs.get(clazz.getName());
    }

    /**
     * A missing key or wrong type throws JSONException, which is printed and swallowed. Entries
     * put before the failing one stay, the versions may already have been replaced, and inited
     * keeps its previous value.
     */
    public synchronized void initConfigs(String manifest) {
        try {
            JSONObject obj = new JSONObject(manifest);
            setAppVersion(obj.getString("app_version"));
            setConfigVersion(obj.getString("config_version"));
            JSONArray configArr = obj.getJSONArray("configs");
            for (int idx = 0; idx < configArr.length(); idx++) {
                JSONObject configObj = configArr.getJSONObject(idx);
                RouterConfig cfg = new RouterConfig();
                cfg.setClassname(configObj.getString("classname"));
                cfg.setDemote(configObj.getBoolean("demote"));
                cfg.setDemoteUrl(configObj.getString("demoteurl"));
                putConfig(cfg.getClassname(), cfg);
            }
            setInited(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each map value is one config's JSON object. The map key itself is ignored, and each entry is
     * stored under its classname. The versions are left untouched, and a JSON error is handled as
     * in the manifest form.
     */
    public synchronized void initConfigs(Map<String, String> configs) {
        try {
            String key;
            for(Iterator<String> iterator = configs.keySet().iterator();iterator.hasNext();){
                key = iterator.next();
                JSONObject configObj = new JSONObject(configs.get(key));
                RouterConfig cfg = new RouterConfig();
                cfg.setClassname(configObj.getString("classname"));
                cfg.setDemote(configObj.getBoolean("demote"));
                cfg.setDemoteUrl(configObj.getString("demoteurl"));
                putConfig(cfg.getClassname(), cfg);
            }
            setInited(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Mutable record of one page's routing rule, filled field by field by initConfigs. As a
     * non-static inner class, each instance belongs to a RouterConfigManager.
     */
    public class RouterConfig {
        private String classname;
        private boolean demote;
        private String demoteUrl;

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getDemoteUrl() {
            return demoteUrl;
        }

        public void setDemoteUrl(String demoteUrl) {
            this.demoteUrl = demoteUrl;
        }

        public boolean isDemote() {
            return demote;
        }

        public void setDemote(boolean demote) {
            this.demote = demote;
        }
    }

}
