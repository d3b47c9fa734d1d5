/*
 * Holds the runtime API cache settings in memory and on local storage. Block configs come from the
 * config center as a map of block name to JSON. initLoaclCacheSetting pairs each block config with
 * the detail saved earlier by saveApiCacheDetail. updateRuntimeApiCache then files the block
 * config under its name and spreads each API entry into a table keyed by lower-cased API key.
 * CacheConfigReceiver, registered by initCacheConfigReceiverRegister, applies later updates on a
 * pool thread through these same methods, and lookups read the two Hashtables, whose individual
 * calls are synchronized.
 */
package mtopsdk.mtop.cache.config;

import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheBlockDo;
import mtopsdk.mtop.cache.domain.ApiCacheDetailDo;
import mtopsdk.mtop.cache.domain.ApiCacheDo;
import mtopsdk.mtop.global.SDKConfig;

import unnamed.CacheStoreApiCache;
import unnamed.CacheBlockConfig;

/**
 * 负责缓存配置的本地持久化、广播接收注册及运行时缓存维护等处理
 */
public class CacheConfigManager {

    private static final String                      TAG                         = "mtopsdk.CacheConfigManager";

    /**
     * Block store created lazily by setCacheBlockConfig with the global context and save
     * directory.
     */
    private CacheStoreApiCache                       apiCache;
    /**
     * apikey 对应 ApiCacheDo的映射关系的Map
     */
    private Hashtable<String, ApiCacheDo>            apiCacheGroup               = new Hashtable<String, ApiCacheDo>();
    /**
     * blockName 对应 ApiCacheBlockConfig的映射关系的Map
     */
    private Hashtable<String, ApiCacheBlockConfig> apiCacheBlockConfigGroup        = new Hashtable<String, ApiCacheBlockConfig>();

    /**
     * volatile is what makes the double-checked locking in getInstance work, so another thread
     * never sees a partly built instance.
     */
    private static volatile CacheConfigManager      instance                    = null;

    /**
     * One receiver slot for the whole process; unRegisterCacheConfigReceiver reads it to know what
     * to unregister.
     */
    private static CacheConfigReceiver               cacheConfigReceiver         = null;

    private CacheConfigManager(){}

