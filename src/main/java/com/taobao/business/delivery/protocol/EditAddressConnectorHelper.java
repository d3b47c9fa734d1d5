/*
 * Builds the editAddress request, which carries every address field plus the id of the address
 * being changed. The reply goes to ResultParser without reshaping. Values come from the
 * constructor or from setAddress, which overwrites all eight at once, and getApiUrl reads them
 * each time it is called.
 */
package com.taobao.business.delivery.protocol;

import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;

import com.taobao.business.delivery.dataobject.ResultParser;

/**
 * 编辑地址信息
 * 
 */
public class EditAddressConnectorHelper implements ConnectorHelper {
    public static final String SETDEFAULT = "setDefault";
    private String mSid;
    private String mFullName;
    private String mMobile;
    private String mPost;
    private String mDivisionCode;
    private String mAddressDetail;
    private String mDeliverId;
    private String mLoginEcode;
    public String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

    public EditAddressConnectorHelper(String pSid, String pDeliverId, String fullName, String mobile, String post,
            String divisionCode, String addressDetail, String pLoginEcode) {
        mDeliverId = pDeliverId;
        mSid = pSid;
        mFullName = fullName;
        mMobile = mobile;
        mPost = post;
        mDivisionCode = divisionCode;
        mAddressDetail = addressDetail;
        mLoginEcode = pLoginEcode;
    }

    public void setAddress(String pSid, String pDeliverId, String fullName, String mobile, String post,
            String divisionCode, String addressDetail, String pLoginEcode) {
        mDeliverId = pDeliverId;
        mSid = pSid;
        mFullName = fullName;
        mMobile = mobile;
        mPost = post;
        mDivisionCode = divisionCode;
        mAddressDetail = addressDetail;
        mLoginEcode = pLoginEcode;
    }

    @Override
    public String getApiUrl() {
        TaoApiRequest request = new TaoApiRequest();
        request.addParams("v", null);
        request.addParams("api", "com.taobao.mtop.deliver.editAddress");
        String loginEcode = mLoginEcode;
        // As in the other delivery helpers, the ecode query parameter is left out when the login
        // ecode is empty, and the version is passed as null.
        if (!TaoToolBox.isEmpty(loginEcode))
            request.addParams("ecode", loginEcode);
        request.addDataParam("sid", mSid);
        // deliverId picks which stored address is overwritten. The remaining data params give its
        // new contents.
        request.addDataParam("deliverId", mDeliverId);
        request.addDataParam("fullName", mFullName);
        request.addDataParam("mobile", mMobile);
        request.addDataParam("post", mPost);
        request.addDataParam("divisionCode", mDivisionCode);
        request.addDataParam("addressDetail", mAddressDetail);

        return request.generalRequestUrl(baseUrl);
    }

    @Override
    public Object syncPaser(byte[] pBytes) {
        return ResultParser.parse(pBytes);
    }

}
