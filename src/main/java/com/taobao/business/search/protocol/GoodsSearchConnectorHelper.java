/*
 * Turns the Parameter given to setParam into a goods search URL, and parses the JSON reply into a
 * PageDataObject of GoodsSearchDataObject rows. setParam must come before getApiUrl; without it
 * the URL carries no query values at all. The keyword, "n" and "page" are always sent, while each
 * filter is sent only when present. syncPaser reads the total count from totalResults and one row
 * per entry of itemsArray, unescaping HTML entities in most fields.
 */
package com.taobao.business.search.protocol;

import android.taobao.apirequest.TaoApiRequest;
import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.StringEscapeUtil;
import android.taobao.util.TaoPicUrlProcesser;

import com.taobao.business.search.dataobject.GoodsSearchDataObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsSearchConnectorHelper implements DLConnectorHelper {
	static public String baseurl = "http://api.s.m.taobao.com/search.htm?vm=nw";
	
	public static final String ITEMS_ARRAY = "itemsArray";
	public static final String PRD_ITEM_ID = "item_id";
	public static final String PRD_KEY = "key";
	public static final String PRD_PIC = "pic";
	public static final String PRD_PICS = "pics";
	public static final String PRD_AREA = "location";
	public static final String PRD_TITLE = "title";
	public static final String PRD_SELLED = "sold";
	public static final String PRD_SELLED_FRM = "selled_frm";
	public static final String PRD_PRICE = "price";
	public static final String PRD_CREDIT = "ratesum";
	public static final String PRD_DETAIL_URL = "auctionURL";
	public static final String PRD_CREDIT_PIC = "credit_pic";
	public static final String PRD_CREDIT_FRM = "credit_frm";
	public static final String PRD_PICURL = "pic_path";
	public static final String PRD_USER_TYPE = "userType";
	public static final String PRD_USER_TYPE_PIC = "userType_type";
	public static final String PRD_PRICEWITHRATE="priceWithRate";
	public static final String PRD_USERID="userId";
	public static final String PRD_NICK="nick";
	public static final String PRD_ISINLIMIT="isInLimitPromotion";
	public static final String TOTAL_NUM = "totalResults";
	public static final String SEARCH_KEYWORD = "kw";
	public static final String PARAM_USER_TYPE = "user_type";
	public static final String PARAM_SHIPPING = "shipping";
	public static final String PARAM_START_PRICE = "start_price";
	public static final String PARAM_END_PRICE = "end_price";
	public static final String PARAM_ORDER_BY = "sort";
	public static final String PARAM_LOCATION = "loc";
	public static final String PARAM_CATEGORY = "catmap";
	public static final String PARAM_LPTIME = "lptime";
	public static final String USER_TYPE_MALL = "1";
	public static final String USER_TYPE_C = "0";

	public static final int PAGESIZE = 12;
	/**
	 * Holds the Parameter last passed to setParam. Each getApiUrl call reads it afresh, so the URL
	 * always reflects the latest parameters.
	 */
	private Parameter param;

	@Override
	public String getApiUrl() {
		TaoApiRequest request = new TaoApiRequest();
		if (param != null) {
			// These three values are added unconditionally, whatever getValue returns for a
			// missing key. The stored "kw" key is renamed to "q" in the request.
			request.addParams("q", param.getValue(SEARCH_KEYWORD));
			request.addParams("n", param.getValue("n"));
			request.addParams("page", param.getValue("page"));
			// Each optional filter is copied only if the caller stored it, and it is sent under
			// the same name it was stored with.
			if (param.containsKey(PARAM_START_PRICE)) {
				request.addParams(PARAM_START_PRICE,
						param.getValue(PARAM_START_PRICE));
			}
			if (param.containsKey(PARAM_END_PRICE)) {
				request.addParams(PARAM_END_PRICE,
						param.getValue(PARAM_END_PRICE));
			}
			if (param.containsKey(PARAM_USER_TYPE)) {
				request.addParams(PARAM_USER_TYPE,
						param.getValue(PARAM_USER_TYPE));
			}
			if (param.containsKey(PARAM_SHIPPING)) {
				request.addParams(PARAM_SHIPPING,
						param.getValue(PARAM_SHIPPING));
			}
			if (param.containsKey(PARAM_ORDER_BY)) {
				request.addParams(PARAM_ORDER_BY, param.getValue(PARAM_ORDER_BY));
			}
			if (param.containsKey(PARAM_LOCATION)) {
				request.addParams(PARAM_LOCATION, param.getValue(PARAM_LOCATION));
			}
			if (param.containsKey(PARAM_CATEGORY)) {
				request.addParams(PARAM_CATEGORY, param.getValue(PARAM_CATEGORY));
			}
			if (param.containsKey(PARAM_LPTIME)) {
				request.addParams(PARAM_LPTIME, param.getValue(PARAM_LPTIME));
			}
		}
		return request.generalRequestUrl(baseurl);
	}

	@Override
	public Object syncPaser(byte[] datain) {
		PageDataObject dataObj = new PageDataObject();
		try {
			String source = new String(datain, "UTF-8");
			if (source.length() == 0)
				return dataObj;
			JSONObject json = new JSONObject(source);
			if (json.has(TOTAL_NUM)) {
				// The total may arrive as text with entities or spaces, so it is unescaped and
				// trimmed first; for example, " 120 " becomes 120.
				dataObj.totalnum = Integer
						.parseInt(StringEscapeUtil.unescapeHtml(
								json.getString(TOTAL_NUM)).trim());
			}
			if (json.has(ITEMS_ARRAY)) {
				JSONArray jsonArray = json.getJSONArray(ITEMS_ARRAY);
				// The array is sized to the item count. Every slot is filled, because each pass
				// assigns index i.
				dataObj.data = new ItemDataObject[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					GoodsSearchDataObject itemdataobj = new GoodsSearchDataObject();
					if (jsonobj.has(PRD_TITLE)) {
						// CRLF is replaced before lone LF and CR, so "a\r\nb" becomes "a b" with
						// one space rather than two.
						itemdataobj.title = StringEscapeUtil
								.unescapeHtml(jsonobj.getString(PRD_TITLE)
								.replaceAll("\r\n", " ").replaceAll("\n", " ")
								.replaceAll("\r", " "));
					}
					
					if (jsonobj.has(PRD_PRICE)) {
						itemdataobj.price = StringEscapeUtil
								.unescapeHtml(jsonobj.getString(PRD_PRICE));
					}
					if (jsonobj.has(PRD_PICURL)) {
						itemdataobj.picUrl = StringEscapeUtil
								.unescapeHtml(jsonobj.getString(PRD_PICURL));
						// The unescaped picture URL is rewritten to request an 80 by 80 image.
						itemdataobj.picUrl = TaoPicUrlProcesser.changeURLToSize(
								itemdataobj.picUrl, 80, 80);
					}
					if (jsonobj.has(PRD_AREA)) {
						// After trimming, only the text after the first space is kept, so "A B"
						// becomes "B". A value with no space is kept whole.
						String area = jsonobj.getString(PRD_AREA).trim();
						try{
							int index = area.indexOf(" ");
							if(index!=-1){
								area = new String(area.substring(++index));
							}
						}catch(Exception e){
						}
						itemdataobj.area = StringEscapeUtil
								.unescapeHtml(area);
					}
					if (jsonobj.has(PRD_SELLED)) {
						itemdataobj.selled = StringEscapeUtil
								.unescapeHtml(jsonobj.getString(PRD_SELLED));
					}
					// Credit is taken only when userType is not "1". optString yields "" for a
					// missing userType, so such items still get their credit.
					if (jsonobj.has(PRD_CREDIT) &&
							!(jsonobj.optString(PRD_USER_TYPE).equals(USER_TYPE_MALL))) {
						itemdataobj.credit = StringEscapeUtil
								.unescapeHtml(jsonobj.getString(PRD_CREDIT));
					}
					if (jsonobj.has(PRD_USER_TYPE)) {
						itemdataobj.userType = StringEscapeUtil
								.unescapeHtml(jsonobj.getString(PRD_USER_TYPE));
					}
					String isInLimit = null;
					if(jsonobj.has(PRD_ISINLIMIT)){
						isInLimit = StringEscapeUtil.unescapeHtml(jsonobj.getString(PRD_ISINLIMIT));
					}
					// Boolean.parseBoolean accepts only "true", ignoring case. Anything else, or a
					// missing flag, gives an empty priceWithRate, so the field is never null.
					if(isInLimit!=null && Boolean.parseBoolean(isInLimit)){
						if(jsonobj.has(PRD_PRICEWITHRATE)){
							itemdataobj.priceWithRate=StringEscapeUtil.unescapeHtml(jsonobj.getString(PRD_PRICEWITHRATE));
						}else{
							itemdataobj.priceWithRate="";
						}
					}else{
						itemdataobj.priceWithRate="";
					}
					
					// The id, nick and user id are copied as they arrive, without unescaping.
					if(jsonobj.has(PRD_ITEM_ID)){
						itemdataobj.itemId=jsonobj.getString(PRD_ITEM_ID);
					}
					if(jsonobj.has(PRD_NICK)){
						itemdataobj.nick=jsonobj.getString(PRD_NICK);
					}
					if(jsonobj.has(PRD_USERID)){
						itemdataobj.userId=jsonobj.getString(PRD_USERID);
					}
					dataObj.data[i] = itemdataobj;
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
		this.param = p;
	}
}