    public static CacheConfigManager getInstance() {
        if (instance == null) {
            synchronized (CacheConfigManager.class) {
                if (instance == null) {
                    instance = new CacheConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 进行缓存更新广播的接收注册
     */
    public void registerCacheConfigReceiver(Context context, String actionName) {
        if (context == null) {
            TBSdkLog.e(TAG, "[registerCacheConfigReceiver] Context is null");
            return;
        }
        cacheConfigReceiver = new CacheConfigReceiver();
        try {
            if (StringUtils.isBlank(actionName)) {
                TBSdkLog.e(TAG, "[registerCacheConfigReceiver] actionName is blank");
                return;
            }
            // The filter matches only the exact action string supplied by the caller.
            IntentFilter intentFilter = new IntentFilter(actionName);
            context.registerReceiver(cacheConfigReceiver, intentFilter);
            TBSdkLog.i(TAG, "registerCacheConfigReceiver succeed.actionName=" + actionName);

        } catch (Exception e) {
            TBSdkLog.e(TAG, "registerCacheConfigReceiver failed", e);
        }
    }

    /**
     * 反注册缓存更新广播接收器
     */
    public void unRegisterCacheConfigReceiver(Context context) {
        if (context == null) {
            TBSdkLog.e(TAG, "[unRegisterCacheConfigReceiver] Context is null");
            return;
        }
        try {
            if (cacheConfigReceiver != null) {
                context.unregisterReceiver(cacheConfigReceiver);
                // Cleared after unregistering so a repeated call does nothing instead of failing
                // inside unregisterReceiver.
                cacheConfigReceiver = null;
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "unRegisterCacheConfigReceiver failed", e);
        }
    }

    /***
     * 把缓存块的配置信息加入缓存组
     */
    public void addApiCacheBlockConfigToGroup(String blockName, ApiCacheBlockConfig blockConfig) {
        // Blank names and null configs are ignored; an existing name is overwritten.
        if (!StringUtils.isBlank(blockName) && blockConfig != null) {
            apiCacheBlockConfigGroup.put(blockName, blockConfig);
        }
    }

    /**
     * 把api-block缓存信息加入到缓存组
     */
    public void addApiCacheDoToGroup(String key, ApiCacheDo apiCacheDo) {
        // Same rule as the block group: blank keys or null values are ignored, and a repeated key
        // replaces the earlier entry.
        if (!StringUtils.isBlank(key) && apiCacheDo != null) {
            apiCacheGroup.put(key, apiCacheDo);
        }
    }

    /***
     * 1、从配置中心获取所有的apiCacheBlock的配置信息；
     * 2、从自己保存的持久化层缓存中获取每个block具体的缓存信息（ApiCacheDetail），
     * 3、根据这两个信息初始化自己的运行时缓存数据结构
     *
     */
    public void initLoaclCacheSetting() {
        // 1.从配置中心查询apiCacheBlock的静态配置信息
        Map<String, ApiCacheBlockConfig> apiCacheBlockConfigMap = queryCacheBlockConfigFromConfigCenter();
        // With nothing configured, the in-memory groups are left exactly as they were.
        if (apiCacheBlockConfigMap == null || apiCacheBlockConfigMap.isEmpty()) {
            TBSdkLog.d(TAG, "[initLoaclCacheSetting]apiCacheBlockConfigMap queryed from ConfigCenter is blank");
            return;
        }

        //2.遍历apiCacheBlockConfig配置信息，获取本地持久化的ApiCacheDetail，然后进行缓存信息的内存更新
        for (Map.Entry<String, ApiCacheBlockConfig> entry : apiCacheBlockConfigMap.entrySet()) {
            String blockName = entry.getKey();
            ApiCacheBlockConfig apiCacheBlockConfig = entry.getValue();
            // Blocks with no saved detail are skipped, so they stay out of both groups until the
            // receiver downloads them.
            ApiCacheDetailDo apiCacheDetailDo = queryApiCacheDetail(blockName);
            if (apiCacheDetailDo != null) {
                updateRuntimeApiCache(blockName, apiCacheDetailDo, apiCacheBlockConfig);
            }
        }

        TBSdkLog.d(TAG, "initLoaclCacheSetting succeed.");
    }

    /**
     * 进行广播注册及接收器相关服务的初始化操作
     */
    public void initCacheConfigReceiverRegister() {
        // Registers the group name with ConfigContainer, then asks it for the broadcast action
        // that carries updates to that group; a blank answer means no receiver is registered.
        ConfigContainer.getInstance().addIntentActionNameMapping(new String[] { "mtopsdk_apicache_blockinfo" });
        String actionName = ConfigContainer.getInstance().getIntentActionName("mtopsdk_apicache_blockinfo");
        if (StringUtils.isNotBlank(actionName)) {
            CacheConfigManager.getInstance().registerCacheConfigReceiver(SDKConfig.getInstance().getGlobalContext(), actionName);
        }
    }

    /***
     * 持久化存储具体缓存数据：其中ApiCacheDetailDo结构中的CacheBlockDo结构的blockName为缓存关键标记
     */
    public void saveApiCacheDetail(ApiCacheDetailDo apiCacheDetailDo) {
        // cacheBlock is required because its blockName is the storage key.
        if (apiCacheDetailDo == null || apiCacheDetailDo.cacheBlock == null) {
            return;
        }
        try {
            String apiCacheDetailStr = JSON.toJSONString(apiCacheDetailDo);
            // Stored in "CacheConfigStore" under the prefix and the block name;
            // queryApiCacheDetail reads back with the same three parts, so for block "home" both
            // use "CACHE_BLOCK_PERFIX." and "home".
            ConfigStoreManager.getInstance().saveConfigItem(SDKConfig.getInstance().getGlobalContext(), "CacheConfigStore",
                    "CACHE_BLOCK_PERFIX.", apiCacheDetailDo.cacheBlock.blockName, apiCacheDetailStr);
            TBSdkLog.d(TAG, "[saveApiCacheDetail]");
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[saveApiCacheDetail]serialize and save ApiCacheDetailDo " + " error ---" + e.toString());
        }
    }

    /***
     * 配置缓存的静态配置块
     */
    public void setCacheBlockConfig(ApiCacheBlockDo blockDo) {
        if (blockDo == null || StringUtils.isBlank(blockDo.blockName)) {
            return;
        }
        if (apiCache == null) {
            // The store is built only once; later calls just add or replace block configs on it.
            apiCache = new CacheStoreApiCache(SDKConfig.getInstance().getGlobalContext(), SDKConfig.getInstance().getGlobalSaveFileRootDir());
        }
        // Copies the five block attributes into the store's own config type.
        CacheBlockConfig blockConfig = new CacheBlockConfig(blockDo.blockName, blockDo.blockSize, blockDo.isCompress, blockDo.isEncrypt, blockDo.isRemovable);
        apiCache.setBlockConfig(blockConfig);
    }

    /***
     * 持久化存储中查询具体缓存数据
     * 1.持久化缓存中查询该apiCacheBlock的具体缓存数据；
     * 2.查询结果进行反序列化操作，生成ApiCacheDetailDo结构；
     */
    public ApiCacheDetailDo queryApiCacheDetail(String blockName) {
        if (StringUtils.isBlank(blockName)) {
            return null;
        }
        String apiCacheDetailStr = ConfigStoreManager.getInstance().getConfigItem(SDKConfig.getInstance().getGlobalContext(),
                "CacheConfigStore", "CACHE_BLOCK_PERFIX.", blockName);
        // A blank stored value gives null; a parse failure is logged and also ends in null, since
        // apiCacheDetailDo stays null.
        if (!StringUtils.isBlank(apiCacheDetailStr)) {
            ApiCacheDetailDo apiCacheDetailDo = null;
            try {
                apiCacheDetailDo = JSON.parseObject(apiCacheDetailStr, ApiCacheDetailDo.class);
            } catch (Throwable e) {
                TBSdkLog.e(TAG, "[queryApiCacheDetail] query and deserialize ApiCacheDetail error." + e.toString());
            }
            TBSdkLog.d(TAG, "[queryApiCacheDetail]query ApiCacheDetail with cacheBlockName=" + blockName);
            return apiCacheDetailDo;
        }
        return null;
    }

    /**
     * 从配置中心查询缓存block配置信息
     */
    public Map<String, ApiCacheBlockConfig> queryCacheBlockConfigFromConfigCenter() {
        // Reads the "mtopsdk_apicache_blockinfo" group under the app key; its data maps block name
        // to a JSON block config.
        Config wsCfg = ConfigContainer.getInstance().getConfigByGroupName(SDKConfig.getInstance().getGlobalAppKey(), "mtopsdk_apicache_blockinfo");
        Map<String, String> blockConfigData = null;
        // null means no config, no data, or empty data, unlike the empty map returned when every
        // entry is invalid.
        if (wsCfg == null || (blockConfigData = wsCfg.getData()) == null || blockConfigData.isEmpty()) {
            return null;
        }
        Map<String, ApiCacheBlockConfig> apiCacheBlockConfigMap = new HashMap<String, ApiCacheBlockConfig>();
        for (Map.Entry<String, String> entry : blockConfigData.entrySet()) {
            if (StringUtils.isBlank(entry.getKey()) || StringUtils.isBlank(entry.getValue())) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.e(TAG, "[queryCacheBlockConfigFromConfigCenter] invalid apiblock config.  key=" + entry.getKey() + ",value=" + entry.getValue());
                }
                continue;
            }
            try {
                ApiCacheBlockConfig apiCacheBlockConfig = JSON.parseObject(entry.getValue(), ApiCacheBlockConfig.class);
                if (apiCacheBlockConfig != null) {
                    // The map key becomes the block name, replacing any name carried in the JSON.
                    apiCacheBlockConfig.blockName = entry.getKey();
                    apiCacheBlockConfigMap.put(entry.getKey(), apiCacheBlockConfig);
                }

            } catch (Throwable e) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.e(TAG, "[queryCacheBlockConfigFromConfigCenter] parse apiblock config error. key=" + entry.getKey() + ",value=" + entry.getValue());
                }
            }
        }
        TBSdkLog.d(TAG, "[queryCacheBlockConfigFromConfigCenter]  ");
        return apiCacheBlockConfigMap;
    }

