/*
 * Builds a shop search URL against the SDKConfig global base URL and parses the reply's "data"
 * object into ShopSearchDataObject rows. It reads the keyword from the same "kw" key as the goods
 * helper, so one Parameter from SearchBusiness serves either helper. setParam must be called
 * before getApiUrl for the URL to carry any values.
 */
package com.taobao.business.search.protocol;

import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.StringEscapeUtil;
import android.taobao.util.TaoPicUrlProcesser;

import com.taobao.business.search.dataobject.ShopSearchDataObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopSearchConnHelper implements DLConnectorHelper {
	/**
	 * Read once when the class is loaded; later changes to the SDKConfig base URL are not seen.
	 */
	public static String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
	public static final String PRD_TITLE_SHOP = "title";
	public static final String PRD_PIC = "pic";
	public static final String PRD_AREA = "location";
	public static final String PRD_CREDIT = "ratesum";
	public static final String PRD_RATE = "rateSum";
	public static final String PRD_BSHOPTYPE = "bShopType";
	public static final String PRD_MAINBUSINESS = "keyBiz";
	public static final String PRD_PICURL = "picUrl";
	public static final String PRD_SUID = "uid";
	public static final String PRD_SHOPAUCTIONSEARCH = "shopAuctionSearch";
	public static final String PRD_ISB="isb";
	public static final String PRD_ISB_PIC="isb_pic";
	
	public static final String ITEMS_ARRAY = "list";
	public static final String TOTAL_NUM = "num";
	public static final String PARAM_LOCATION = "loc";
	public static final String PARAM_ORDER_BY_RENQI = "shop_renqi";
	public static final String PARAM_ORDER_BY_RATE = "ratesum";
	public static final String PARAM_ORDER_BY = "sort";

	private Parameter param;

	@Override
	public String getApiUrl() {
		TaoApiRequest request = new TaoApiRequest();
		if (param != null) {
			// The API name and version go in as plain params, while the search values below go
			// through addDataParam.
			request.addParams("api", "com.taobao.search.api.getShopList");
			request.addParams("v", "*");
			request.addDataParam("q", param.getValue(GoodsSearchConnectorHelper.SEARCH_KEYWORD));
			// "n" and "page" are renamed to pageSize and currentPage. Only the sort and location
			// filters are forwarded.
			request.addDataParam("pageSize", param.getValue("n"));
			request.addDataParam("currentPage", param.getValue("page"));
			if (param.containsKey(ShopSearchConnHelper.PARAM_ORDER_BY)) {
				request.addDataParam("sort",
						param.getValue(ShopSearchConnHelper.PARAM_ORDER_BY));
			}
			if (param.containsKey(ShopSearchConnHelper.PARAM_LOCATION)) {
				request.addDataParam("loc",
						param.getValue(ShopSearchConnHelper.PARAM_LOCATION));
			}
		}
		return request.generalRequestUrl(baseUrl);

	}

	@Override
	public Object syncPaser(byte[] datain) {
		PageDataObject dataObj = new PageDataObject();
		try {
			String source = new String(datain, "UTF-8");
			if (source.length() == 0)
				return dataObj;
			// Unlike the goods parser, this flattens line breaks and tabs across the whole body
			// before parsing, so every string field is already single-line.
			source = source.replaceAll("\r\n", " ").replaceAll("\n", " ")
					.replaceAll("\r", " ").replaceAll("\t", " ");


			JSONObject jsonObj = new JSONObject(source);
			// The results sit under "data". If that key is absent, optJSONObject returns null, the
			// next call throws, and the catch leaves data null.
			jsonObj = jsonObj.optJSONObject("data");
			if (jsonObj.has(TOTAL_NUM)) {
				dataObj.totalnum = Integer
						.parseInt(StringEscapeUtil.unescapeHtml(
								jsonObj.getString(TOTAL_NUM)).trim());
			}
			if (jsonObj.has(ITEMS_ARRAY)) {
				JSONArray jsonArray = jsonObj.getJSONArray(ITEMS_ARRAY);
				dataObj.data = new ItemDataObject[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					ShopSearchDataObject shopData = new ShopSearchDataObject();
					if (jsonobj.has(PRD_TITLE_SHOP)) {
						// Here the title is unescaped before line breaks are replaced, the reverse
						// of the goods parser's order.
						shopData.title = StringEscapeUtil.unescapeHtml(
								jsonobj.getString(PRD_TITLE_SHOP)).replaceAll(
								"\r\n", " ").replaceAll("\n", " ").replaceAll(
								"\r", " ");
					}
					if (jsonobj.has(PRD_PICURL)) {
						// The reply gives only a path, which is appended to a fixed image host
						// prefix and then resized to 80 by 80.
						shopData.picurl = "http://img04.taobaocdn.com/tps/"
								+ StringEscapeUtil.unescapeHtml(jsonobj
										.getString(PRD_PICURL));
						shopData.picurl = TaoPicUrlProcesser.changeURLToSize(
								shopData.picurl, 80, 80);
					}
					if (jsonobj.has(PRD_AREA)) {
						shopData.area = StringEscapeUtil.unescapeHtml(jsonobj
								.getString(PRD_AREA));
					}
					// Credit depends on isb: "1" takes bShopType, and any other value takes
					// rateSum. With no isb key, credit stays null even if rateSum is present.
					if (jsonobj.has(PRD_ISB)) {
						shopData.isb=StringEscapeUtil.unescapeHtml(jsonobj.getString(PRD_ISB));
						if(shopData.isb != null && shopData.isb.equals("1")){
							if (jsonobj.has(PRD_BSHOPTYPE)) {
								shopData.credit = StringEscapeUtil.unescapeHtml(jsonobj
										.getString(PRD_BSHOPTYPE));
							}
						}
						else{
							if(jsonobj.has(PRD_RATE)){
								shopData.credit = StringEscapeUtil.unescapeHtml(jsonobj
										.getString(PRD_RATE));
							}
						}
							
					}
					if (jsonobj.has(PRD_MAINBUSINESS)) {
						shopData.mainBus = StringEscapeUtil.unescapeHtml(jsonobj
								.getString(PRD_MAINBUSINESS));
					}
					if (jsonobj.has(PRD_SHOPAUCTIONSEARCH)) {
						shopData.auctionSearch = StringEscapeUtil
								.unescapeHtml(jsonobj
										.getString(PRD_SHOPAUCTIONSEARCH));
					}
					if (jsonobj.has(PRD_SUID)) {
						shopData.suid = StringEscapeUtil.unescapeHtml(jsonobj
								.getString(PRD_SUID));
					}

					// Every slot of the array is filled, because each pass assigns index i.
					dataObj.data[i] = shopData;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			dataObj.data = null;
		}
		return dataObj;
	}

	@Override
	public void setParam(Parameter p) {
		param = p;
	}

}
