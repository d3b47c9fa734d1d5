/*
 * Holds runtime switches in a singleton: a SPDY on/off flag, per-API lock intervals, sets of API
 * names for security signing and response-signature validation, and per-API ApiConfig entries. The
 * maps and sets are returned live, so callers change them in place, and their concurrent or
 * synchronized wrappers allow this from several threads. Iterating a synchronized set still
 * requires the caller to lock on it.
 */
package mtopsdk.mtop.global;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.config.ApiConfig;

/**
 * mtopsdk运行时开关
 */
public class SwitchConfig {

    private static final SwitchConfig instance = new SwitchConfig();

    private volatile boolean globalSpdySwitchOpen = true;
    private final Map<String, Integer> individualApiLockIntervalMap = new ConcurrentHashMap<String, Integer>();
    private final Set<String> securityApiSets = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> validateRespSignApiSets = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, ApiConfig> apiConfigMap = new ConcurrentHashMap<String, ApiConfig>();

    private SwitchConfig() {
    }

    public static SwitchConfig getInstance() {
        return instance;
    }

    public boolean isGlobalSpdySwitchOpen() {
        return globalSpdySwitchOpen;
    }

    public void setGlobalSpdySwitchOpen(boolean open) {
        this.globalSpdySwitchOpen = open;
    }

    public Map<String, Integer> getIndividualApiLockIntervalMap() {
        return individualApiLockIntervalMap;
    }

    public Set<String> getSecurityApiSets() {
        return securityApiSets;
    }

    public Set<String> getValidateRespSignApiSets() {
        return validateRespSignApiSets;
    }

    public void setApiConfig(String apiKey, ApiConfig apiConfig) {
        // Null keys and values are dropped silently, because ConcurrentHashMap rejects null.
        if (apiKey != null && apiConfig != null) {
            apiConfigMap.put(apiKey, apiConfig);
        }
    }

    public ApiConfig getApiConfig(String apiKey) {
        // A null key returns null instead of throwing, as ConcurrentHashMap.get would.
        return apiKey == null ? null : apiConfigMap.get(apiKey);
    }
}
