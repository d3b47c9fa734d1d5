/*
 * Asks the cart confirm-order API for data. getApiUrl builds the request URL from the values fixed
 * at construction. syncPaser turns the response bytes into a CartPurchaseData, either parsed from
 * the payload or carrying the server's error code and info.
 */
package com.taobao.business.purchase.prodocol;

import android.taobao.apirequest.ApiResponse;
import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.TaoApiRequest;

import com.taobao.business.common.Constants;
import com.taobao.business.purchase.dataobject.apidata.cartapidata.CartPurchaseData;
import com.taobao.business.purchase.dataobject.apidata.cartapidata.CartPurchaseDataParser;

public class CartPurchaseConnectorHelper implements ConnectorHelper{
	private String mSid;
	private String mEcode;
	private String mCartids;
	private String mAddressId;
	private String mCartType;
	public static final String SID="sid";
	public static final String CARTIDS="cartIds";
	public static final String CARTTYPE="cartType";
	public static final String ADDRESSID="addressId";
	/**
	 * Public and mutable: reassigning it changes every URL built afterwards.
	 */
	public static String baseurl=Constants.Api3BaseUrl;
	public CartPurchaseConnectorHelper(String sid, String cartids,String address,String cartType,String ecode){
		mSid=sid;
		mCartids=cartids;
		mAddressId=address;
		mCartType=cartType;
		mEcode=ecode;
	}
	@Override
	public String getApiUrl() {
		TaoApiRequest request=new TaoApiRequest();
		request.addParams("v", "3.0");
		request.addParams("api", "com.taobao.mtop.cart.buildConfirmOrderInfo");
		request.addDataParam(SID, mSid);
		// ecode is sent only when non-empty, and through addParams rather than addDataParam.
		// cartType and addressId below are skipped only when null, so an empty string is still
		// sent.
		if(!isEmpty(mEcode)){
			request.addParams("ecode", mEcode);
		}
		request.addDataParam(CARTIDS, mCartids);
		if(mCartType!=null)
			request.addDataParam(CARTTYPE, mCartType);
		
		if(mAddressId!=null)
			request.addDataParam(ADDRESSID, mAddressId);
		return request.generalRequestUrl(baseurl);
	}

	@Override
	public Object syncPaser(byte[] data) {
		CartPurchaseData mData=null;
		try {
			if (data != null) {
				ApiResponse response = new ApiResponse();
				if (response.parseResult(new String(data, "UTF-8")).success) {
					mData = CartPurchaseDataParser.parse(response.data);
				} else {
					mData = new CartPurchaseData();
					mData.setErr_code(
							response.errCode);
					mData.setErr_info(response.errInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mData;
	}
	/**
	 * True only for null or the empty string; " " and any non-String object give false.
	 */
	public static Boolean isEmpty(Object obj)
	{
		 return (obj == null ? true : obj instanceof String ? 
				 ( ((String) obj).equals("") ? true:false):false);
	}
}
