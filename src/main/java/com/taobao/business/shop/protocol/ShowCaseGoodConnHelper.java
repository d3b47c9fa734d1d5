/*
 * Fetches one page of items in a shop showcase from a remote API and turns the JSON reply into a
 * PageDataObject whose data array holds CaseGoodDataObject entries. setParam must run first: it
 * stores the request Parameter and reads the addTitle and picSize flags that the other two methods
 * use. getApiUrl builds the request URL from that Parameter. syncPaser decodes and checks the
 * reply and, on page 1 when addTitle is set, puts a non-item title row before the items.
 * getGoodInfo turns each item object into a CaseGoodDataObject and drops items that lack required
 * keys.
 */
package com.taobao.business.shop.protocol;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.StringEscapeUtil;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.business.shop.dataobject.CaseGoodDataObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowCaseGoodConnHelper implements DLConnectorHelper {
	public static final String REQ_ADD_TITLE = "addTitle";
	public static final String REQ_PIC_SIZE = "picSize";

	private static final String VERSION = "1.0";
	private static final String API = "mtop.shop.getShopShowCaseItem";

	public static final String REQ_SELLER_ID = "sellerId";
	public static final String REQ_SHOP_ID = "shopId";
	public static final String REQ_CASE_ID = "showcaseId";
	public static final String REQ_PAGE_INDEX = "cPage";
	public static final String REQ_PAGE_SIZE = "pageSize";

	public static final String RESP_TOTAL_COUNT = "totalResults";
	public static final String RESP_PAGE_CURRENT = "currentPage";
	public static final String RESP_PAGE_SIZE = "pageSize";
	public static final String RESP_CASE_NAME = "showcaseId";
	public static final String RESP_CASE_TITLE = "showcaseTitle";
	private static final String RESP_GOOD_LISTS = "itemsArray";

	private static final String RESP_GOOD_TITLE = "title";
	private static final String RESP_GOOD_PIC = "picUrl";
	private static final String RESP_GOOD_ACTID = "auctionId";
	private static final String RESP_GOOD_SOLD = "sold";
	private static final String RESP_GOOD_PRICE = "reservePrice";
	private static final String RESP_GOOD_SALE_PRICE = "salePrice";
	private static final String RESP_GOOD_TYPE = "auctionType";
	private static final String RESP_GOOD_HDFK = "hdfk";
	
	private static final String TAG = "ShowCaseGoodConnHelper";
	/**
	 * Read once, when the class loads, and shared by every instance because it is a public static
	 * field.
	 */
	public static String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

	/**
	 * -1 leaves picture URLs as the server sent them; any other value is passed to the resizing
	 * helper in getGoodInfo.
	 */
	private int mPicSize = -1;
	private boolean mAddTitle = false;
	private Parameter param;

	@Override
	public String getApiUrl() {
		TaoApiRequest connHelper = new TaoApiRequest();
		connHelper.addParams("api", API);
		connHelper.addParams("v", VERSION);
		// With no Parameter the URL carries only the api and v query values.
		if (param != null) {
			// The seller id takes priority, and the shop id is sent only when the seller id is
			// empty, so at most one of the two reaches the server.
			if (!TextUtils.isEmpty(param.getValue(REQ_SELLER_ID))) {
				connHelper.addDataParam(REQ_SELLER_ID,
						param.getValue(REQ_SELLER_ID));
			} else if (!TextUtils.isEmpty(param.getValue(REQ_SHOP_ID))) {
				connHelper.addDataParam(REQ_SHOP_ID,
						param.getValue(REQ_SHOP_ID));
			}
			// The caller's keys id, page and n are renamed here to the server's showcaseId, cPage
			// and pageSize.
			connHelper.addDataParam(REQ_CASE_ID, param.getValue("id"));
			connHelper.addDataParam(REQ_PAGE_INDEX,
					param.getValue("page"));
			connHelper.addDataParam(REQ_PAGE_SIZE,
					param.getValue("n"));
		}
		return connHelper.generalRequestUrl(baseUrl);
	}

	@Override
	public Object syncPaser(byte[] data) {
		// Starting with an empty array means a reply with zero total results still returns a
		// non-null page with no items.
		PageDataObject pageData = new PageDataObject();
		pageData.data = new CaseGoodDataObject[0];
		// Defaults to 1, so a reply without currentPage is treated as the first page and gets the
		// title row.
		int currentPage = 1;
		ApiResponse response = new ApiResponse();
		try {
			String content = new String(data, "UTF-8");
			String tempString = null;

			// An empty body returns null rather than an empty page.
			if (content.length() == 0) {
				pageData = null;
				tempString = null;
			} else {
				JSONObject resObj = null;
				// Carriage returns, newlines and tabs become spaces so the logged reply stays on
				// one line.
				tempString = content.replaceAll("\r\n", " ")
						.replaceAll("\n", " ").replaceAll("\r", " ")
						.replaceAll("\t", " ");
				TaoLog.Logv(TAG, "Rsp is " + tempString);
				response.parseResult(tempString);
				// A reply the ApiResponse marks as failed returns null.
				if (!response.success) {
					TaoLog.Loge(TAG, "Response data has error " + tempString);
					pageData = null;
				} else {
					pageData.totalnum = 0;
					JSONObject data2 = response.data;
					if (data2.has(ShowCaseGoodConnHelper.RESP_PAGE_CURRENT)) {
						currentPage = Integer.parseInt(data2
								.getString(ShowCaseGoodConnHelper.RESP_PAGE_CURRENT));
					}
					// A reply without totalResults returns null, while totalResults of 0 returns
					// the empty page with totalnum 0.
					if (data2.has(ShowCaseGoodConnHelper.RESP_TOTAL_COUNT)) {
						int countNum = Integer
								.parseInt(data2
										.getString(ShowCaseGoodConnHelper.RESP_TOTAL_COUNT));
						if (countNum != 0) {
							pageData.totalnum = countNum;
							// The title row counts toward the total; for example, totalResults 12
							// on page 1 with addTitle gives totalnum 13.
							if (mAddTitle && currentPage == 1) {
								pageData.totalnum += 1;
							}
							if (data2.has(ShowCaseGoodConnHelper.RESP_GOOD_LISTS)) {
								JSONArray jArray = data2
										.getJSONArray(ShowCaseGoodConnHelper.RESP_GOOD_LISTS);
								int countLen = jArray.length();
								int i;
								if (mAddTitle && currentPage == 1) {
									// One extra slot holds the title row: 5 items in itemsArray
									// give an array of length 6, with the title at index 0 and
									// items at 1 to 5.
									pageData.data = new CaseGoodDataObject[countLen + 1];
									CaseGoodDataObject mGoodData = new CaseGoodDataObject();
									mGoodData.isGood = false;
									if (data2
											.has(ShowCaseGoodConnHelper.RESP_CASE_TITLE)) {
										mGoodData.title = data2
												.getString(ShowCaseGoodConnHelper.RESP_CASE_TITLE);
									}
									pageData.data[0] = mGoodData;
									i = 1;
								} else {
									pageData.data = new CaseGoodDataObject[countLen];
									i = 0;
								}
								// The array keeps the length set above, so each item that
								// getGoodInfo rejects leaves a null slot at the end.
								for (int j = 0; j < countLen; j++) {
									resObj = (JSONObject) jArray.get(j);
									CaseGoodDataObject obj = getGoodInfo(resObj);
									if (obj != null) {
										pageData.data[i++] = obj;
									}
								}
							}
						}
					} else {
						TaoLog.Loge(TAG, "Response data has error " + tempString);
						pageData = null;
					}
				}
			}
		} catch (Exception e) {
		}
		// After any exception the page is returned as it stood when the exception was thrown,
		// which may be partly filled.
		return pageData;
	}

	@Override
	public void setParam(Parameter param2) {
		// A null Parameter is ignored and the earlier one stays in effect.
		if (param2 != null) {
			param = param2;
			try {
				// A missing addTitle value parses as false; if picSize is missing or not a number,
				// parseInt throws, mPicSize keeps its old value, and mAddTitle has already been
				// set.
				mAddTitle = Boolean.parseBoolean(param
						.getValue(ShowCaseGoodConnHelper.REQ_ADD_TITLE));
				mPicSize = Integer.parseInt(param
						.getValue(ShowCaseGoodConnHelper.REQ_PIC_SIZE));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Parse the good info
	 * 
	 * @param aJsonObject
	 * @return the good object
	 */
	private CaseGoodDataObject getGoodInfo(JSONObject aJsonObject) {
		CaseGoodDataObject mGoodData = new CaseGoodDataObject();
		// Items missing a title, auctionId or reservePrice are rejected with null.
		if (aJsonObject.has(RESP_GOOD_TITLE) && aJsonObject.has(RESP_GOOD_ACTID)
				&& aJsonObject.has(RESP_GOOD_PRICE)) {
			try {
				if (aJsonObject.has(RESP_GOOD_TITLE)) {
					// The title arrives HTML-escaped and is unescaped before it is stored.
					mGoodData.title = StringEscapeUtil.unescapeHtml(aJsonObject
							.getString(RESP_GOOD_TITLE));
				}
				if (aJsonObject.has(RESP_GOOD_PIC)) {
					mGoodData.picUrl = aJsonObject
							.getString(ShowCaseGoodConnHelper.RESP_GOOD_PIC);
					// The URL is passed to the picture helper together with the picSize given in
					// setParam.
					if (mPicSize != -1) {
						mGoodData.picUrl = TaoToolBox.picUrlProcess(
								mGoodData.picUrl,
								mPicSize);
					}
				}
				if (aJsonObject.has(RESP_GOOD_ACTID)) {
					mGoodData.auctionId = aJsonObject
							.getString(ShowCaseGoodConnHelper.RESP_GOOD_ACTID);
				}
				if (aJsonObject.has(RESP_GOOD_SOLD)) {
					mGoodData.sold = aJsonObject
							.getString(ShowCaseGoodConnHelper.RESP_GOOD_SOLD);
				}
				if (aJsonObject.has(RESP_GOOD_PRICE)) {
					mGoodData.reservePrice = aJsonObject
							.getString(ShowCaseGoodConnHelper.RESP_GOOD_PRICE);
				}
				if (aJsonObject.has(RESP_GOOD_SALE_PRICE)) {
					mGoodData.salePrice = aJsonObject
							.getString(ShowCaseGoodConnHelper.RESP_GOOD_SALE_PRICE);
				}
				if (aJsonObject.has(RESP_GOOD_TYPE)) {
					mGoodData.auctionType = aJsonObject
							.getString(ShowCaseGoodConnHelper.RESP_GOOD_TYPE);
				}
				if (aJsonObject.has(RESP_GOOD_HDFK)) {
					mGoodData.hdfk = aJsonObject.getString(RESP_GOOD_HDFK);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while reading any field drops the whole item instead of keeping it
				// half filled.
				mGoodData = null;
			}

		} else {
			mGoodData = null;
		}
		return mGoodData;
	}

}
