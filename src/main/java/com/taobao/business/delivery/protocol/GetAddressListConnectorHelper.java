/*
 * Fetches the address list for a session and seller and turns the addressList array into an
 * ArrayList of DeliveryInfo. ResultParser handles transport and API errors first. Only when no
 * error code is set does syncPaser unpack the JSON, and on success the Result's data is replaced
 * by the list.
 */
package com.taobao.business.delivery.protocol;

import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;

import com.taobao.business.delivery.dataobject.DeliveryInfo;
import com.taobao.business.delivery.dataobject.Result;
import com.taobao.business.delivery.dataobject.ResultParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取收货地址列表
 * 
 */
public class GetAddressListConnectorHelper implements ConnectorHelper {
    /**
     * Used as the data parameter name for the seller id.
     */
    public static String SELLERID = "sellerId";
    private String mSid;
    private String mLoginEcode;
    private String mSellerId;
    public String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

    public GetAddressListConnectorHelper(String pSid, String pSellerId, String pLoginEcode) {
        mSid = pSid;
        mSellerId = pSellerId;
        mLoginEcode = pLoginEcode;
    }

    @Override
    public String getApiUrl() {
        TaoApiRequest request = new TaoApiRequest();
        request.addParams("v", null);
        request.addParams("api", "com.taobao.mtop.deliver.getAddressList");
        if (!TaoToolBox.isEmpty(mLoginEcode)) {
            request.addParams("ecode", mLoginEcode);
        }
        request.addDataParam("sid", mSid);
        request.addDataParam(SELLERID, mSellerId);

        return request.generalRequestUrl(baseUrl);
    }

    @Override
    public Object syncPaser(byte[] pBytes) {
        Result result = ResultParser.parse(pBytes);
        if (result.getErrCode() == null) {
            try {
                JSONObject data = (JSONObject) result.getData();
                JSONArray dataJA = data.getJSONArray("addressList");
                // An empty array yields an empty list, which is still reported as success.
                int length = dataJA.length();
                ArrayList<DeliveryInfo> deliverListWp = new ArrayList<DeliveryInfo>();
                for (int i = 0; i < length; i++) {
                    JSONObject temp = dataJA.getJSONObject(i);
                    DeliveryInfo deliveryInfoObject = new DeliveryInfo();

                    // addressDetail is read unconditionally, so one entry without it throws and
                    // fails the whole list. Every other field is optional and stays unset when
                    // absent.
                    deliveryInfoObject.setAddressDetail(temp.getString("addressDetail"));

                    if (temp.has("area")) {
                        deliveryInfoObject.setArea(temp.getString("area"));
                    }
                    if (temp.has("city")) {
                        deliveryInfoObject.setCity(temp.getString("city"));
                    }
                    if (temp.has("deliverId")) {
                        deliveryInfoObject.setDeliverId(temp.getString("deliverId"));
                    }
                    if (temp.has("divisionCode")) {
                        deliveryInfoObject.setDivisionCode(temp.getString("divisionCode"));
                    }
                    if (temp.has("fullName")) {
                        deliveryInfoObject.setFullName(temp.getString("fullName"));
                    }
                    if (temp.has("mobile")) {
                        deliveryInfoObject.setMobile(temp.getString("mobile"));
                    }
                    if (temp.has("post")) {
                        deliveryInfoObject.setPost(temp.getString("post"));
                    }
                    if (temp.has("province")) {
                        deliveryInfoObject.setProvince(temp.getString("province"));
                    }
                    if (temp.has("status")) {
                        deliveryInfoObject.setStatus(temp.getString("status"));
                    }
                    deliverListWp.add(deliveryInfoObject);
                }
                // The list is stored only after every entry has parsed, so a failure partway
                // leaves the raw JSON data in place. The order matches the server array.
                result.setData(deliverListWp);

            } catch (Exception e) {
                result.setErrCode("DATA_ERROR");
                result.setErrStr("数据解析出错");
                e.printStackTrace();
            }
        }
        return result;
    }

}
