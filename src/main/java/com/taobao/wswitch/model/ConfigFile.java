/*
 * Read-only bean for one group in a sync result. With no setters, its fields keep their defaults
 * of null or 0 unless they are filled reflectively.
 */
package com.taobao.wswitch.model;

/**
 * 同步接口返回的一个分组配置：内容在data中，或在refer指向的CDN地址上
 */
public class ConfigFile {

    /**
     * Boxed, so an absent id reads as null rather than 0.
     */
    private Long id;

    private String name;

    private String data;

    private String refer;

    private long version;

    private int status;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getRefer() {
        return refer;
    }

    public long getVersion() {
        return version;
    }

    public int getStatus() {
        return status;
    }
}