    /***
     * 根据新拉取的单个缓存块的配置信息，进行运行时缓存内存更新
     */
    public void updateRuntimeApiCache(String blockName, ApiCacheDetailDo apiCacheDetailDo, ApiCacheBlockConfig apiCacheBlockConfig) {
        if (StringUtils.isBlank(blockName) || apiCacheDetailDo == null || apiCacheBlockConfig == null) {
            return;
        }
        //将缓存块的配置信息加入到单例缓存组中
        apiCacheBlockConfig.cacheBlock = apiCacheDetailDo.cacheBlock;
        // At this point the config already carries the detail's cacheBlock; it is filed on the
        // singleton, which is this same instance.
        CacheConfigManager.getInstance().addApiCacheBlockConfigToGroup(blockName, apiCacheBlockConfig);

        //把ApiCacheDetailDto中的各个ApiCacheDo“散”开到缓存组中
        Map<String, ApiCacheDo> apiInfoMap = apiCacheDetailDo.apiInfo;
        if (apiInfoMap != null && !apiInfoMap.isEmpty()) {
            for (Map.Entry<String, ApiCacheDo> entry : apiInfoMap.entrySet()) {
                if (StringUtils.isBlank(entry.getKey()) || entry.getValue() == null) {
                    continue;
                }
                //更新该缓存的blockName字段，表明该缓存的"归属"
                entry.getValue().blockName = blockName;
                // Keys are lower-cased on the way in, and getApiCacheDoByKey does not lower-case
                // its argument, so lookups must also use lower-case keys. Entries are only added
                // or replaced here, never removed, so an API dropped from a block's detail keeps
                // its old entry.
                CacheConfigManager.getInstance().addApiCacheDoToGroup(entry.getKey().toLowerCase(), entry.getValue());
            }
        }
        TBSdkLog.d(TAG, "[updateRuntimeApiCache] update RuntimeApiCache with blockName=" + blockName);

    }

