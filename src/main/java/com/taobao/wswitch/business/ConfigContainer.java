/*
 * Keeps one process-wide, in-memory cache of remote configuration groups, keyed by a combination
 * of app key and group name, and keeps it in step with files on disk and a network sync. init
 * checks its arguments and records the app key, context and group names. It then loads each
 * group's cached file into the map and loads a stored token. Last, it works out which requested
 * groups are absent or stale, and either asks for a new token or sends a detail request with the
 * stored one. Separate public methods filter incoming results against the map (getUpdatedConfigs),
 * store them and broadcast intents (setConfigs), and write them to files (saveConfigs2disk). Most
 * methods read mAppKey and mGlobalContext, so they rely on a successful init having run first.
 */
package com.taobao.wswitch.business;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.net.request.ConfigDetaiInitRequest;
import com.taobao.wswitch.net.request.ConfigTokenRequest;
import com.taobao.wswitch.util.CCFileUtil;
import com.taobao.wswitch.util.ConfigCache;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.VersionUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Single shared instance holding the config map, the token and the intent-action mappings; readers
 * such as getConfig fall back to a caller default when nothing is cached.
 */
public class ConfigContainer extends Observable {

    /**
     * The same array reference passed to init; its names are also merged into mAllBizGroupNames.
     */
    private String[] mGlobalGroupNames = null;

    /**
     * Every group name registered through init or addExtraGroup, with no duplicates thanks to
     * addIfAbsent/addAllAbsent; copy-on-write lets loadLocalConfig iterate while another thread
     * adds names.
     */
    private final CopyOnWriteArrayList<String> mAllBizGroupNames = new CopyOnWriteArrayList<String>();

    /**
     * Keyed by EntityHelper.getConfigNameKey(appKey, groupName); filled from disk by
     * loadLocalConfig and replaced wholesale per key by setConfigs.
     */
    private final Map<String, ValidConfig> mConfigMap = new ConcurrentHashMap<String, ValidConfig>();

    /**
     * Same combined key mapped to a broadcast action name; filled by addIntentActionNameMapping
     * and read by setConfigs and getIntentActionName.
     */
    private final Map<String, String> mIntentNameMap = new ConcurrentHashMap<String, String>();

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ConfigContainer sIntance = new ConfigContainer();

    private String mAppKey = null;

    /**
     * Null until loadConfigToken parses a stored token or saveConfigToken receives one.
     */
    private ConfigToken mCfgToken = null;

    public Context mGlobalContext = null;

    // 默认为线上环境
    public boolean mIsPrd = true;

    /**
     * One Intent reused for every broadcast; only its action is changed between sends.
     */
    private Intent mIntent = null;

    /**
     * Default action computed once for the first non-blank app key passed to
     * getDefaultIActionName.
     */
    private String defaultIActionName = null;

    public static synchronized ConfigContainer getInstance() {
        return sIntance;
    }

    /**
     * Checks the arguments in this order and logs only the first that fails, returning false;
     * customizedMap is optional and an empty one is only logged at debug level.
     */
    private boolean isParamLegal(String appKey, String version,
                                 String deviceId, Context context, String[] groupNames, Map<String, String> customizedMap) {
        boolean flag = false;

        if (StringUtils.isEmpty(appKey)) {

            LogUtil.Loge("ConfigContainer", "init param appKey is null!");
        } else if (StringUtils.isEmpty(version)) {

            LogUtil.Loge("ConfigContainer", "init param version is null!");
        } else if (StringUtils.isEmpty(deviceId)) {

            LogUtil.Loge("ConfigContainer", "init param deviceId is null!");
        } else if (null == context) {

            LogUtil.Loge("ConfigContainer", "init param context is null!");
        } else if (null == groupNames || groupNames.length < 1) {
            LogUtil.Loge("ConfigContainer", "init param groupNames is null!");
        } else {
            if (null == customizedMap || customizedMap.isEmpty()) {
                LogUtil.Logd("ConfigContainer",
                        "init param customziedMap is null!");
            }

            flag = true;
        }
        return flag;
    }

