/*
 * Builds the deleteAddress request for one delivery address and returns ResultParser's Result
 * unchanged, so callers see only the error code and the raw response data. setDeleteInfo replaces
 * the session, address id and ecode together, so the same instance can be reused.
 */
package com.taobao.business.delivery.protocol;

import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;

import com.taobao.business.delivery.dataobject.ResultParser;

/**
 * 删除收货地址
 *
 */
public class DeleteAddressConnectorHelper implements ConnectorHelper {
    private String mSid;
    private String mDeliverId;
    private String mLoginEcode;
    public String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

    public DeleteAddressConnectorHelper(String pSid, String pDileverId, String loginEcode){
        mSid = pSid;
        mDeliverId = pDileverId;
        mLoginEcode = loginEcode;
    }

    public void setDeleteInfo(String pSid, String pDileverId, String loginEcode) {
        mSid = pSid;
        mDeliverId = pDileverId;
        mLoginEcode = loginEcode ;
    }

    @Override
    public String getApiUrl() {
        TaoApiRequest request = new TaoApiRequest();
        request.addParams("v", null);
        request.addParams("api", "com.taobao.mtop.deliver.deleteAddress");
        String loginEcode = mLoginEcode;
        // ecode is sent only when the login ecode is non-empty.
        if (!TaoToolBox.isEmpty(loginEcode))
        request.addParams("ecode", loginEcode);
        request.addDataParam("sid", mSid);
        request.addDataParam("deliverId", mDeliverId);
        return request.generalRequestUrl(baseUrl);
    }

    @Override
    public Object syncPaser(byte[] pBytes) {
       return ResultParser.parse(pBytes);
    }

}
