/*
 * Requests the show case list of one shop, named by seller id or shop id, and parses it into an
 * array of ShowCaseDataObject entries that hold an id and a title. The result is wrapped in a
 * ResponseObject. It carries the raw ApiResponse in orginData, the array in parsedData when
 * showCaseList is present, and hasException when parsing threw.
 */
package com.taobao.business.shop.protocol;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.business.shop.dataobject.ResponseObject;
import com.taobao.business.shop.dataobject.ShowCaseDataObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowCaseConnHelper implements DLConnectorHelper{
	private static final String TAG = "ShowCaseConnHelper";
	public static final String REQ_SHOP_ID="shopId";
	public static String baseUrl=SDKConfig.getInstance().getGlobalBaseUrl(); 
	private static final String API = "mtop.shop.getWapShopShowCase";
	public static final String REQ_SELLER_ID = "sellerId";
	
	/**获取店铺信息返回字段：主页展示商品ID*/
	private static final String RESP_CASE_ID="id";
	/**获取店铺信息返回字段：主页展示商品title*/
	private static final String RESP_CASE_TITLE="title";
	
	/** 商品列表*/
	private static final String RESP_CASE_LIST="showCaseList";
	
	private static final String VERSION ="1.0";
	private Parameter param=null;
	
	@Override
	public String getApiUrl() {
		TaoApiRequest request=new TaoApiRequest();
		request.addParams("api",API);
		request.addParams("v",VERSION);
		if (param!=null) {
			// Seller id wins over shop id; the shop id is used only when the seller id is empty.
			if(!TextUtils.isEmpty(param.getValue(REQ_SELLER_ID))){
				request.addDataParam(REQ_SELLER_ID, param.getValue(REQ_SELLER_ID));
			}else if(!TextUtils.isEmpty(param.getValue(REQ_SHOP_ID))){
				request.addDataParam(REQ_SHOP_ID, param.getValue(REQ_SHOP_ID));
			}
		}
		return request.generalRequestUrl(baseUrl);
	}
	
	@Override
	public Object syncPaser(byte[] data) {
		ResponseObject retdo =new ResponseObject();
		String strData;
		try {
			strData = new String(data, "UTF-8");
			// An empty body returns null instead of a ResponseObject.
			if (strData.length() == 0) {
				retdo = null;
			} else {
				strData = strData.replaceAll("\r\n", " ");
				strData = strData.replaceAll("\n", " ");
				strData = strData.replaceAll("\r", " ");
				strData = strData.replaceAll("\t", " ");
				TaoLog.Logv(TAG, "Rsp is " + strData);
				ApiResponse rsp = new ApiResponse();
				rsp.parseResult(strData);
				// The response is stored before the success check so that callers can read a
				// failed response.
				retdo.orginData=rsp;
				if (rsp.success) {
					JSONObject jo = rsp.data;
					if (jo.has(RESP_CASE_LIST)) {//橱窗展示
						int count=0;
						JSONArray ja=jo.getJSONArray(RESP_CASE_LIST);
						int totalnum=ja.length();
						// The array is sized to the full list. Entries without an id or title are
						// skipped through count, so valid entries are packed at the front and any
						// unused trailing slots stay null.
						ShowCaseDataObject[] data1=new ShowCaseDataObject[totalnum];
						for (int i = 0; i < totalnum; i++) {
							ShowCaseDataObject old=getGoodInfo((JSONObject)ja.get(i));
							if (old!=null) {
								data1[count]=old;
								count++;
							}
						}
						retdo.parsedData=data1;
					}
				}
			}
		} catch (Exception ex) {
			// The exception is not logged; only hasException records it.
			retdo.hasException=true;
		}
		return retdo;
	}

	@Override
	public void setParam(Parameter param) {
		this.param = param;
	}
	
	/**
	 * 根据接口获取的数据，获取橱窗展示信息.
	 */
	private ShowCaseDataObject getGoodInfo(JSONObject jo) {
		ShowCaseDataObject good = new ShowCaseDataObject();
			// Both id and title must be present; otherwise null is returned and syncPaser skips
			// the entry.
			if (jo.has(RESP_CASE_ID) && jo.has(RESP_CASE_TITLE)) {
				try {
					if (jo.has(RESP_CASE_ID)) {
						good.id = jo.getString(RESP_CASE_ID);
					}
					if (jo.has(RESP_CASE_TITLE)) {
						good.title = jo.getString(RESP_CASE_TITLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					good = null;
				}
			} else {
				good = null;
			}
		return good;
	}
}
