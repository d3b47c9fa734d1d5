/*
 * One group's parsed configuration as the rest of the code reads it: name, id, refer address,
 * version, status bits and a map from key to ValidConfigUnit. getValueByKey serves a single key
 * and selectAllValues serves every key; both ask each unit for selectValidValue. lastUpdateTime
 * records when the sync result was stored. The full constructor stamps it with the current time,
 * and the detail listener overwrites it for requested groups that kept their old content.
 */
package com.taobao.wswitch.model;

import com.taobao.wswitch.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务层业务调用Model
 * 以大组别名称key，名称及对应配置详细内容
 * 
 */
public class ValidConfig {

    private Long id;

    /**
     * 配置名称，开发者定义，可通过此名称获取到对应配置信息
     */
    private String configName;

    /**
     * 配置信息有kv，和其他常量
     */
    private Map<String, ValidConfigUnit> kcfgWithTimerMap;

    /** 
     * cdn地址 
     */
    private String refer;

    /** 
     * 版本号 
     */
    private long version;

    /** 
     * 状态 
     */
    private int status;
    
    /**
     * 对应大组别，同步配置结果更新时间
     */
    private long lastUpdateTime;

    public ValidConfig(Long id, String configName,
            Map<String, ValidConfigUnit> kcfgWithTimerMap, String refer,
            long version, int status) {
        this.id = id;
        this.configName = configName;
        this.kcfgWithTimerMap = kcfgWithTimerMap;
        this.refer = refer;
        this.version = version;
        this.status = status;
        // Creation time stands in as the update time, so a freshly parsed group counts as just
        // synced.
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * This constructor leaves lastUpdateTime at 0 and the map null; both lookup methods below
     * handle a null map.
     */
    public ValidConfig() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public Map<String, ValidConfigUnit> getKcfgWithTimerMap() {
        return kcfgWithTimerMap;
    }

    public void setKcfgWithTimerMap(Map<String, ValidConfigUnit> kcfgWithTimerMap) {
        this.kcfgWithTimerMap = kcfgWithTimerMap;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 根据key，获取对应key的配置内容
     * 
     * @param key
     * @return
     */
    public String getValueByKey(String key) {
        // A blank key or a missing map returns null without touching the map.
        if (StringUtils.isBlank(key) || null == kcfgWithTimerMap) {
            return null;
        }
        // A key that is absent from the map, or mapped to null, yields null.
        ValidConfigUnit validConfigUnit = kcfgWithTimerMap.get(key);
        return validConfigUnit == null ? null : validConfigUnit
                .selectValidValue();
    }

    /**
     * 获取配置中有效期内的kv键值对
     * 
     * @return
     */
    public Map<String, String> selectAllValues(){
        // A new map is built on each call, so callers can change it without touching this config.
        // Empty or missing input gives an empty map, never null.
        Map<String, String> kvs = new HashMap<String, String>();
        if(null == kcfgWithTimerMap || kcfgWithTimerMap.isEmpty()){
            return kvs;
        }
        for (Map.Entry<String, ValidConfigUnit> entry : kcfgWithTimerMap.entrySet()) {
            ValidConfigUnit validConfigUnit = entry.getValue();
            // Entries with a null unit, a blank value or a blank key are skipped, so every
            // returned pair has a non-blank key and value. For example, {a→unit giving "1", b→unit
            // giving ""} yields {a=1}.
            if(null == validConfigUnit){
                continue;
            }
            String value = validConfigUnit.selectValidValue();
            if(StringUtils.isBlank(value)){
                continue;
            }
            String pKey = entry.getKey();
            if(StringUtils.isBlank(pKey)){
                continue;
            }
            kvs.put(pKey, value);
        }
        return kvs;
    }
    
    @Override
    public String toString() {
        return "ValidConfig [id=" + id + ", configName=" + configName
                + ", kCfgWithTimerMap=" + kcfgWithTimerMap + ", refer=" + refer
                + ", version=" + version + ", status=" + status
                + ", lastUpdateTime=" + lastUpdateTime + "]";
    }

}
