/*
 * Requests the information of one shop, named by seller id or shop id, and maps the JSON reply
 * onto a ShopInfoDataObject wrapped in a ResponseObject. setParam only stores the Parameter, and
 * getApiUrl reads it to build the URL, with an optional fields list appended. syncPaser does not
 * use param. It copies each known key of the reply, including a nested rating block, into string
 * fields of the shop object. Callers get the raw ApiResponse in orginData, the shop object in
 * parsedData on success, and hasException when parsing threw.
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
import com.taobao.business.shop.dataobject.ShopInfoDataObject;

import org.json.JSONObject;

/**
 * 获取店铺信息接口.
 * 
 */
public class ShopInfoConnHelper implements DLConnectorHelper {

	private static final String TAG = "ShopInfoConnHelper";
	public static String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
	private static final String API = "mtop.shop.getWapShopInfo";
	/** 获取店铺信息参数：用户id */
	public static final String REQ_SELLER_ID = "sellerId";
	/** 获取店铺信息参数：店铺id */
	public static final String REQ_SHOP_ID = "shopId";
	/** 返回数据的字段信息*/
	public static final String REQ_FIELDS="fields";
	/**获取店铺信息参数：会员名称*/
	public static final String REQ_USER_NICK="userNick";
	/**是否对用户昵称进行编码*/
	public static final String REQ_NICK_ENCODE="IsUserNickEncoded";
	/** 获取店铺信息返回字段：商家下宝贝的总数 */
	public static final String RESP_PRODUCTCOUNT = "productCount";
	/** 获取店铺信息返回字段：商家是B2C还是c店 */
	public static final String RESP_ISMAILL = "isMall";
	/** 获取店铺信息返回字段：商家卖家淘宝ID */
	public static final String RESP_NICK = "nick";
	/** 获取店铺信息返回字段：商家卖家ID */
	public static final String RESP_SELLERID = "sellerId";
	/** 获取店铺信息返回字段：评价数目 */
	public static final String RESP_RATESUM = "rateSum";
	/** 获取店铺信息返回字段：店铺钻级类型 */
	public static final String RESP_RANKTYPE = "rankType";
	/** 获取店铺信息返回字段：店铺钻级数目 */
	public static final String RESP_RANKNUM = "rankNum";
	/** 获取店铺信息返回字段：城市*/
	public static final String RESP_CITY="city";
	/** 获取店铺信息返回字段：省份*/
	public static final String RESP_PROV="prov";
	/** 获取店铺信息返回字段： 客服电话分机号*/
	public static final String RESP_PHONEEXT="phoneExt";
	/** 获取店铺信息返回字段：客服电话*/
	public static final String RESP_PHONE="phone";
	/** 获取店铺信息返回字段：图片地址*/
	public static final String RESP_PICURL="picUrl";
	/** 获取店铺信息返回字段：收藏个数*/
	public static final String RESP_CC="collectorCount";
	/** 获取店铺信息返回字段：掌柜等级*/
	public static final String RESP_STARTS="starts";
	/** 获取店铺信息返回字段：标题*/
	public static final String RESP_TITLE="title";
	/** 获取店铺信息返回字段：ID*/
	public static final String RESP_ID="id";
	/**标识经销商的图标*/
	public static final String RESP_WAPICON="wapIcon";
	/**店铺评分数据*/
	public static final String RESP_DSR="shopDSRScore";
	
	/**店铺评分中返回的字段*/
	private static final String RESP_MS="merchandisScore";//描述相符
	/**
	 * Like merchandisScore above, this key and those below it are read inside the nested
	 * shopDSRScore object, not from the top level of the reply.
	 */
	private static final String RESP_MG="mg";//描述相符相比同行
	private static final String RESP_SS="serviceScore";//服务态度
	private static final String RESP_SG="sg";//服务相比同行
	private static final String RESP_CS="consignmentScore"; //发货速度
	private static final String RESP_CG="cg";//发货速度相比同行
	private static final String RESP_SP="sellerGoodPercent"; //卖家好评率

	private static final String VERSION = "1.0";
	private Parameter param = null;

	@Override
	public String getApiUrl() {
		TaoApiRequest request = new TaoApiRequest();
		request.addParams("api", API);
		request.addParams("v", VERSION);
		if (param != null) {
			// Seller id wins over shop id; the shop id is sent only when the seller id is empty.
			if (!TextUtils.isEmpty(param.getValue(REQ_SELLER_ID))) {
				request.addDataParam(REQ_SELLER_ID, param.getValue(REQ_SELLER_ID));
			} else if (!TextUtils.isEmpty(param.getValue(REQ_SHOP_ID))) {
				request.addDataParam(REQ_SHOP_ID, param.getValue(REQ_SHOP_ID));
			}
			// userNick and IsUserNickEncoded are passed to addDataParam whatever getValue returns,
			// so a nick can be sent alongside an id.
			request.addDataParam(REQ_USER_NICK, param.getValue(REQ_USER_NICK));
			request.addDataParam(REQ_NICK_ENCODE, param.getValue(REQ_NICK_ENCODE));
		}
		String url = request.generalRequestUrl(baseUrl);
		// fields is added to the finished URL string as it is, outside TaoApiRequest. This code
		// neither encodes the value nor adds it to the request's data params.
		if (param != null && param.containsKey(REQ_FIELDS)) {
			url+="&"+REQ_FIELDS+"="+ param.getValue(REQ_FIELDS);
		}
		return url;
	}

