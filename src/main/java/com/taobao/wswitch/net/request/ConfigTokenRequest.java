/*
 * Sends the token registration call asynchronously and, on success, chains into fetching group
 * content. synConfigTokenRequest builds a POST mtop request from ConfigTokenInputDO and returns at
 * once. The callback parses the result into a map, stores a ConfigToken on the ConfigContainer
 * singleton, and then starts ConfigDetaiInitRequest with the same group names, token and loopTime.
 * Any failure is logged and ends the chain without a retry.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.model.ConfigTokenInputDO;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.Map;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 申请配置token；拿到token后保存，再为这些分组拉取配置内容
 */
public class ConfigTokenRequest {

    /**
     * synchronized covers only building and dispatching the request; the callback runs later
     * outside the lock.
     */
    public static synchronized void synConfigTokenRequest(final String[] groupNames, final int loopTime) {
        MtopRequest mtopRequest = MtopConvert.inputDoToMtopRequest(new ConfigTokenInputDO());
        MtopNetworkProp mtopNetworkProp = new MtopNetworkProp();
        mtopNetworkProp.setMethod(MethodEnum.POST);
        MtopProxy mtopProxy = new MtopProxy(mtopRequest, mtopNetworkProp, null, null);
        // The context object is only handed back to the callback, which passes it to super and
        // reads nothing from it.
        mtopProxy.setContext(new Object());
        mtopProxy.setCallback(new DefaultMtopCallback() {
            @Override
            public void onFinished(MtopFinishEvent event, Object context) {
                super.onFinished(event, context);
                // A null event or a null response is treated the same as an API failure.
                MtopResponse response = event == null ? null : event.getMtopResponse();
                if (response == null || !response.isApiSuccess()) {
                    LogUtil.Loge(ConfigConstant.TAG, "config token request fail:"
                            + (response == null ? null : response.getRetCode() + "::" + response.getRetMsg()));
                    return;
                }
                // result为{"t":token,"l":有效期毫秒}
                Map<String, String> result = EntityHelper.string2Map(EntityHelper.getMtopResultDetail(
                        MtopConvert.mtopResponseToOutputDO(response, ConfigMtopResponse.class)));
                // A null map, or a blank or missing token, stops the chain before anything is
                // stored.
                String token = result == null ? null : result.get(ConfigConstant.MTOP_CONFIG_TOKEN_KEY);
                if (StringUtils.isBlank(token)) {
                    LogUtil.Loge(ConfigConstant.TAG, "config token is blank!");
                    return;
                }
                // Long.parseLong(null) also throws NumberFormatException, so a missing duration
                // lands in the catch and the default is kept, the same as a non-numeric one.
                long cacheTime = ConfigConstant.LOCAL_TOKEN_CACHE_TIME;
                try {
                    cacheTime = Long.parseLong(result.get(ConfigConstant.MTOP_CONFIG_TOKEN_CACHE_KEY));
                } catch (NumberFormatException e) {
                    LogUtil.Logd(ConfigConstant.TAG, "config token cache time missing, use default");
                }
                // The token is stored on the container before the content fetch starts.
                ConfigContainer.getInstance().setmCfgToken(new ConfigToken(token, cacheTime), groupNames);
                new ConfigDetaiInitRequest(groupNames, token, loopTime).syncByDefault();
            }
        });
        // Returns immediately; results arrive only through the callback.
        mtopProxy.asyncApiCall();
    }
}
