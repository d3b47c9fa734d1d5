/*
 * Builds the request URL for querying one shop coupon and parses the reply into a CouponDataObject
 * inside a ResponseObject. The Parameter given to setParam supplies the seller or shop id and the
 * activityId for getApiUrl. syncPaser decodes the UTF-8 bytes, checks ApiResponse success, then
 * copies seven fields.
 */
package com.taobao.business.shop.protocol;

import android.taobao.apirequest.ApiResponse;
import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.business.shop.dataobject.CouponDataObject;
import com.taobao.business.shop.dataobject.ResponseObject;

import org.json.JSONObject;

public class CouponQueryConnHelper implements ConnectorHelper {

	/** The url of the request. */
	public static  String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
	
	public static final String REQ_SELLER_ID = "sellerId";
	public static final String REQ_COUPON_ID = "activityId";
	public static final String REQ_SHOP_ID = "shopId";
	
	/** The Tag of the class. */
	private static final String TAG = "BonusQueryConnHelper";
	
	/** The fixed Version of the API. */
	private static final String VERSION = "1.0";
	/** The fixed name of the API. */
	private static final String API = "mtop.shop.queryShopbonus";

	private static final String RESP_NAME = "name";
	private static final String RESP_DISCOUNT = "discount";
	private static final String RESP_ENDTIME = "endTime";
	private static final String RESP_STARTTIME = "startTime";
	private static final String RESP_CONDITION = "useCondition";
	private static final String RESP_LEFTCOUNT = "leftCount";
	private static final String RESP_PERSONLIMIT = "personLimitCount";
	
	/** constructor */
	public CouponQueryConnHelper() {
	}
	
	private Parameter param;
	
	@Override
	public String getApiUrl() {
		TaoApiRequest query = new TaoApiRequest();
		
		query.addParams("api", API);
		query.addParams("v", VERSION);
		
		// sellerId takes precedence, and shopId is sent only when sellerId is empty; activityId is
		// passed on whether or not it holds a value.
		if (param != null) {
			if(!TextUtils.isEmpty(param.getValue(REQ_SELLER_ID)))
				query.addDataParam(REQ_SELLER_ID, param.getValue(REQ_SELLER_ID));
            else if (!TextUtils.isEmpty(param.getValue(REQ_SHOP_ID)))
                query.addDataParam(REQ_SHOP_ID, param.getValue(REQ_SHOP_ID));
			query.addDataParam(REQ_COUPON_ID, param.getValue(REQ_COUPON_ID));
		}
		
		return query.generalRequestUrl(baseUrl);

	}

    @Override
    public Object syncPaser(byte[] data) {
		CouponDataObject parsedData = new CouponDataObject();
		ResponseObject respObj = new ResponseObject();
		try {
			// Null data makes this constructor throw, which the catch below reports as
			// hasException; empty data gives an empty string and returns null.
			String rsp = new String(data,"UTF-8");
			if(rsp.length() == 0) {
				return null;
			}
			
			rsp = rsp.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll(
					"\r", " ").replaceAll("\t", " ");
			
			ApiResponse baseRsp = new ApiResponse();
			baseRsp.parseResult(rsp);
			respObj.orginData = baseRsp;
			// A failed call returns orginData only, with hasException left false.
			if (!baseRsp.success)
				return respObj;
			
			JSONObject mData =  baseRsp.data;  
			// All seven keys must be present; otherwise the error is logged and hasException is
			// set. id stays empty because it is never read.
			if (mData.has(RESP_NAME) && mData.has(RESP_DISCOUNT)
					&& mData.has(RESP_ENDTIME) 
					&& mData.has(RESP_STARTTIME) 
					&& mData.has(RESP_CONDITION)
					&& mData.has(RESP_LEFTCOUNT)
					&& mData.has(RESP_PERSONLIMIT)) {
				parsedData.name = mData.getString(RESP_NAME);
				parsedData.discount =mData.getString(RESP_DISCOUNT);
				parsedData.endTime = mData.getString(RESP_ENDTIME);
				parsedData.startTime = mData.getString(RESP_STARTTIME);
				parsedData.useCondition = mData.getString(RESP_CONDITION);
				parsedData.leftCount = mData.getString(RESP_LEFTCOUNT);
				parsedData.personLimitCount = mData.getString(RESP_PERSONLIMIT);
			} else{
				TaoLog.Loge(TAG, "Response data has error " + rsp);
				respObj.hasException = true;
				return respObj;
			}
			
			// Set only after every field was copied, so a getString failure leaves parsedData
			// unset.
			respObj.parsedData = parsedData;

		} catch (Exception e) {
			e.printStackTrace();
			respObj.hasException = true;
		}

		return respObj;
	}

	public void setParam(Parameter para) {
		param = para;
	}
}