	@Override
	public Object syncPaser(byte[] data) {
		// retdo starts non-null so that a thrown exception can still be flagged on it.
		ResponseObject retdo = new ResponseObject();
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
				// The parsed ApiResponse is stored before success is checked. A failed call
				// therefore still returns it for the caller to inspect, with parsedData left
				// unset.
				retdo.orginData = rsp;
				if (rsp.success) {
					JSONObject jo = rsp.data;
					ShopInfoDataObject shopobj = new ShopInfoDataObject();
					// Each field is copied as a string and only when its key is present; an absent
					// key leaves that field of the shop object untouched.
					if (jo.has(RESP_ID)){
						shopobj.id = jo.getString(RESP_ID);
					}
					if (jo.has(RESP_TITLE)){
						shopobj.title = jo.getString(RESP_TITLE);
					}
					if (jo.has(RESP_ISMAILL)){
						shopobj.isMall = jo.getString(RESP_ISMAILL);
					}
					if (jo.has(RESP_NICK)){
						shopobj.nick = jo.getString(RESP_NICK);
					}
					if (jo.has(RESP_RATESUM)){
						shopobj.rateSum = jo.getString(RESP_RATESUM);
					}
					if (jo.has(RESP_RANKTYPE)){
						shopobj.rankType = jo.getString(RESP_RANKTYPE);
					}
					if (jo.has(RESP_RANKNUM)){
						shopobj.rankNum = jo.getString(RESP_RANKNUM);
					}
					if (jo.has(RESP_CC)){
						shopobj.collectorCount = jo.getString(RESP_CC);
					}
					if (jo.has(RESP_STARTS)){
						shopobj.starts = jo.getString(RESP_STARTS);
					}
					if (jo.has(RESP_PRODUCTCOUNT)){
						shopobj.productCount = jo.getString(RESP_PRODUCTCOUNT);
					}
					if (jo.has(RESP_SELLERID)){
						shopobj.sellerId = jo.getString(RESP_SELLERID);
					}
					if (jo.has(RESP_DSR)){
						// getJSONObject throws if shopDSRScore is not an object. Parsing then ends
						// in the catch, with the fields after it unset and parsedData not
						// assigned.
						JSONObject dsrJob = jo.getJSONObject(RESP_DSR);
						if(dsrJob.has(RESP_MS)){
							shopobj.merchandisScore=dsrJob.getString(RESP_MS);
						}
						if(dsrJob.has(RESP_MG)){
							shopobj.mg=dsrJob.getString(RESP_MG);
						}
						if(dsrJob.has(RESP_SS)){
							shopobj.serviceScore=dsrJob.getString(RESP_SS);
						}
						if(dsrJob.has(RESP_SG)){
							shopobj.sg=dsrJob.getString(RESP_SG);
						}
						if(dsrJob.has(RESP_CS)){
							shopobj.consignmentScore=dsrJob.getString(RESP_CS);
						}
						if(dsrJob.has(RESP_CG)){
							shopobj.cg=dsrJob.getString(RESP_CG);
						}
						if(dsrJob.has(RESP_SP)){
							shopobj.sellerGoodPercent=dsrJob.getString(RESP_SP);
						}
					}
					if(jo.has(RESP_WAPICON)){
						shopobj.wapIcon=jo.getString(RESP_WAPICON);
					}
					if(jo.has(RESP_PICURL)){
						shopobj.picUrl=jo.getString(RESP_PICURL);
					}
					if (jo.has(RESP_PROV)){
						shopobj.prov = jo.getString(RESP_PROV);	
					}
					if (jo.has(RESP_CITY)){
						shopobj.city = jo.getString(RESP_CITY);
					}
					if (jo.has(RESP_PHONE)){
						shopobj.phone = jo.getString(RESP_PHONE);
					}
					if (jo.has(RESP_PHONEEXT)){
						shopobj.phoneExt = jo.getString(RESP_PHONEEXT);
					}
					
					// parsedData is assigned only after every key has been read, so a partly
					// filled shop object is never returned through it.
					retdo.parsedData = shopobj;
				}
			}
		} catch (Exception ex) {
			// The ResponseObject is still returned, with orginData set if parsing got that far.
			retdo.hasException = true;
			ex.printStackTrace();
		}
		return retdo;
	}

	@Override
	public void setParam(Parameter param) {
		this.param = param;

	}

}
