/*
 * Builds the request URL for a shop's top promotions and parses the reply into an array of
 * PromotionDataObject, each with its coupons. setParam stores the Parameter, and getApiUrl sends
 * the seller or shop id plus count. syncPaser decodes the UTF-8 reply and lets ApiResponse judge
 * success. It then walks resultList; for each valid entry it reads activityList through
 * getBonusInfo and picks catId or itemIds by type.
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
import com.taobao.business.shop.dataobject.PromotionDataObject;
import com.taobao.business.shop.dataobject.ResponseObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionConnHelper implements DLConnectorHelper {

	/** The url of the request. */
	public static String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

	public static final String REQ_SELLER_ID = "sellerId";
	public static final String REQ_COUNT = "count";
	public static final String REQ_SHOP_ID = "shopId";

	/** The Tag of the class. */
	private static final String TAG = "PromotionConnHelper";

	/** The fixed Version of the API. */
	private static final String VERSION = "1.0";
	/** The fixed name of the API. */
	private static final String API = "mtop.shop.getWapShopTopPromotion";

	/**
	 * Keys of each resultList entry: id, title, shopId and type are required, while the rest are
	 * optional except where type demands them.
	 */
	private static final String RESP_LISTS = "resultList";
	private static final String RESP_ID = "id";
	private static final String RESP_TITLE = "title";
	private static final String RESP_SHOPID = "shopId";
	private static final String RESP_PICURL = "picUrl";
	private static final String RESP_ACTIDS = "activityIds";
	private static final String RESP_TYPE = "type";
	private static final String RESP_ITEMIDS = "itemIds";
	private static final String RESP_CATID = "catId";
	private static final String RESP_ACTLIST = "activityList";

	private static final String RESP_NAME = "name";
	private static final String RESP_DISCOUNT = "discount";
	private static final String RESP_ENDTIME = "endTime";
	private static final String RESP_STARTTIME = "startTime";
	private static final String RESP_CONDITION = "useCondition";
	private static final String RESP_LEFTCOUNT = "leftCount";
	private static final String RESP_PERSONLIMIT = "personLimitCount";

	/** constructor */
	public PromotionConnHelper() {
	}

	private Parameter param;

	@Override
	public String getApiUrl() {
		TaoApiRequest query = new TaoApiRequest();

		query.addParams("api", API);
		query.addParams("v", VERSION);

		if (param != null) {
			if (!TextUtils.isEmpty(param.getValue(REQ_SELLER_ID)))
				query
						.addDataParam(REQ_SELLER_ID, param
								.getValue(REQ_SELLER_ID));
			else if (!TextUtils.isEmpty(param.getValue(REQ_SHOP_ID))) {
				query.addDataParam(REQ_SHOP_ID, param.getValue(REQ_SHOP_ID));
			}
			// count is passed on whether or not it holds a value; sellerId is preferred over
			// shopId.
			query.addDataParam(REQ_COUNT, param.getValue(REQ_COUNT));
		}

		return query.generalRequestUrl(baseUrl);

	}

	@Override
	public Object syncPaser(byte[] data) {

		ResponseObject respObj = new ResponseObject();
		PromotionDataObject[] respData;
		try {
			// Null data throws here and is caught as hasException; an empty reply returns null.
			String rsp = new String(data, "UTF-8");
			if (rsp.length() == 0) {
				return null;
			}

			rsp = rsp.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll(
					"\r", " ").replaceAll("\t", " ");

			ApiResponse baseRsp = new ApiResponse();
			baseRsp.parseResult(rsp);
			respObj.orginData = baseRsp;

			// Both branches return without parsedData; only the success flag differs, so callers
			// can tell no promotions apart from a failure.
			if (!baseRsp.success) {
				//如果错误码为"ERR_NONE_PROMOTION" 将返回数据设置为空 不作为错误处理
				 if (baseRsp.errCode.equals("ERR_NONE_PROMOTION")) {
					 baseRsp.success=true;
				 	 return respObj;
				 }else{
					return respObj;
				 }
			}

			JSONObject jsonData = baseRsp.data;
			// A missing resultList returns respObj without parsedData and without the exception
			// flag.
			if (!jsonData.has(RESP_LISTS)) { // no list
				return respObj;
			}

			JSONArray list = jsonData.getJSONArray(RESP_LISTS);

			int count = list.length();

			// Sized to every entry, so skipped entries leave null slots at the end. Four entries
			// with one lacking type fill slots 0 to 2 and leave slot 3 null.
			respData = new PromotionDataObject[count];

			int pos = 0;
			for (int i = 0; i < count; i++) {

				JSONObject listInfo = (JSONObject) list.get(i);
				if (listInfo.has(RESP_ID) && listInfo.has(RESP_TITLE)
						&& listInfo.has(RESP_SHOPID)
						&& listInfo.has(RESP_TYPE)) {
					// Add it to ItemList,should set all the nesseary properties
					respData[pos] = new PromotionDataObject();
					respData[pos].id = listInfo.getString(RESP_ID);
					respData[pos].title = listInfo.getString(RESP_TITLE);
					respData[pos].shopId = listInfo.getString(RESP_SHOPID);
					respData[pos].type = listInfo.getString(RESP_TYPE);

					// activityIds is copied as one raw string into couponIds, separate from the
					// parsed activityList.
					if (listInfo.has(RESP_ACTIDS))
						respData[pos].couponIds = listInfo
								.getString(RESP_ACTIDS);

					if (listInfo.has(RESP_ACTLIST)) {
						JSONArray coupons = listInfo.getJSONArray(RESP_ACTLIST);
						int couponCount = coupons.length();

						// Invalid coupons are skipped, so couponList may end in null slots: five
						// coupons with two incomplete ones leave indexes 3 and 4 null.
						respData[pos].couponList = new CouponDataObject[couponCount];

						int couponIndex = 0;
						for (int j = 0; j < couponCount; j++) {
							// Each element is cast to JSONObject; an element that is not an object
							// throws and fails the whole parse.
							JSONObject coupon = (JSONObject) coupons.get(j);
							CouponDataObject bonus = getBonusInfo(coupon);

							if (bonus != null) {
								respData[pos].couponList[couponIndex] = bonus;
								couponIndex++;
							}

						}
					}

					if (listInfo.has(RESP_PICURL))
						respData[pos].picUrl = listInfo.getString(RESP_PICURL);
					// Type 1 requires catId and type 2 requires itemIds. getString throws when the
					// key is absent, and the catch turns that into hasException for the whole
					// reply. Other types read neither key.
					if (respData[pos].type.equals("1")) {
						respData[pos].catId = listInfo.getString(RESP_CATID);
					} else if (respData[pos].type.equals("2")) {
						respData[pos].itemIds = listInfo
								.getString(RESP_ITEMIDS);
					}

					pos++;

				} else {
					TaoLog.Loge(TAG, "Response data has error " + rsp);
					continue;
				}

			}
			// Set only after the loop finishes, so an exception mid-loop discards every entry
			// parsed so far.
			respObj.parsedData = respData;

		} catch (Exception e) {
			e.printStackTrace();
			respObj.hasException = true;
			return respObj;
		}

		return respObj;
	}

	@Override
	public void setParam(Parameter para) {
		param = para;
	}

	/**
	 * Builds a coupon only when all eight keys are present; a missing key or a getString failure
	 * returns null, and the caller then skips it.
	 */
	private CouponDataObject getBonusInfo(JSONObject mData) {
		CouponDataObject data = new CouponDataObject();

		if (mData.has(RESP_ID) && mData.has(RESP_NAME)
				&& mData.has(RESP_DISCOUNT) && mData.has(RESP_ENDTIME)
				&& mData.has(RESP_STARTTIME) && mData.has(RESP_CONDITION)
				&& mData.has(RESP_LEFTCOUNT) && mData.has(RESP_PERSONLIMIT)) {
			try {
				data.id = mData.getString(RESP_ID);
				data.name = mData.getString(RESP_NAME);
				data.discount = mData.getString(RESP_DISCOUNT);
				data.endTime = mData.getString(RESP_ENDTIME);
				data.startTime = mData.getString(RESP_STARTTIME);
				data.useCondition = mData.getString(RESP_CONDITION);
				data.leftCount = mData.getString(RESP_LEFTCOUNT);
				data.personLimitCount = mData.getString(RESP_PERSONLIMIT);
			} catch (Exception e) {
				e.printStackTrace();
				data = null;
			}
		} else {
			data = null;
		}

		return data;
	};

}
