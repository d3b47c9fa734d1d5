/*
 * Builds the request URL for a shop category query and turns the JSON reply into a two-level
 * category tree. A caller stores a Parameter through setParam and then asks getApiUrl for the URL;
 * param is the only state shared between calls. syncPaser decodes the UTF-8 bytes and lets
 * ApiResponse judge success. It then maps each cats entry and its subCats into CatInfoDataObject
 * arrays inside a ResponseObject, setting each child's parID to its parent's id.
 */
package com.taobao.business.shop.protocol;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.StringEscapeUtil;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.business.shop.dataobject.CatInfoDataObject;
import com.taobao.business.shop.dataobject.ResponseObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatInfoConnHelper implements DLConnectorHelper {

	/** The url of the request. */
	public static String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

	public static final String REQ_SELLER_ID = "sellerId";
	public static final String REQ_SHOP_ID = "shopId";

	/** The Tag of the class. */
	private static final String TAG = "CatInfoConnHelper";

	/** The fixed Version of the API. */
	private static final String VERSION = "*";
	/** The fixed name of the API. */
	private static final String API = "com.taobao.search.api.getCatInfoInShop";

	private static final String RESP_CATS = "cats";
	private static final String RESP_SUBCATS = "subCats";

	private static final String RESP_ID = "id";
	private static final String RESP_NAME = "name";
	private static final String RESP_IMAGEPATH = "imagePath";

	/** constructor */
	public CatInfoConnHelper() {

	}

	/**
	 * Set by setParam and read by getApiUrl; while it is null, the URL carries only the api and v
	 * parameters.
	 */
	private Parameter param;
	
	@Override
	public String getApiUrl() {
		TaoApiRequest query = new TaoApiRequest();

		query.addParams("api", API);
		query.addParams("v", VERSION);
		if (param != null) {
			// Only one shop key is sent. With sellerId 12 and shopId 34, only sellerId becomes a
			// data param; an empty sellerId falls through to shopId.
			if(!TextUtils.isEmpty(param.getValue(REQ_SELLER_ID))){
				query.addDataParam(REQ_SELLER_ID, param
						.getValue(REQ_SELLER_ID));
			}else if (!TextUtils.isEmpty(param.getValue(REQ_SHOP_ID)))
				query.addDataParam(REQ_SHOP_ID, param
						.getValue(REQ_SHOP_ID));
		}
		return query.generalRequestUrl(baseUrl);
	}

	@Override
	public Object syncPaser(byte[] data) {
		ResponseObject respObj = new ResponseObject();
		try {
			// Null or empty input yields null rather than a ResponseObject, so callers must check
			// for null before reading hasException.
			if ((data == null) || (data.length == 0))
				return null;
			String rsp = new String(data, "UTF-8");
			if (rsp.length() == 0)
				return null;
			// Line breaks and tabs become spaces. \r\n is replaced first so that a CRLF pair turns
			// into one space, not two.
			rsp = rsp.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll(
					"\r", " ").replaceAll("\t", " ");

			TaoLog.Logv(TAG, "Rsp is " + rsp);

			ApiResponse baseRsp = new ApiResponse();
			baseRsp.parseResult(rsp);
			respObj.orginData = baseRsp;
			// On a failed call, the caller gets orginData alone, with parsedData unset and
			// hasException false.
			if (!baseRsp.success)
				return respObj;

			JSONObject jsonData = baseRsp.data;
			// A reply without cats is flagged as an exception, while an empty cats array returns a
			// plain object without parsedData.
			if (!jsonData.has(RESP_CATS)) { // no items
				respObj.hasException = true;
				return respObj;
			}

			JSONArray cats = jsonData.getJSONArray(RESP_CATS);
			int count = cats.length();
			if (count == 0) {
				return respObj;
			}

			// Sized to all entries but filled only up to pos. With three cats where the second
			// lacks imagePath, slots 0 and 1 are filled and slot 2 stays null.
			CatInfoDataObject infoList[] = new CatInfoDataObject[count];
			int pos = 0;
			for (int i = 0; i < count; i++) {

				JSONObject catInfo = (JSONObject) cats.get(i);
				if (catInfo.has(RESP_ID) && catInfo.has(RESP_NAME)
						&& catInfo.has(RESP_IMAGEPATH)
						&& catInfo.has(RESP_SUBCATS)) {
					// Add it to ItemList,should set all the nesseary properties
					infoList[pos] = new CatInfoDataObject();
					infoList[pos].id = catInfo.getString(RESP_ID);
					infoList[pos].name = StringEscapeUtil
							.unescapeHtml(catInfo.getString(RESP_NAME));
					infoList[pos].imagePath = catInfo.getString(RESP_IMAGEPATH);

					JSONArray child = catInfo.getJSONArray(RESP_SUBCATS);
					if (child == null) {
						pos++;
						continue;
					}

					int subCnt = child.length();
					if (subCnt == 0) {
						pos++;
						continue;
					}
					// The same rule holds one level down: subPos counts only valid children, so
					// skipped children leave null slots at the end of childInfo.
					infoList[pos].childInfo = new CatInfoDataObject[subCnt];

					int subPos = 0;
					for (int j = 0; j < subCnt; j++) {
						JSONObject subCatInfo = (JSONObject) child.get(j);
						if (subCatInfo.has(RESP_ID) && subCatInfo.has(RESP_NAME)
								&& subCatInfo.has(RESP_IMAGEPATH)) {
							infoList[pos].childInfo[subPos] = new CatInfoDataObject();

							infoList[pos].childInfo[subPos].id = subCatInfo
									.getString(RESP_ID);
							infoList[pos].childInfo[subPos].name = StringEscapeUtil
									.unescapeHtml(subCatInfo
											.getString(RESP_NAME));

							infoList[pos].childInfo[subPos].imagePath = subCatInfo
									.getString(RESP_IMAGEPATH);
							infoList[pos].childInfo[subPos].parID = infoList[pos].id;
							subPos++;
						} else {
							TaoLog
									.Loge(TAG, "Response data has error "
											+ rsp);
							continue;
						}
					}
					pos++;

				} else {
					TaoLog.Loge(TAG, "Response data has error " + rsp);
					continue;
				}

			}

			respObj.parsedData = infoList;
			return respObj;

		} catch (Exception e) {
			e.printStackTrace();
			respObj.hasException = true;
		}

		return respObj;
	}

	/**
	 * Flattens the tree into one array, placing each parent before its children. Two cats with
	 * three and zero children give five entries, in the order P1, C1, C2, C3, P2.
	 */
	private CatInfoDataObject[] convert(CatInfoDataObject[] catList) {
		int catCount = catList.length;
		int subCount = 0;
		for (int i = 0; i < catCount; i++) {
			CatInfoDataObject cat = catList[i];
			if (cat.childInfo != null)
				subCount += cat.childInfo.length;
		}

		CatInfoDataObject data[] = new CatInfoDataObject[catCount + subCount];
		int pos = 0;
		for (int i = 0; i < catCount; i++) {
			data[pos++] = catList[i];

			CatInfoDataObject cat = catList[i];
			if (cat.childInfo != null) {
				for (int j = 0; j < cat.childInfo.length; j++) {
					data[pos++] = cat.childInfo[j];
				}
			}

		}

		return data;
	}

	@Override
	public void setParam(Parameter para) {
		param = para;

	}
}
