/*
 * Builds the request URL for creating cart orders and turns the raw reply bytes into an
 * ApiResponse. The constructor captures the login, session, cart ids, address, order info, points
 * and per-shop dynamic parameters. getApiUrl reads these back into a request, while syncPaser
 * handles the reply without using any of them.
 */
package com.taobao.business.purchase.protocol.cart;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.TaoToolBox;
import android.taobao.common.i.ILogin;

import com.taobao.business.common.Constants;
import com.veltara.apirequest.ConnectorHelper;

import java.util.Map;

/**
 * 购物车下单，dynamicPart为各店铺的运送方式、匿名等动态参数
 */
public class CartCreateOrderConnectorHelper implements ConnectorHelper {
	public static final String SID = "sid";
	public static final String CARTIDS = "cartIds";
	public static final String ADDRESSID = "addressId";
	public static final String ORDERINFO = "orderInfo";
	public static final String POINT = "point";
	/**
	 * Static and not final, so changing it redirects every instance at once.
	 */
	public static String baseurl = Constants.Api3BaseUrl;

	private ILogin mLogin;
	private String mSid;
	private String mCartIds;
	private String mAddressId;
	private String mOrderInfo;
	private String mPoint;
	private Map<String, String> mDynamicPart;

	public CartCreateOrderConnectorHelper(ILogin login, String sid, String cartIds, String addressId,
			String orderInfo, String point, Map<String, String> dynamicPart) {
		mLogin = login;
		mSid = sid;
		mCartIds = cartIds;
		mAddressId = addressId;
		mOrderInfo = orderInfo;
		mPoint = point;
		mDynamicPart = dynamicPart;
	}

	@Override
	public String getApiUrl() {
		TaoApiRequest request = new TaoApiRequest();
		request.addParams("v", "3.0");
		request.addParams("api", "com.taobao.mtop.cart.createOrder");
		// The constructor's login must be non-null. ecode is read when the URL is built, so a
		// later login change is picked up, and an empty value adds no parameter.
		String ecode = mLogin.getEcode();
		if (!TaoToolBox.isEmpty(ecode)) {
			request.addParams("ecode", ecode);
		}
		request.addDataParam(SID, mSid);
		request.addDataParam(CARTIDS, mCartIds);
		// The address is optional and a null value leaves it out, while the other fixed data
		// parameters are added unconditionally.
		if (mAddressId != null) {
			request.addDataParam(ADDRESSID, mAddressId);
		}
		request.addDataParam(ORDERINFO, mOrderInfo);
		request.addDataParam(POINT, mPoint);
		// Dynamic entries are added after the fixed ones, in the map's iteration order.
		if (mDynamicPart != null) {
			for (Map.Entry<String, String> entry : mDynamicPart.entrySet()) {
				request.addDataParam(entry.getKey(), entry.getValue());
			}
		}
		return request.generalRequestUrl(baseurl);
	}

	/**
	 * 返回解析后的ApiResponse，data为空或解析出错时返回null
	 */
	@Override
	public Object syncPaser(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			ApiResponse response = new ApiResponse();
			response.parseResult(new String(data, "UTF-8"));
			// The response is returned whether or not it reports success, so callers must inspect
			// it themselves.
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
