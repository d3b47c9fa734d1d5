/*
 * Converts between JSON text and the config models using fastjson, and builds the comma-joined
 * keys used to index configs. Stored content is parsed either straight into ValidConfig or, for
 * the plain Config shape, into Config and then rebuilt as per-key ValidConfigUnit entries.
 * getConfigKeyValueDetailByJson builds the same units from CDN content and attaches each key's
 * optional restore value and time window. Status integers are read as bit flags. The parse helpers
 * catch failures, log them and return null or an empty result instead of throwing.
 */
package com.taobao.wswitch.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.model.XcmdGroupEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;

public class EntityHelper {
	
    /**
     * Blank input gives an empty map but malformed JSON gives null, so callers must check for both
     * null and empty.
     */
    public static Map<String, String> string2Map(String value) {
        if (StringUtils.isBlank(value)) {
            return new HashMap<String, String>();
        }

        try {
            return JSON.parseObject(value, new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "string value to map action fail! content:" + value + ",detail:"
                    + e.getMessage());
            return null;
        }
    }

    public static Config string2Config(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }

        Config config = null;
        try {
            config = JSON.parseObject(value, Config.class);
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "content to Config error,content:" + value + ",error:" + e.getMessage());
            config = null;
        }

        return config;
    }

    /**
     * Chooses the parse by shape: content with a kcfgWithTimerMap field is read as ValidConfig
     * directly. Otherwise it is read as a Config and converted, which yields null when that Config
     * has no usable data.
     */
    public static ValidConfig string2ValidConfig(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }

        Map<String, String> configMap = string2Map(value);
        if (configMap == null || configMap.isEmpty()) {
            return null;
        }

        Object corePart = configMap.get("kcfgWithTimerMap");

        if (corePart == null) {
            Config config = string2Config(value);
            return cfg2vcfg(config);
        } else {
            ValidConfig config = null;
            try {
                config = JSON.parseObject(value, ValidConfig.class);
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", "content to ValidConfig error,content:" + value + ",error:"
                        + e.getMessage());
                config = null;
            }

            return config;
        }

    }	
	
    public static String config2string(Config config) {
        return config == null ? null : JSON.toJSONString(config);
    }

    public static String vconfig2string(ValidConfig vConfig) {
        return vConfig == null ? null : JSON.toJSONString(vConfig);
    }

    /**
     * Expects the mtop payload to be a JSON object held as a String, and returns its "result"
     * field, or null if any step finds nothing.
     */
    public static String getMtopResultDetail(BaseOutDo outData) {

        if (outData == null) {
            LogUtil.Loge("ConfigContainer", "mtop result is null!");
            return null;
        }

        String data = (String) outData.getData();
        if (StringUtils.isEmpty(data)) {
            LogUtil.Loge("ConfigContainer", "mtop data result is null,api is:" + outData.getApi());
            return null;
        }

        Map<String, String> configFileResp = EntityHelper.string2Map(data);
        if (configFileResp == null || configFileResp.isEmpty()) {
            LogUtil.Loge("ConfigContainer", "mtop data result map is null,api is:");
            return null;
        }

        return configFileResp.get("result");
    }
    
    /**
     * Returns null for empty or unparseable input, so callers cannot tell the two apart from the
     * result.
     */
    public static List<ConfigFile> result2CfgFileList(String result) {
        List<ConfigFile> configFiles = null;
        if (!StringUtils.isEmpty(result)) {
            try {
                configFiles = JSON.parseArray(result, ConfigFile.class);
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", "mtop result to ConfigFile list error,result:" + result + ",detail:" + e.getMessage());
            }
        }
        return configFiles;
    }
    
    /**
     * Joins the app key and name with a comma; a null or empty appkey falls back to the
     * container's key. For example, container key "123" and name "sw" give "123,sw".
     */
    public static String getConfigNameKey(String appkey, String configName) {
        if (StringUtils.isEmpty(configName)) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if (StringUtils.isEmpty(appkey)) {
            sb.append(ConfigContainer.getInstance().getmAppKey());
        } else {
            sb.append(appkey);
        }
        return sb.append("," + configName).toString();
    }
    
    /**
     * Returns the second comma-separated part, so both "123,sw" and "123,sw,7" give "sw"; a key
     * without a comma gives null.
     */
    public static String getConfigNameByKey(String configNameKey) {
        if (!StringUtils.isEmpty(configNameKey)) {
            String[] nameArray = configNameKey.split(",");
            if (nameArray.length >= 2) {
                return nameArray[1];
            }
        }
        return null;
    }
    
    /**
     * Uses the same prefix as getConfigNameKey plus an optional version, e.g. "123,sw,7"; without
     * a version the two methods give equal keys.
     */
    public static String getConfigKey(String appkey, String configName, String versionString) {
        if (StringUtils.isEmpty(configName)) {
            return null;
        }

        StringBuffer sb = null;
        if (StringUtils.isEmpty(appkey)) {
            sb = new StringBuffer(ConfigContainer.getInstance().getmAppKey());
        } else {
            sb = new StringBuffer(appkey);
        }
        sb.append("," + configName);
        if (!StringUtils.isEmpty(versionString)) {
            sb.append("," + versionString);
        }
        return sb.toString();
    }
	
    /**
     * Status is a bit set: 1 asks for a receipt, 2 for default decryption and 4 for a forced
     * update, so 5 means receipt and forced update. Zero or negative values set no flag.
     */
    public static boolean isReceiptedNeeded(int status) {
        return status > 0 && (status & 1) == 1;
    }

    public static boolean isDefaultDecryptionNeeded(int status) {
        return status > 0 && (status & 2) == 2;
    }

    public static boolean isForceUpdateNeeded(int status) {
        return status > 0 && (status & 4) == 4;
    }
	
    /**
     * Flattens the per-key units back to plain values through selectAllValues and copies the other
     * fields one for one.
     */
    public static Config vcfg2cfg(ValidConfig vcfg) {
        if (vcfg == null) {
            return null;
        } else {
            Config config = new Config();
            config.setConfigName(vcfg.getConfigName());
            config.setData(vcfg.selectAllValues());
            config.setId(vcfg.getId());
            config.setLastUpdateTime(vcfg.getLastUpdateTime());
            config.setRefer(vcfg.getRefer());
            config.setStatus(vcfg.getStatus());
            config.setVersion(vcfg.getVersion());
            return config;
        }
    }
    
    /**
     * Wraps each non-blank key's value in a ValidConfigUnit with no extra attributes. Returns null
     * when the Config or its data is missing, or when every key is blank.
     */
    public static ValidConfig cfg2vcfg(Config cfg) {
        if (cfg == null) {
            return null;
        } else {
            Map<String, String> data = cfg.getData();
            if (data == null || data.isEmpty()) {
                return null;
            } else {
                Map<String, ValidConfigUnit> vcuMap = new HashMap<String, ValidConfigUnit>();
                Set<Entry<String, String>> kvSet = data.entrySet();
                for (Entry<String, String> each : kvSet) {
                    String key = each.getKey();
                    if (!StringUtils.isBlank(key)) {
                        String value = each.getValue();
                        ValidConfigUnit vcg = new ValidConfigUnit(key, value);
                        vcuMap.put(key, vcg);
                    }
                }
                if (vcuMap.isEmpty()) {
                    return null;
                }

                ValidConfig validConfig = new ValidConfig();
                validConfig.setId(cfg.getId());
                validConfig.setConfigName(cfg.getConfigName());
                validConfig.setRefer(cfg.getRefer());
                validConfig.setVersion(cfg.getVersion());
                validConfig.setStatus(cfg.getStatus());
                validConfig.setLastUpdateTime(cfg.getLastUpdateTime());
                validConfig.setKcfgWithTimerMap(vcuMap);
                return validConfig;
            }
        }
    }
    
    /**
     * Gives null for blank or non-numeric text instead of throwing.
     */
    private static Long string2Long(String value) {
        Long numberValue = null;
        try {
            if (!StringUtils.isBlank(value)) {
                numberValue = Long.valueOf(value);
            }
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "string to Long value fail! value:" + value + ",detail:" + e.getMessage());
        }
        return numberValue;
    }
    
    /**
     * Reads a flat JSON object of key to value whose optional extCfgAttrs field is itself JSON
     * text mapping keys to [restoreValue, startTime, stopTime]. For example,
     * {"a":"1","extCfgAttrs":"{\"a\":[\"0\",\"100\",\"200\"]}"} gives unit a with value 1, restore
     * 0, start 100 and stop 200. Never returns null.
     */
    public static Map<String, ValidConfigUnit> getConfigKeyValueDetailByJson(String content){
        Map<String, ValidConfigUnit> vcuMap = new HashMap<String, ValidConfigUnit>();
        if(StringUtils.isBlank(content)){
            return vcuMap;
        }
        Map<String, String> kvMap = string2Map(content);
        if (kvMap == null || kvMap.isEmpty()) {
            return vcuMap;
        }
        
        String extStr = kvMap.get("extCfgAttrs");
        Map<String, List<String>> extKvMap = new HashMap<String, List<String>>();
        if(!StringUtils.isBlank(extStr)){
            try {
                extKvMap = JSON.parseObject(extStr, new TypeReference<Map<String, List<String>>>() {
                });
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", "config ext content to Map action fail!extContent:" + extKvMap + ",detail:"
                        + e.getMessage());
            }
        }
        
        // Removed before the loop so the attribute text is not stored as a config key of its own.
        kvMap.remove("extCfgAttrs");
        Set<Entry<String, String>> entrySet = kvMap.entrySet();
        for(Entry<String, String> entry : entrySet){
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a blank key or a blank value are dropped.
            if (!StringUtils.isBlank(key) && !StringUtils.isBlank(value)) {
                ValidConfigUnit vcu = new ValidConfigUnit(key, value);
                List<String> extArr = extKvMap.get(key);
                // Attribute lists shorter than three are ignored, and elements past the third are
                // never read.
                if(extArr == null || extArr.isEmpty() || extArr.size() < 3){
                    vcuMap.put(key, vcu);
                    continue;
                }
                vcu.setRestoreValue(extArr.get(0));
                vcu.setStartTime(string2Long(extArr.get(1)));
                vcu.setStopTime(string2Long(extArr.get(2)));
                vcuMap.put(key, vcu);
            }
        }
        return vcuMap;
    }
    
    /**
     * An entity counts as usable only when G, R (the download URI), V and Oi are all non-blank;
     * the status is not checked.
     */
    public static boolean isXcmdGroupEntityLegal(XcmdGroupEntity xRes){
        return (xRes != null && !StringUtils.isBlank(xRes.getG())
                && !StringUtils.isBlank(xRes.getR()) && 
                !StringUtils.isBlank(xRes.getV()) &&
                !StringUtils.isBlank(xRes.getOi())); 
        
    }
    
    /**
     * Appends "_appKey_groupName" to the fixed notify action prefix, so each group gets its own
     * action name.
     */
    public static String getIActionNameByGroupName(String appKey, String groupName){
        return "com.taobao.taobao.config.update.notify_" + appKey + "_" + groupName;
    }
    
    /**
     * A blank app key gives the bare prefix; otherwise the result is the prefix, then "_" and the
     * key, which matches the start of the per-group names.
     */
    public static String getIActionNameByAppKey(String appKey){
        return StringUtils.isBlank(appKey) ? "com.taobao.taobao.config.update.notify" :
            "com.taobao.taobao.config.update.notify_" + appKey;
                
    }
}
