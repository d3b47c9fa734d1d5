/*
 * Keeps the SDK's runtime switch settings in the shared SwitchConfig singleton, filling them from
 * the config center's "mtopsdk_android_switch" group and from per-API configs saved on the device.
 * Startup goes through initConfigReceiverAndLoadLocalConfig, which registers broadcast receivers
 * and then loads the security list, the response-sign list and the stored API configs. Later
 * broadcasts, handled by SwitchConfigReceiver, call the update methods again on a pool thread.
 * Every update writes into sets and maps owned by SwitchConfig and lowercases API names, so
 * lookups there must use lowercase keys.
 */
package mtopsdk.mtop.config;

import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.wswitch.business.ConfigContainer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.antiattack.CheckCodeValidateReceiver;
import mtopsdk.mtop.cache.config.CacheConfigManager;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

/**
 * Mtop SDK SwitchConfig Manager. This Manager manage MtopSDK runtime SwitchConfig
 *
 */
public class SwitchConfigManager {
    private final String TAG = "mtopsdk.SwitchConfigManager";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    private static volatile SwitchConfigManager instance = null;
    /**
     * The registered receivers are kept in static fields, and each registration call replaces the
     * stored reference with a new receiver.
     */
    private static SwitchConfigReceiver         switchConfigReceiver = null;
    private static CheckCodeValidateReceiver    checkCodeValidateReceiver = null;

    private SwitchConfigManager() {

    }

