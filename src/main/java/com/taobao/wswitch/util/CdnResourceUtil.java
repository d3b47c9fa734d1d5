/*
 * Fetches a text resource over HTTP, first turning a leading-slash path into a full URL on one of
 * four numbered CDN hosts, with the domain chosen by ConfigContainer's mIsPrd flag.
 * syncCdnResource resolves the URL and syncCDN sends the request with ConfigContainer's global
 * context, returning the body decoded as GBK. A blank URL, a null response, a non-200 status, an
 * oversized body or any exception all yield null, so callers must check for null.
 */
package com.taobao.wswitch.util;

import com.taobao.wswitch.business.ConfigContainer;

import java.net.URI;
import java.util.Random;

import unnamed.HttpSender;
import unnamed.HttpRequest2;
import unnamed.HttpResponse2;
import unnamed.NetworkRequest;
import unnamed.HttpSenderImpl;

public class CdnResourceUtil {

    public static String syncCdnResource(String url, String apiName) {
        LogUtil.Logd("ConfigContainer", "[CdnResourceUtil] syncCdnResource start ");
        if (StringUtils.isBlank(url)) {
            return null;
        }

        LogUtil.Loge("ConfigContainer", "[CdnResourceUtil] syncCdnResource url:" + url);

        String startStr = "/";
        // Only relative paths are rewritten; a value not starting with "/" is passed on unchanged
        // as an absolute URL.
        if (url.startsWith(startStr)) {
            // Spreads requests over hosts 1 to 4; for example, nextInt() of 10 gives 10 % 4 + 1 =
            // 3, so the host is img3.
            int random = Math.abs(new Random().nextInt()) % 4 + 1;
            String host = null;
            if (ConfigContainer.getInstance().mIsPrd) {
                host = String.format("http://img%d.cdn.example/tfscom/", random) + url;
            } else {
                host = String.format("http://img%d.daily.cdn.example/tfscom", random) + url;
            }
            url = host;
        }

        return syncCDN(url, apiName);
    }

    private static String syncCDN(String url, String apiName) {
        LogUtil.Logd("ConfigContainer", "[CdnResourceUtil] syncCDN start ");
        if (StringUtils.isBlank(url)) {
            return null;
        }

        LogUtil.Loge("ConfigContainer", "[CdnResourceUtil] syncCDN url:" + url);

        try {
            // 发送请求
            HttpSender httpSender = new HttpSenderImpl(ConfigContainer.getInstance().mGlobalContext);
            HttpRequest2 networkRequest = new NetworkRequest();
            networkRequest.setUri(URI.create(url));

            HttpResponse2 response = httpSender.syncSend(networkRequest, null);

            // A null response is reported to UserTrackUtil with code 30001 and the API name, while
            // non-200 statuses are only logged.
            if (response == null) {
                LogUtil.Loge("ConfigContainer", "get content by http error,result is null!url:" + url);
                UserTrackUtil.log("Page_ConfigCenter", 30001/* LOG_CODE */, apiName,
                        null, null, "url=" + url);
                return null;
            } else {
                if (response.getStatusCode() == 200) {
                    String content = new String(response.getBytedata(), "GBK");
                    // 判断获取配置大小
                    if (content.length() > 20480) {
                        return null;
                    }
                    // Code 29005 is recorded only for a successful fetch whose body passed the
                    // size check.
                    UserTrackUtil.log("Page_ConfigCenter", 29005 /* LOG_CODE */, apiName,
                            null, null, "url=" + url);
                    return content;
                } else {
                    String desc = response.getStatusCode() + "::"
                            + response.getDesc();
                    LogUtil.Loge("ConfigContainer", "get content from cdn failed! url:" + url + ",detail:" + desc);
                    return null;
                }
            }

        } catch (Exception e) {
            // Any exception, including a malformed URL rejected by URI.create, is logged with its
            // message and turned into null.
            LogUtil.Loge("ConfigContainer", "get content from cdn exception,url:" + url + ",detail:" + e.getMessage());
            return null;
        }
    }

}