    /**
     * Exact, case-sensitive match against the lower-cased keys filled by updateRuntimeApiCache.
     */
    public ApiCacheDo getApiCacheDoByKey(String apiKey) {
        if (StringUtils.isBlank(apiKey)) {
            return null;
        }
        return apiCacheGroup.get(apiKey);
    }

    /**
     * @param apiName      api名称
     * @param apiVersion   api版本
     */
    public ApiCacheDo getApiCacheDoByApiInfo(String apiName, String apiVersion) {
        if (StringUtils.isBlank(apiName) || StringUtils.isBlank(apiVersion)) {
            return null;
        }
        // Builds the key from name and version with StringUtils.concatStr2LowerCase, to line up
        // with the lower-cased stored keys.
        String apiKey = StringUtils.concatStr2LowerCase(apiName, apiVersion);
        return getApiCacheDoByKey(apiKey);
    }

    /**
     * 根据某个缓存的blockName，查询到该缓存的block config信息
     */
    public ApiCacheBlockConfig getApiCacheBlockConfigByBlockName(String blockName) {
        if (StringUtils.isBlank(blockName)) {
            return null;
        }
        // null until the block has been loaded from saved detail or downloaded by the receiver.
        return apiCacheBlockConfigGroup.get(blockName);
    }

}
