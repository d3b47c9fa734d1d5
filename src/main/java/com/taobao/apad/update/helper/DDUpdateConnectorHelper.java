/*
 * Supplies an update check to the request connector. getApiUrl builds the request address from the
 * constructor values, and syncPaser turns the raw response bytes into an UpdateInfo. It returns
 * null when there is no body or no data object.
 */
package com.taobao.apad.update.helper;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;

import com.veltara.apirequest.ConnectorHelper;

import org.json.JSONObject;

import unnamed.UpdateInfo;

/**
 * 更新查询：以渠道、版本等参数拼地址，返回数据按UpdateInfo的字段名取值
 */
public class DDUpdateConnectorHelper implements ConnectorHelper {

    private final String ttid;
    private final String netType;
    private final String version;
    private final String appId;
    private final String channel;

    public DDUpdateConnectorHelper(String ttid, String netType, String version, String appId, String channel) {
        this.ttid = ttid;
        this.netType = netType;
        this.version = version;
        this.appId = appId;
        this.channel = channel;
    }

    @Override
    public String getApiUrl() {
        TaoApiRequest apiRequest = new TaoApiRequest();
        // The api name and version go in as top-level params, while the device values below go
        // into the data params.
        apiRequest.addParams("api", "com.taobao.client.sys.checkUpdate");
        apiRequest.addParams("v", "1.0");
        apiRequest.addDataParam("netType", netType);
        apiRequest.addDataParam("version", version);
        apiRequest.addDataParam("appId", appId);
        apiRequest.addDataParam("channel", channel);
        // The base address comes from the global SDKConfig, and ttid is passed as the last
        // argument of the URL builder.
        return apiRequest.generalRequestUrl(SDKConfig.getInstance().getGlobalBaseUrl(), true, false, 0, false, ttid);
    }

    @Override
    public Object syncPaser(byte[] data) {
        // A null or empty body yields null without parsing.
        if (data == null || data.length == 0) {
            return null;
        }
        // new String(data) decodes with the platform default charset.
        ApiResponse response = new ApiResponse().parseResult(new String(data));
        JSONObject json = response.data;
        if (json == null) {
            return null;
        }
        UpdateInfo info = new UpdateInfo();
        // An UpdateInfo is still returned when success is false, with a set to -1 instead of 0.
        // String fields fall back to null for missing keys, while optLong and optInt give 0.
        info.a = response.success ? 0 : -1;
        info.b = json.optString("b", null);
        info.c = json.optString("c", null);
        info.d = json.optLong("d");
        info.e = json.optLong("e");
        info.f = json.optString("f", null);
        info.g = json.optInt("g");
        info.h = json.optString("h", null);
        return info;
    }
}
