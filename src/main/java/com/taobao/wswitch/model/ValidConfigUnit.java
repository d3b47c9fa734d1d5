/*
 * One configuration value with an optional validity window of two nullable Long times. Only
 * selectValidValue reads the fields, and the toString output shows them.
 */
package com.taobao.wswitch.model;

/**
 * 一个配置项：value在[startTime, stopTime]内有效，时间之外取restoreValue；时间为空表示不限
 */
public class ValidConfigUnit {

    private String key;

    private String value;

    private String restoreValue;

    private Long startTime;

    private Long stopTime;

    public ValidConfigUnit() {
    }

    /**
     * restoreValue and both times stay null, so selectValidValue returns value until a bound is
     * set.
     */
    public ValidConfigUnit(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void setRestoreValue(String restoreValue) {
        this.restoreValue = restoreValue;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(Long stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * 当前时间下的有效值
     */
    public String selectValidValue() {
        long now = System.currentTimeMillis();
        // Both bounds are inclusive, so now equal to startTime or to stopTime still yields value.
        // Example: with startTime 1000, stopTime 2000 and now 2001, it returns restoreValue, which
        // is null if it was never set.
        if ((startTime != null && now < startTime) || (stopTime != null && now > stopTime)) {
            return restoreValue;
        }
        return value;
    }

    @Override
    public String toString() {
        return "ValidConfigUnit [key=" + key + ", value=" + value + ", restoreValue=" + restoreValue
                + ", startTime=" + startTime + ", stopTime=" + stopTime + "]";
    }
}