    /**
     * get a SwitchConfig Manager instance
     * @return the shared SwitchConfigManager
     */
    public static SwitchConfigManager getInstance() {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (SwitchConfigManager.class) {
                if (instance == null) {
                    instance = new SwitchConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * register sdk switch configuration receiver. when receive a broadcast, parse and update mtop sdk configuration
     */
    private void registerSwitchConfigReceiver() {
        // Catching any Throwable means a failed registration is only logged, and startup still
        // goes on to load the local settings.
        try {
            // 配置更新接收器，用于接收广播，并解析、更新配置项
            ConfigContainer.getInstance().addIntentActionNameMapping(new String[] { "mtopsdk_android_switch" });
            Context context = SDKConfig.getInstance().getGlobalContext();
            if (context == null) {
                TBSdkLog.e(TAG, "[registerSwitchConfigReceiver] Context is null");
            } else {
                // The action name is looked up only after the group mapping has been added. If it
                // comes back blank, no receiver is registered and switch broadcasts are never
                // received.
                String actionName = ConfigContainer.getInstance().getIntentActionName("mtopsdk_android_switch");
                if (StringUtils.isBlank(actionName)) {
                    TBSdkLog.e(TAG, "[registerSwitchConfigReceiver] actionName is blank");
                } else {
                    IntentFilter intentFilter = new IntentFilter(actionName);
                    switchConfigReceiver = new SwitchConfigReceiver();
                    context.registerReceiver(switchConfigReceiver, intentFilter);
                    TBSdkLog.d(TAG, "registerSwitchConfigReceiver succeed.actionName=" + actionName);
                }
            }
        } catch (Throwable t) {
            TBSdkLog.e(TAG, "registerSwitchConfigReceiver failed ---" + t.toString());
        }
    }

    /**
     * register the receiver for checkCode validate result broadcasts.
     */
    private void registerAntiAttackCheckCodeValidateReceiver(){
        //防止绕过验证，接收checkCode相关信息
        try {
            // Follows the same pattern as the switch receiver, but listens on a fixed action
            // string rather than one supplied by the config container.
            Context context = SDKConfig.getInstance().getGlobalContext();
            if (context == null) {
                TBSdkLog.e(TAG, "[registerAntiAttackCheckCodeReceiver] Context is null");
            } else {
                IntentFilter intentFilter = new IntentFilter("mtopsdk.mtop.antiattack.checkcode.validate.broadcast_action");
                checkCodeValidateReceiver = new CheckCodeValidateReceiver();
                context.registerReceiver(checkCodeValidateReceiver, intentFilter);
                TBSdkLog.d(TAG, "registerAntiAttackCheckCodeReceiver succeed.actionName=" + "mtopsdk.mtop.antiattack.checkcode.validate.broadcast_action");
            }
        } catch (Throwable t) {
            TBSdkLog.e(TAG,"registerAntiAttackCheckCodeReceiver failed --- " + t.toString());
        }
    }

    //load Local SwitchConfig Setting
    private void initLoaclSwitchSetting() {
        // Only the security and response-sign lists are loaded at startup. The individual lock
        // interval map is filled only when a broadcast arrives.
        updateSecurityAppKeyApiList();
        updateValidateRespSignApiList();
        TBSdkLog.d(TAG, "initLoaclSwitchSetting succeed.");
    }

    /**
     * start to register config receiver and load local switch,cache, api config setting.
     */
    public void initConfigReceiverAndLoadLocalConfig() {
        // The order is: cache receiver, switch receiver, check-code receiver, then local cache
        // settings, switch settings and stored API configs. The two register methods in this class
        // swallow their own errors, so a failed registration there does not stop the local loads
        // that follow.
        CacheConfigManager.getInstance().initCacheConfigReceiverRegister();
        registerSwitchConfigReceiver();
        registerAntiAttackCheckCodeValidateReceiver();
        CacheConfigManager.getInstance().initLoaclCacheSetting();//load local cache switch setting
        initLoaclSwitchSetting();//load local SwitchConfig setting
        initLocalApiConfigSetting();
    }

  
    /**
     * 从配置中心读取应用下的开关配置
     */
    public String getSwitchConfig(String groupName, String key, String defaultValue) {
        try {
            // Values are read under the global app key. Any Throwable from the container or
            // SDKConfig returns defaultValue, so callers never see an exception from this method.
            return ConfigContainer.getInstance().getConfig(SDKConfig.getInstance().getGlobalAppKey(), groupName, key, defaultValue);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[getSwitchConfig] error. groupName=" + groupName + ",key=" + key, e);
            return defaultValue;
        }
    }

    /**
     * Rebuilds the per-API lock interval map from a JSON object that maps API names to integer
     * intervals.
     */
    public void updateIndividualApiLockIntervalMap(){
        TBSdkLog.d(TAG, "updateIndividualApiLockIntervalMap called");
        String configKey = "individualApiLockInterval";
        String intervalStr = ConfigContainer.getInstance().getConfig(SDKConfig.getInstance().getGlobalAppKey(), "mtopsdk_android_switch", configKey, "");
        Map<String,Integer> individualApiLockIntervalMap = SwitchConfig.getInstance().getIndividualApiLockIntervalMap();
        // The map is cleared before the config is parsed, so a blank value or JSON that fails to
        // parse leaves it empty rather than holding the old entries.
        if(!individualApiLockIntervalMap.isEmpty()){
            individualApiLockIntervalMap.clear();
        }
        if(StringUtils.isBlank(intervalStr)) {
            return;
        }
        try {
            // For example, {"Mtop.Order.Get":30,"":5} yields a single entry "mtop.order.get" → 30,
            // because the blank key is skipped by the check below.
            Map<String,Integer> newIntervalMap = JSON.parseObject(intervalStr, new TypeReference<Map<String,Integer>>(){});
            if(newIntervalMap != null){
                for(Map.Entry<String,Integer> entry : newIntervalMap.entrySet()){
                    if(StringUtils.isNotBlank(entry.getKey())){
                        individualApiLockIntervalMap.put(entry.getKey().toLowerCase(), entry.getValue());
                    }
                }
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[updateIndividualApiLockIntervalMap] deSerialize intervalStr error.---" + e.toString());
        }
        TBSdkLog.d(TAG, "[updateIndividualApiLockIntervalMap]parse and update individual ApiLock Interval Map succeed");
    }


    /**
     * 更新需要安全鉴权的api列表
     */
    public void updateSecurityAppKeyApiList() {
        TBSdkLog.d(TAG, "updateSecurityAppKeyApiList called");
        // 需要安全鉴权的api配置项
        String security_api_list = ConfigContainer.getInstance().getConfig(SDKConfig.getInstance().getGlobalAppKey(), 
                                          "mtopsdk_android_switch", "includeApiList", "");

        // Include entries are added on top of the existing set, which is never cleared here, so
        // APIs added by earlier calls stay unless they appear in the exclude list.
        if (StringUtils.isNotBlank(security_api_list)) {
            try {
                List<String> securityApiList = JSON.parseArray(security_api_list, String.class);
                if (securityApiList != null && !securityApiList.isEmpty()) {
                    for (String securityApi : securityApiList) {
                        if (securityApi != null) {
                            SwitchConfig.getInstance().getSecurityApiSets().add(securityApi.toLowerCase());
                        }
                    }
                    TBSdkLog.d(TAG, "parse and include security appkey apiList succeed");
                }

            } catch (Throwable t) {
                TBSdkLog.e(TAG, "[updataSecurityAppKeyApiList]parse and include security appkey apiList error ---" + t.toString());
            }
        }

        // 需要客户端排除如下api
        String exclude_security_api_list = ConfigContainer.getInstance().getConfig(SDKConfig.getInstance().getGlobalAppKey(), 
                                                "mtopsdk_android_switch", "excludeApiList", "");

        // Exclusion runs after inclusion, so an API named in both lists ends up absent. For
        // example, include ["Mtop.A","mtop.b"] with exclude ["MTOP.A"] leaves only "mtop.b".
        if (StringUtils.isNotBlank(exclude_security_api_list)) {
            try {
                List<String> securityApiList = JSON.parseArray(exclude_security_api_list, String.class);
                if (securityApiList != null && !securityApiList.isEmpty()) {
                    for (String securityApi : securityApiList) {
                        if (securityApi != null) {
                            SwitchConfig.getInstance().getSecurityApiSets().remove(securityApi.toLowerCase());
                        }
                    }
                    TBSdkLog.d(TAG, "parse and exclude security appkey apiList succeed");
                }

            } catch (Throwable t) {
                TBSdkLog.e(TAG, "[updataSecurityAppKeyApiList]parse and exclude security appkey apiList error ---" + t.toString());
            }
        }
    }


    /**
     * 更新需要校验返回sign的api列表
     */
    public void updateValidateRespSignApiList() {
        TBSdkLog.d(TAG, "updateValidateRespSignApiList called");
        try {
            String configKey = "validateRespSignApiList";
            String apiListStr = ConfigContainer.getInstance().getConfig(SDKConfig.getInstance().getGlobalAppKey(), "mtopsdk_android_switch", configKey, "");
            // Unlike the security set, this set is cleared and rebuilt on every call. Because the
            // clear happens before the parse, a parse error leaves it empty.
            Set<String> validateRespSignApiSets = SwitchConfig.getInstance().getValidateRespSignApiSets();
            if (!validateRespSignApiSets.isEmpty()) {
                validateRespSignApiSets.clear();
            }
            if (StringUtils.isBlank(apiListStr)) {
                return;
            }
            List<String> newApiList = JSON.parseArray(apiListStr, String.class);
            if (newApiList != null && !newApiList.isEmpty()) {
                for (String api : newApiList) {
                    if (api != null) {
                        validateRespSignApiSets.add(api.toLowerCase());
                    }
                }
                TBSdkLog.d(TAG, "[updateValidateRespSignApiList]parse and update validate response sign apiList succeed");
            }
        } catch (Throwable t) {
            TBSdkLog.e(TAG, "[updateValidateRespSignApiList]parse and update validate response sign apiList error ---" + t.toString());
        }

    }
    
    public void updateAndStoreApiConfig(ApiConfig apiConfig) {
        // Configs without a configVersion are ignored completely: they are neither applied nor
        // stored.
        if(apiConfig == null || apiConfig.configVersion == null) {
            return;
        }
        final String apiKey = StringUtils.concatStr2LowerCase(apiConfig.apiName, apiConfig.apiVersion  );
        
        if(StringUtils.isBlank(apiKey)) {
            return;
        }
        // The runtime value is set before any storage happens, so callers see the new config at
        // once even if storing later fails or is still queued.
        SwitchConfig.getInstance().setApiConfig(apiKey, apiConfig);
        if(TBSdkLog.isPrintLog()) {
            TBSdkLog.d(TAG, "[updataAndStoreApiConfig]updata runtime apiconfig,apiKey="+apiKey + ",apiconfig="+ apiConfig.toString());
        }

        //store configInfo
        final ApiConfig config = apiConfig;
        Runnable storeApiConfigTask = new Runnable() {
            @Override
            public void run() {
                try {
                    String apiConfigJsonStr  = JSON.toJSONString(config);
                    if(StringUtils.isNotBlank(apiConfigJsonStr)) {
                        // The config is saved under apiKey, which is the same key that
                        // initLocalApiConfigSetting later passes back to setApiConfig.
                        ConfigStoreManager.getInstance().saveConfigItem(SDKConfig.getInstance().getGlobalContext(), getApiConfigStoreName(), apiKey,apiConfigJsonStr);
                        if(TBSdkLog.isPrintLog()) {
                            TBSdkLog.d(TAG, "[updataAndStoreApiConfig]store apiconfig succeed,apiKey="+apiKey + ",apiConfigJson="+ apiConfigJsonStr);
                        }
                    }
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "[updataAndStoreApiConfig] serialize and store apiConfig error --- " + e.toString());
                }
             
            }
        }; 
        try{
            // If the task cannot be submitted, the error is only logged, and the in-memory config
            // set above stays in effect.
            MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(storeApiConfigTask);
        }catch(Exception e) {
            TBSdkLog.e(TAG,"submit storeApiConfigTask to ThreadPool error ---" + e.toString());
        }
    }
    
    /**
     * The store name includes the app version, for example "ApiConfigStore1.2.0", or plain
     * "ApiConfigStore" when the version is null. Configs saved under one version are therefore not
     * read under another.
     */
    final String getApiConfigStoreName() {
        String storeName = "ApiConfigStore";
        if(SDKConfig.getInstance().getGlobalAppVersion() != null) {
            storeName +=  SDKConfig.getInstance().getGlobalAppVersion();
        }
        return storeName;
    }
    // 程序启动时，从本地加载配置信息 
    private void initLocalApiConfigSetting() {
        // Reads every item in the current version's store. Each item is parsed on its own, so one
        // bad entry is logged and skipped without stopping the rest.
        Map<String, String> allItems = ConfigStoreManager.getInstance().getAllConfigItems(SDKConfig.getInstance().getGlobalContext(), getApiConfigStoreName());
        if(allItems == null || allItems.isEmpty()) {
            return;
        }
        for(Iterator<Map.Entry<String, String>> iterator = allItems.entrySet().iterator();iterator.hasNext();) {
            Map.Entry<String, String> item = iterator.next();
            try {
                ApiConfig config = JSON.parseObject(item.getValue(), ApiConfig.class);
                if(config != null) {
                    SwitchConfig.getInstance().setApiConfig(item.getKey(),config);
                }
            }catch(Exception e) {
                TBSdkLog.e(TAG, "[initLocalApiConfigSetting] parse apiConfigStr from localStore error.---" + e.toString());
            }
        }
        TBSdkLog.d(TAG, "[initLocalApiConfigSetting]load  apiconfigs from localStore succeed.");
    }


}
