/*
 * Builds the request URL for applying a shop coupon and reads the reply into one CouponDataObject.
 * setParam stores the Parameter that getApiUrl later reads. syncPaser decodes the UTF-8 reply,
 * hands it to ApiResponse, and passes the reply's data object to getBonusInfo, whose result
 * becomes parsedData.
 */
package com.taobao.business.shop.protocol;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.business.shop.dataobject.CouponDataObject;
import com.taobao.business.shop.dataobject.ResponseObject;

import org.json.JSONObject;

public class CouponApplyConnHelper implements DLConnectorHelper {

	/** The url of the request. */
	public static  String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
	
	public static final String REQ_SELLER_ID = "sellerId";
	public static final String REQ_COUPON_ID = "activityId";
	public static final String REQ_SID = "sid";
	public static final String REQ_SHOP_ID = "shopId";

	/** The Tag of the class. */
	private static final String TAG = "CouponApplyConnHelper";

	/** The fixed Version of the API. */
	private static final String VERSION = "1.0";
	/** The fixed name of the API. */
	private static final String API = "mtop.shop.applyShopbonus";

	private static final String RESP_NAME = "name";
	private static final String RESP_DISCOUNT = "discount";
	private static final String RESP_ENDTIME = "endTime";
	private static final String RESP_STARTTIME = "startTime";
	private static final String RESP_CONDITION = "useCondition";
	private static final String RESP_LEFTCOUNT = "leftCount";
	private static final String RESP_PERSONLIMIT = "personLimitCount";

	/** constructor */
	public CouponApplyConnHelper() {
	}
	
	private Parameter param;
	
	@Override
	public String  getApiUrl(){
		TaoApiRequest query = new TaoApiRequest();
		
		query.addParams("api", API);
		query.addParams("v", VERSION);
		
		// With sellerId empty and shopId 34, the data params are shopId and activityId.
		if (param != null) {
			if(!TextUtils.isEmpty(param.getValue(REQ_SELLER_ID)))
				query.addDataParam(REQ_SELLER_ID, param.getValue(REQ_SELLER_ID));
            else if (!TextUtils.isEmpty(param.getValue(REQ_SHOP_ID)))
                query.addDataParam(REQ_SHOP_ID, param.getValue(REQ_SHOP_ID));
			// activityId and sid are passed on whether or not they hold a value.
			query.addDataParam(REQ_COUPON_ID, param.getValue(REQ_COUPON_ID));
			// sid goes in as a top-level request parameter through addParams, unlike the shop and
			// coupon ids, which go through addDataParam.
			query.addParams(REQ_SID, param.getValue(REQ_SID));
		}
		
		return query.generalRequestUrl(baseUrl);

	}

	@Override
	public Object syncPaser(byte[] data) {
		
		// stays null when there is no response content
		ResponseObject result = null;
		ResponseObject respObj = new ResponseObject();
		if (data != null) {
			try {
				if (!(data.length == 0)) {
					String rsp = new String(data, "UTF-8");
					if (rsp.length() != 0) {
						rsp = rsp.replaceAll("\r\n", " ").replaceAll("\n", " ")
								.replaceAll("\r", " ").replaceAll("\t", " ");

						TaoLog.Logv(TAG, "Rsp is " + rsp);

						ApiResponse baseRsp = new ApiResponse();
						baseRsp.parseResult(rsp);
						respObj.orginData = baseRsp;
						// success is not checked first, so parsedData is whatever getBonusInfo
						// returns for the reply's data, including null.
						respObj.parsedData = getBonusInfo(baseRsp.data);
						result = respObj;
					}
				}
			} catch (Exception e) {
				// An exception such as a decoding failure still returns respObj, flagged with
				// hasException.
				e.printStackTrace();
				respObj.hasException = true;
				result = respObj;
			}
		}

		return result;
	}

	@Override
	public void setParam(Parameter para) {
		param = para;
	}
	
	/**
	 * Returns a coupon only when all seven keys are present; a missing key or a getString failure
	 * gives null. The coupon id is never read, so it stays an empty string.
	 */
	private CouponDataObject getBonusInfo(JSONObject mData){
		CouponDataObject data = new CouponDataObject();
		
		if (mData.has(RESP_NAME) && mData.has(RESP_DISCOUNT)
				&& mData.has(RESP_ENDTIME) 
				&& mData.has(RESP_STARTTIME) 
				&& mData.has(RESP_CONDITION)
				&& mData.has(RESP_LEFTCOUNT)
				&& mData.has(RESP_PERSONLIMIT)) {
			try {
				data.name = mData.getString(RESP_NAME);
				data.discount =mData.getString(RESP_DISCOUNT);
				data.endTime = mData.getString(RESP_ENDTIME);
				data.startTime = mData.getString(RESP_STARTTIME);
				data.useCondition = mData.getString(RESP_CONDITION);
				data.leftCount = mData.getString(RESP_LEFTCOUNT);
				data.personLimitCount = mData.getString(RESP_PERSONLIMIT);
			} catch (Exception e) {
				e.printStackTrace();
				data = null;
			}
		} else{
			data = null;
		}
		
		return data;
	}

}