    /**
     * Public entry point with no customized map; any exception from setup is logged, not thrown.
     * The final log shows mAppKey, which keeps its previous value (null on a first call) when
     * validation rejects the arguments.
     */
    public void init(String appKey, String version, String deviceId,
                     Context context, boolean isRelatedRelease, String[] groupNames) {

        try {
            init(appKey, version, deviceId, context, isRelatedRelease,
                    groupNames, null);
        } catch (Exception e) {

            LogUtil.Loge("ConfigContainer", "init action fail!" + e);
        }

        LogUtil.Loge("ConfigContainer", "init appKey with:" + mAppKey);
    }

    private void init(String appKey, String version, String deviceId,
                      Context context, boolean isRelatedRelease,
                      String[] groupNames, Map<String, String> customizedMap) {
        LogUtil.Logd("ConfigContainer", "configContainer init invoke start");

        // Log mode is applied before validation, so it takes effect even when init is rejected.
        LogUtil.setIsRelease(isRelatedRelease);

        if (!this.isParamLegal(appKey, version, deviceId, context, groupNames,
                customizedMap)) {
            LogUtil.Loge("ConfigContainer",
                    "init params is illegal,pls check!");

            return;
        }

        this.mAppKey = appKey;
        this.mGlobalGroupNames = groupNames;
        this.mIsPrd = isRelatedRelease;
        this.mGlobalContext = context;
        // addAllAbsent merges rather than replaces, so calling init twice does not duplicate
        // names.
        this.mAllBizGroupNames.addAllAbsent(Arrays.asList(this.mGlobalGroupNames));

        addXcmdListener();

        // 加载本地缓存文件
        this.loadLocalConfig(  this.mGlobalContext,
                appKey, this.mAllBizGroupNames);

        // Local configs must be in mConfigMap before the missing-group check below, and the token
        // must be loaded before isLocalConfigTokenMiss reads it.
        loadConfigToken();

        // When nothing was loaded from disk, the map is empty and all requested names come back
        // unchanged, so every group is requested.
        final String[] missedGroupNames = getMissedConfigGroupNames(groupNames);

        if (null != missedGroupNames && missedGroupNames.length > 0) {
            String tokenValue = null;

            if (null != mCfgToken) {
                tokenValue = mCfgToken.getToken();
            }

            // A missing or expired token means a token request is sent for the missed groups;
            // otherwise details are fetched directly with the stored token.
            if (isLocalConfigTokenMiss()) {
                ConfigTokenRequest.synConfigTokenRequest(missedGroupNames, 0);
            } else {
                configSyncByInit(missedGroupNames, tokenValue);
            }
        } else {
            LogUtil.Logd("ConfigContainer",
                    "there is no configGroup missed cache! groupName:"
                            + JSON.toJSONString(groupNames));
        }
    }

    /**
     * Returns true when either argument is empty, when there is neither a cached entry nor a
     * readable file, when the file cannot be parsed, or when the last update is older than
     * LOCAL_CONFIG_CACHE_TIME. Unlike loadLocalConfig, a config read from file here is not put
     * into mConfigMap.
     */
    private boolean isAddedConfigGroupMiss(String appKey, String groupName) {

        boolean result = false;

        if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(groupName)) {
            return true;
        }

        final String key = EntityHelper.getConfigNameKey(appKey, groupName);

        ValidConfig cached = null;

        cached = mConfigMap.get(key);

