/*
 * Sends the editAddressStatus request for a single delivery address, identified by session and
 * deliverId, and passes the reply through ResultParser as is. setDeleteInfo overwrites all three
 * values so the instance can be reused. ecode goes into the request only when it is non-empty.
 */
package com.taobao.business.delivery.protocol;

import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;

import com.taobao.business.delivery.dataobject.ResultParser;

/**
 * 修改默认收货地址
 *
 */
public class EditAddressStatusConnectorHelper implements ConnectorHelper {
    private String mSid;
    private String mDeliverId;
    private String mLoginEcode;

    public String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

    public EditAddressStatusConnectorHelper(String pSid, String pDileverId, String loginEcode) {
        mSid = pSid;
        mDeliverId = pDileverId;
        mLoginEcode = loginEcode;
    }

    public void setDeleteInfo(String pSid, String pDileverId, String loginEcode) {
        mSid = pSid;
        mDeliverId = pDileverId;
        mLoginEcode = loginEcode;
    }

    @Override
    public String getApiUrl() {
        TaoApiRequest request = new TaoApiRequest();
        request.addParams("v", null);
        request.addParams("api", "com.taobao.mtop.deliver.editAddressStatus");
        String loginEcode = mLoginEcode;
        if (!TaoToolBox.isEmpty(loginEcode))
            request.addParams("ecode", loginEcode);
        request.addDataParam("sid", mSid);
        // The request carries no status value; only the session and the address id are sent.
        request.addDataParam("deliverId", mDeliverId);
        return request.generalRequestUrl(baseUrl);

    }

    @Override
    public Object syncPaser(byte[] pBytes) {
        return ResultParser.parse(pBytes);
    }

}
