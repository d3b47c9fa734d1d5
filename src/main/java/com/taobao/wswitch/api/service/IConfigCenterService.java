/*
 * Host-provided configuration contract. init registers the app key, device, version, environment
 * flag and initial groups, and the getters then read single values or whole group content. The
 * Recommend variants take an explicit appKey, while the last two methods map group names to intent
 * action names.
 */
package com.taobao.wswitch.api.service;

/**
 * 配置中心服务，由宿主以服务的形式提供给ConfigContainerAdapter
 */
public interface IConfigCenterService {

    void init(String appKey, String deviceId, String appVersion, boolean isPrd, String[] groupNames);

    void addExtraGroup(String appKey, String groupName, boolean isStore);

    String getConfigRecommend(String appKey, String groupName, String key, String defaultValue);

    String getConfig(String groupName, String key, String defaultValue);

    String getConfigContent(String groupName);

    String getConfigContentRecommand(String appKey, String groupName);

    void addIntentActionGroupNames(String[] groupNames);

    String getIntentActionNameByGroupName(String groupName);
}
