/*
 * Sends a new delivery address to the createAddress API and reduces the reply to the new address
 * id. The fields are set by the constructor or replaced together by setAddress, then read each
 * time getApiUrl builds the URL. syncPaser runs ResultParser first and only reshapes the data when
 * no error code was set.
 */
package com.taobao.business.delivery.protocol;

import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;

import com.taobao.business.delivery.dataobject.Result;
import com.taobao.business.delivery.dataobject.ResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收货地址
 * 
 */
public class CreateAddressConnectorHelper implements ConnectorHelper {
    private String mSid;
    private String mFullName;
    private String mMobile;
    private String mPost;
    private String mDivisionCode;
    private String mAddressDetail;
    private String mEcode;
    public String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

    /**
     * 构造方法
     * 
     * @param pSid
     * @param fullName
     * @param mobile
     * @param post
     * @param divisionCode
     * @param addressDetail
     * @param eCode
     */
    public CreateAddressConnectorHelper(String pSid, String fullName, String mobile, String post, String divisionCode,
            String addressDetail, String eCode) {
        mSid = pSid;
        mFullName = fullName;
        mMobile = mobile;
        mPost = post;
        mDivisionCode = divisionCode;
        mAddressDetail = addressDetail;
        mEcode = eCode;
    }

    /**
     * Replaces all seven fields at once, so one helper instance can be reused for another address.
     */
    public void setAddress(String pSid, String fullName, String mobile, String post, String divisionCode,
            String addressDetail, String eCode) {
        mSid = pSid;
        mFullName = fullName;
        mMobile = mobile;
        mPost = post;
        mDivisionCode = divisionCode;
        mAddressDetail = addressDetail;
        mEcode = eCode;
    }

    @Override
    public String getApiUrl() {
        TaoApiRequest request = new TaoApiRequest();
        // The version parameter is passed as null, and ecode is only added when it is non-empty.
        request.addParams("v", null);
        request.addParams("api", "com.taobao.mtop.deliver.createAddress");
        if (!TaoToolBox.isEmpty(mEcode)) {
            request.addParams("ecode", mEcode);
        }
        request.addDataParam("sid", mSid);
        request.addDataParam("fullName", mFullName);
        request.addDataParam("mobile", mMobile);
        request.addDataParam("post", mPost);
        request.addDataParam("divisionCode", mDivisionCode);
        request.addDataParam("addressDetail", mAddressDetail);

        return request.generalRequestUrl(baseUrl);
    }

    @Override
    public Object syncPaser(byte[] pBytes) {
        Result result = ResultParser.parse(pBytes);
        // A null error code means ResultParser stored the response data, which is a JSONObject
        // here.
        if (result.getErrCode() == null) {
            try {
                JSONObject data = (JSONObject) result.getData();
                String deliverId = data.getString("addressId");
                // On success the Result's data changes from the JSON object to the addressId
                // string. A reply without addressId becomes DATA_ERROR instead.
                result.setData(deliverId);
            } catch (JSONException e) {
                result.setErrCode("DATA_ERROR");
                result.setErrStr("数据解析出错");
                e.printStackTrace();
            }
        }
        return result;
    }

}