        if (cached != null) {
            result = VersionUtil.isCurVersionMiss(cached.getLastUpdateTime(),
                    System.currentTimeMillis(),
                    ConfigConstant.LOCAL_CONFIG_CACHE_TIME);

        } else {
            // 从本地缓存文件中读取
            String configContent = CCFileUtil.read(this.mGlobalContext,
                    appKey, groupName);
            if (!StringUtils.isEmpty(configContent)) {
                final ValidConfig vcfg = EntityHelper
                        .string2ValidConfig(configContent);

                if (vcfg == null) {
                    result = true;
                } else {
                    result = VersionUtil.isCurVersionMiss(
                            vcfg.getLastUpdateTime(),
                            System.currentTimeMillis(),
                            ConfigConstant.LOCAL_CONFIG_CACHE_TIME);
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Needs init to have set the context. The group is always registered, but a sync is only sent
     * when isAddedConfigGroupMiss reports it missing or stale. With no token, configSyncByInit
     * receives null and falls back to a token request.
     */
    public void addExtraGroup(String appKey, String groupName, boolean isIactionNeeded) {

        if (null == this.mGlobalContext) {
            LogUtil.Loge("ConfigContainer", "pls invoke init first!");
            return;
        }

        if (!StringUtils.isEmpty(appKey)
                && !StringUtils.isEmpty(groupName)) {
            mAllBizGroupNames.addIfAbsent(groupName);

            if (isAddedConfigGroupMiss(appKey, groupName)) {
                String tokenValue = null;

                if (null != mCfgToken) {
                    tokenValue = mCfgToken.getToken();
                }

                configSyncByInit(new String[]{groupName}, tokenValue);
            }
        }
    }

    /**
     * Uses the token's own cache time, not LOCAL_CONFIG_CACHE_TIME, to decide expiry.
     */
    private boolean isLocalConfigTokenMiss() {
        boolean result = false;

        if (mCfgToken == null) {
            result = true;
        } else {
            result = VersionUtil.isCurVersionMiss(mCfgToken.getLastUpdateTime(),
                    System.currentTimeMillis(), mCfgToken.getCacheTime());
        }

        return result;
    }

    /**
     * If the stored string cannot be parsed, the error is logged and mCfgToken keeps whatever
     * value it had.
     */
    private void loadConfigToken() {
        String cfgToken = ConfigCache.getConfigToken(mGlobalContext);

        if (StringUtils.isEmpty(cfgToken)) {
            return;
        }

        try {
            mCfgToken = JSON.parseObject(cfgToken, ConfigToken.class);
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer",
                    "configToken to object error,detail:" + e.getMessage());
        }
    }

    /**
     * The in-memory token is replaced before serialising, so it is updated even if writing to
     * ConfigCache fails; a null token changes nothing.
     */
    private synchronized void saveConfigToken(ConfigToken token) {
        if (token != null) {
            String tokenString = null;

            try {
                mCfgToken = token;
                tokenString = JSON.toJSONString(mCfgToken);
                ConfigCache.saveConfigToken(mGlobalContext, tokenString);
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer",
                        "configToken write fail!token:" + token + ",detail:"
                                + e.getMessage());

                ConfigCache.saveConfigToken(mGlobalContext, tokenString);
            }
        }
    }

    /**
     * Returns early only when both tokens are null; a null argument with an existing token reaches
     * saveConfigToken, which ignores null, so the existing token is kept.
     */
    public void setmCfgToken(ConfigToken cfgToken, String[] groupNames) {

        if (null == cfgToken && null == mCfgToken) {
            return;
        }

        saveConfigToken(cfgToken);
    }

    /**
     * Each entry's key is built from the parsed config's own getConfigName rather than from the
     * file's group name; empty names, empty files and unparseable content are skipped.
     */
    private void loadLocalConfig(Context cxt, String appKey,
                                 CopyOnWriteArrayList<String> allBGroupNames) {
        if (cxt == null || (StringUtils.isEmpty(appKey))
                || null == allBGroupNames) {
            LogUtil
                    .Loge(
                            "ConfigContainer",
                            "loadLocalConfig error:context|appKey|gNames is null!");
            return;
        }

        for (String gName : allBGroupNames) {
            if (StringUtils.isEmpty(gName)) {
                continue;
            }

            String configContent = CCFileUtil.read(cxt, appKey, gName);
            if (StringUtils.isEmpty(configContent)) {
                continue;
            } else {
                ValidConfig vcfg = EntityHelper
                        .string2ValidConfig(configContent);

                if (null != vcfg) {

                    String key = EntityHelper.getConfigNameKey(appKey,
                            vcfg.getConfigName());

                    if (!StringUtils.isEmpty(key)) {
                        mConfigMap.put(key, vcfg);
                    }
                }
            }
        }
    }

    /**
     * Each config is written under mAppKey and its config name, then its version is passed to
     * ConfigStatusUtil.removeSortedConfigId. A failure on one entry is logged and the remaining
     * entries are still written.
     */
    public synchronized void saveConfigs2disk(Map<String, ValidConfig> newConfigs) {

        if (newConfigs == null || newConfigs.isEmpty()) {
            return;
        }

        for (Map.Entry<String, ValidConfig> entry : newConfigs.entrySet()) {
            ValidConfig value = entry.getValue();
            if (value != null) {
                try {
                    // 新的配置内容写入到文件系统中
                    LogUtil.Logd("ConfigContainer", "save config content with appKey:"
                            + mAppKey + ",configName:" + value.getConfigName());

                    CCFileUtil.write(mGlobalContext, mAppKey, value.getConfigName(),
                            JSON.toJSONString(value));

                    ConfigStatusUtil.removeSortedConfigId(mAppKey, value.getConfigName(),
                            String.valueOf(value.getVersion()));
                } catch (Exception e) {
                    LogUtil.Loge("ConfigContainer", "config to disk error,groupName:"
                            + entry.getKey());
                }
            }
        }
    }

    /**
     * Returns the input array itself when the map or the input is empty. Otherwise it builds a
     * set, so duplicates collapse and order is lost. Example: ["a","a",""] with no cached "a"
     * gives ["a"], and the empty name is dropped.
     */
    private String[] getMissedConfigGroupNames(String[] groupNames) {

        if (mConfigMap != null && !mConfigMap.isEmpty() && groupNames != null
                && groupNames.length > 0) {

            Set<String> missedGroupNameSet = new HashSet<String>();

            long curTime = System.currentTimeMillis();

            for (String groupName : groupNames) {

                if (StringUtils.isEmpty(groupName)) {
                    continue;
                }

                String key = EntityHelper.getConfigNameKey(mAppKey, groupName);

                if (StringUtils.isEmpty(key)) {
                    missedGroupNameSet.add(groupName);
                    continue;
                }

                ValidConfig cachedConfig = null;

                cachedConfig = mConfigMap.get(key);

                if (null == cachedConfig) {
                    missedGroupNameSet.add(groupName);
                }

                else {
                    // 缓存的不是空配置内容，但是缓存时间或者版本号过期了
                    if (VersionUtil.isCurVersionMiss(
                            cachedConfig.getLastUpdateTime(), curTime,
                            ConfigConstant.LOCAL_CONFIG_CACHE_TIME)) {
                        missedGroupNameSet.add(groupName);
                    }
                }
            }

            groupNames = missedGroupNameSet.toArray(new String[missedGroupNameSet.size()]);

        }

        return groupNames;
    }

    /**
     * Only keys with no non-blank mapping are filled, so the first mapping stored for a group
     * stays.
     */
    public void addIntentActionNameMapping(String[] groupNames) {
        if (null != groupNames && groupNames.length > 0) {
            for (String groupName : groupNames) {
                if (!StringUtils.isBlank(groupName)) {
                    String key = EntityHelper.getConfigNameKey(mAppKey, groupName);

                    if (StringUtils.isBlank(mIntentNameMap.get(key))) {
                        String mappingValue = EntityHelper
                                .getIActionNameByGroupName(mAppKey, groupName);
                        mIntentNameMap.put(key, mappingValue);

                        LogUtil.Logd("ConfigContainer", "add action:gName:" + key
                                + ",iName:" + mappingValue);
                    }
                }
            }
        }
    }

    /**
     * A blank app key is passed through and never cached. Otherwise the value from the first
     * non-blank key is cached and returned for every later key, even a different one.
     */
    private String getDefaultIActionName(String appKey) {
        if (StringUtils.isBlank(appKey)) {
            return EntityHelper.getIActionNameByAppKey(appKey);
        }

        if (StringUtils.isBlank(defaultIActionName)) {
            defaultIActionName = EntityHelper.getIActionNameByAppKey(appKey);
        }

        return defaultIActionName;
    }

    /**
     * Synchronized, so overlapping sync starts run one at a time. Without a token it falls back to
     * a token request. Request exceptions are logged and swallowed.
     */
    private synchronized void configSyncByInit(String[] groupName,
                                               String configToken) {
        if (groupName == null || groupName.length <= 0) {
            return;
        }

        if (StringUtils.isEmpty(configToken)) {
            LogUtil.Loge("ConfigContainer",
                    "configToken is null! configSyncByInit is blocked!");

            ConfigTokenRequest.synConfigTokenRequest(groupName, 0);

        } else {
            try {
                new ConfigDetaiInitRequest(groupName, configToken, 0)
                        .syncByDefault();
            } catch (Exception e) {
                // network request init sync fail
                LogUtil.Loge("ConfigContainer",
                        "init sync config content error,detail:"
                                + e.getMessage());
            }
        }
    }

    /**
     * Blank names count as already requested.
     */
    public boolean isGroupEverRequested(String groupName) {
        if (StringUtils.isBlank(groupName)) {
            return true;
        }

        return mAllBizGroupNames.contains(groupName);
    }

    /**
     * Example: with cached version 5, a version of 6 returns true and a version of 5 returns
     * false; an empty name returns false and no cached entry returns true.
     */
    public boolean isGroupCacheMiss(String groupName, long version) {
        if (StringUtils.isEmpty(groupName)) {
            return false;
        }

        final String key = EntityHelper.getConfigNameKey(mAppKey, groupName);
        ValidConfig oldConfig = mConfigMap.get(key);

        return (oldConfig == null || oldConfig.getVersion() < version);
    }

    /**
     * Returns the cached ValidConfig itself, or null when the name or the combined key is empty or
     * nothing is cached.
     */
    public ValidConfig getValidConfigByGroupName(String groupName) {

        ValidConfig vc = null;

        if (StringUtils.isEmpty(groupName)) {
            return vc;
        }

        String tmp = EntityHelper.getConfigNameKey(mAppKey, groupName);

        if (!StringUtils.isEmpty(tmp)) {
            vc = mConfigMap.get(tmp);
        }

        return vc;
    }

    public Config getConfigByGroupName(String groupName) {
        return getConfigByGroupName(mAppKey, groupName);
    }

    /**
     * Converts the cached entry with EntityHelper.vcfg2cfg on every call; null when the group or
     * key is empty or nothing is cached.
     */
    public Config getConfigByGroupName(String appKey, String groupName) {

        Config config = null;

        if (StringUtils.isEmpty(groupName)) {
            return null;
        }

        final String multKey = EntityHelper.getConfigNameKey(appKey, groupName);

        if (StringUtils.isEmpty(multKey)) {
            return null;
        }

        ValidConfig cachedVCfg = null;

        cachedVCfg = mConfigMap.get(multKey);

        if (cachedVCfg != null) {
            config = EntityHelper.vcfg2cfg(cachedVCfg);
        }

        return config;
    }

    @Deprecated
    public Config getConfig(String groupName) {
        return getConfigByGroupName(groupName);
    }

    /**
     * If either map is empty, the input is returned unchanged, so everything counts as updated.
     * Otherwise the result keeps only non-null values whose key is absent from mConfigMap or whose
     * value is not equal to the cached one. Input keys are looked up directly, so they must
     * already be in the combined key format.
     */
    public Map<String, ValidConfig> getUpdatedConfigs(Map<String, ValidConfig> newConfig) {

        if (newConfig != null && !newConfig.isEmpty() && mConfigMap != null
                && !mConfigMap.isEmpty()) {

            Map<String, ValidConfig> retMap = new ConcurrentHashMap<String, ValidConfig>();

            ValidConfig oldVal = null;

            passLoop: for (Map.Entry<String, ValidConfig> entry : newConfig
                    .entrySet()) {

                ValidConfig newVal = entry.getValue();

                if (newVal != null) {
                    oldVal = mConfigMap.get(entry.getKey());

                    if (oldVal == null) {
                        retMap.put(entry.getKey(), newVal);
                    } else {

                        if (newVal.equals(oldVal)) {
                            continue passLoop;
                        } else {
                            retMap.put(entry.getKey(), newVal);
                        }
                    }
                }
            }

            newConfig = retMap;
        }

        return newConfig;
    }

    private void addXcmdListener() {
    }

    public void uninit() {
    }

    /**
     * 新的配置内容写入到内存中
     *
     * @param newConfigs
     */
    public void setConfigs(Map<String, ValidConfig> newConfigs) {

        if (newConfigs == null || newConfigs.isEmpty()) {
            return;
        }

        mConfigMap.putAll(newConfigs);

        String key;

        String action = null;

        boolean isDefaultMsg = false;

        for (Map.Entry<String, ValidConfig> entry : newConfigs.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            ValidConfig value = entry.getValue();

            if (value == null) {
                continue;
            }

            key = EntityHelper.getConfigNameKey(mAppKey, value.getConfigName());

            action = mIntentNameMap.get(key);

            LogUtil.Logd("ConfigContainer", "send action:gName:" + key + ",iName:"
                    + action);

            // Configs with no mapping are not broadcast one by one; they only set a flag for the
            // single default broadcast below.
            if (StringUtils.isBlank(action)) {
                isDefaultMsg = true;
            } else {
                sendBroadcastMsg(action);
            }
        }

        // Sent at most once per call, however many configs lacked a mapping.
        if (isDefaultMsg) {
            sendBroadcastMsg(getDefaultIActionName(mAppKey));
        }
    }

    /**
     * Does nothing until init has set the context; a blank action is replaced by the default
     * action for mAppKey.
     */
    private void sendBroadcastMsg(String action) {
        if (null != mGlobalContext) {
            if (mIntent == null) {
                mIntent = new Intent();
            }

            if (StringUtils.isBlank(action)) {
                action = getDefaultIActionName(mAppKey);
                mIntent.setAction(action);
            } else {
                mIntent.setAction(action);
            }

            mGlobalContext.sendBroadcast(mIntent);

            LogUtil.Loge("ConfigContainer", "intent actionName:"
                    + mIntent.getAction());
        }

    }

    /**
     * Returns defaultV unless the map is non-empty, all three strings are non-empty and the group
     * holds a non-null value for key. Because T is erased, the cast is unchecked here; a type
     * mismatch surfaces at the caller's assignment, outside this try block.
     */
    @SuppressWarnings({"unchecked", "unused"})
    public <T> T getConfig(String appKey, String groupName, String key,
                           T defaultV) {
        if (null != mConfigMap && !mConfigMap.isEmpty()
                && !StringUtils.isEmpty(appKey) && !StringUtils.isEmpty(groupName)
                && !StringUtils.isEmpty(key)) {

            try {

                String multKey = EntityHelper.getConfigNameKey(appKey,
                        groupName);

                Config result = EntityHelper
                        .vcfg2cfg(mConfigMap.get(multKey));

                if (result != null && result.getVal(key) != null) {
                    defaultV = (T) result.getVal(key);
                }
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", "getConfig error,groupName:"
                        + groupName + ",key:" + key + ",defaultValue:" + defaultV);
            }

        }

        return defaultV;
    }

    @SuppressWarnings({"unchecked", "unused"})
    @Deprecated
    public <T> T getConfig(String groupName, String key, T defaultV) {
        return getConfig(mAppKey, groupName, key, defaultV);
    }

    public String getmAppKey() {
        return mAppKey;
    }

    /**
     * Null until a token has been loaded or saved.
     */
    public String getTokenValue() {
        return mCfgToken == null ? null : mCfgToken.getToken();
    }

    /**
     * Falls back to the default action when the group has no non-blank mapping; a blank name
     * returns null.
     */
    public String getIntentActionName(String groupName) {

        if (StringUtils.isBlank(groupName)) {
            return null;
        }

        groupName = EntityHelper.getConfigNameKey(mAppKey, groupName);

        String iActionName = mIntentNameMap.get(groupName);

        if (StringUtils.isBlank(iActionName)) {
            iActionName = getDefaultIActionName(mAppKey);
        }

        return iActionName;
    }

    @Override
    public String toString() {
        return "ConfigContainer [mConfigMap=" + mConfigMap + "]";
    }

}
