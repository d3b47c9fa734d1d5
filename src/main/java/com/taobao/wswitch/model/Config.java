/*
 * Bean for one group's configuration as exposed to callers: name, key-value data, refer address,
 * version, status and last update time, plus getVal as a null-safe lookup.
 */
package com.taobao.wswitch.model;

import java.util.Map;

/**
 * 对外的配置：分组名称及其当前有效的kv内容
 */
public class Config {

    /**
     * Boxed Long, so an unknown id can stay null.
     */
    private Long id;

    private String configName;

    private Map<String, String> data;

    private String refer;

    /**
     * version, status and lastUpdateTime are primitives and read 0 until they are set.
     */
    private long version;

    private int status;

    private long lastUpdateTime;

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

    public Map<String, String> getData() {
        return data;
    }

    /**
     * The map is stored by reference, so later changes made by the caller show through getVal.
     */
    public void setData(Map<String, String> data) {
        this.data = data;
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
     * 根据key取配置值，无内容时返回null
     */
    public String getVal(String key) {
        // Also returns null when the key is missing or is mapped to null, so callers cannot tell
        // those cases apart.
        return data == null ? null : data.get(key);
    }

    @Override
    public String toString() {
        // Prints the whole data map, so a large group gives a long string.
        return "Config [id=" + id + ", configName=" + configName + ", data=" + data + ", refer=" + refer
                + ", version=" + version + ", status=" + status + ", lastUpdateTime=" + lastUpdateTime + "]";
    }
}
