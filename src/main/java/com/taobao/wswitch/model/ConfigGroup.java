/*
 * Bean describing a group in a sync request; its fields are never read here except by toString.
 */
package com.taobao.wswitch.model;

/**
 * 同步请求中的一个分组：名称，以及本地已有配置的id和版本
 */
public class ConfigGroup {

    private String name;

    private Long id;

    /**
     * The version is a String here, while Config and ConfigFile hold it as a long.
     */
    private String version;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ConfigGroup [name=" + name + ", id=" + id + ", version=" + version + "]";
    }
}
