/*
 * Turns the order-initialization JSON into an ItemQueryTradeInfo. parseData checks each known
 * top-level key and hands that section's JSON text to the matching parse method, which builds one
 * child object; sections absent from the input stay unset. The section parsers throw JSONException
 * on malformed text. parseData catches any exception and replaces the whole result with an empty
 * object that carries only the JSON_PARSE_ERROR code and message, so partially filled data is
 * never returned. The array sections payInfo, promInfo, virtualInfo and the ext array inside
 * extInfo pass each element to DynamicDataParseFactory.
 */
package com.taobao.business.purchase;

import android.taobao.util.StringEscapeUtil;

import com.taobao.business.delivery.dataobject.DeliveryInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_DeliverList;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_ExtInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_Hidden;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_ItemInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_PayInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_PromInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_VirtualInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ItemQueryTradeInfo;
import com.taobao.business.purchase.dataobject.dynamicdata.DynamicDataParseFactory;
import com.taobao.business.purchase.dataobject.dynamicdata.IPurchaseDynamicData;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一支付下单初始化数据
 * 
 */

public class PurchaseDataParser {

	/**
	 * Error code that parseData puts on the result when any parsing step throws; callers can
	 * compare against it to tell parse failures from other errors.
	 */
	public static final String JSON_PARSE_ERROR = "json_parse_error";

	/**
	 * Never returns null: success gives a filled object and failure gives an error-only object. A
	 * null jo also ends in the catch block, through a NullPointerException.
	 */
	public ItemQueryTradeInfo parseData(JSONObject jo) {
		ItemQueryTradeInfo retResult = null;
		try {
			retResult = new ItemQueryTradeInfo();
			if (jo.has("needAddress")) {
				retResult.setNeedAddress(jo.getString("needAddress"));
			}
			if (jo.has("hidden")) {
				// getString yields the nested object's JSON text, which parseHidden parses again
				// into typed fields.
				retResult.setHidden(parseHidden(jo.getString("hidden")));
				// 另外保存hidden中的全部原始键值
				JSONObject hiddenJo = jo.optJSONObject("hidden");
				if (hiddenJo != null) {
					HashMap<String, String> hidden = new HashMap<String, String>();
					Iterator<String> iter = hiddenJo.keys();
					while (iter.hasNext()) {
						String key = iter.next();
						// getString turns non-string values into text, so numbers and nested
						// objects are stored as strings; for example {"quantity":2} gives the
						// entry quantity -> "2".
						String value = hiddenJo.getString(key);
						hidden.put(key, value);
					}
					retResult.setHiddenInfo(hidden);
				}
			}
			if (jo.has("itemInfo")) {
				retResult.setItemInfo(parseItemfo(jo.getString("itemInfo")));
			}
			if (jo.has("deliverList")) {
				retResult.setDeliverList(parseDeliverList(jo.getString("deliverList")));
			}
			if (jo.has("payInfo")) {
				retResult.setPayInfo(parsePayInfo(jo.getString("payInfo")));
			}
			if (jo.has("promInfo")) {
				retResult.setPromInfo(parsePromInfo(jo.getString("promInfo")));
			}
			if (jo.has("extInfo")) {
				retResult.setExtInfo(parseExtInfo(jo.getString("extInfo")));
			}
			if (jo.has("virtualInfo")) {
				retResult.setVirtualInfo(parseVirtualInfo(jo.getString("virtualInfo")));
			}
		} catch (Exception e) {
			// A fresh object is built so that fields set before the failure are dropped.
			retResult = new ItemQueryTradeInfo();
			retResult.setErrCode(JSON_PARSE_ERROR);
			retResult.setErrInfo("数据解析出错");
			e.printStackTrace();
		}

		return retResult;
	}

	/**
	 * Reads the five known keys into typed fields and also keeps every key of the same object, as
	 * strings, in a separate map. Empty or invalid text throws JSONException on the first line,
	 * before any field is set.
	 */
	public ChildInfo_Hidden parseHidden(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		ChildInfo_Hidden hidden = new ChildInfo_Hidden();
		if (jo.has("insureData")) {
			hidden.setInsureData(jo.getString("insureData"));
		}
		if (jo.has("itemId")) {
			hidden.setItemId(jo.getString("itemId"));
		}
		if (jo.has("outOrderId")) {
			hidden.setOutOrderId(jo.getString("outOrderId"));
		}
		if (jo.has("quantity")) {
			hidden.setQuantity(jo.getString("quantity"));
		}
		if (jo.has("skuId")) {
			hidden.setSkuId(jo.getString("skuId"));
		}
		if (data != null) {
			if (data.length() > 0) {
				JSONObject hiddenJo = new JSONObject(data);
				HashMap<String, String> hidden_tew = new HashMap<String, String>();
				Iterator<String> iter = hiddenJo.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					String value = hiddenJo.getString(key);
					hidden_tew.put(key, value);
				}
				hidden.setHidden(hidden_tew);
			}
		}
		return hidden;
	}

	/**
	 * A missing key leaves the matching field untouched, except for sellerNick.
	 */
	public ChildInfo_ItemInfo parseItemfo(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		ChildInfo_ItemInfo itemInfo = new ChildInfo_ItemInfo();
		if (jo.has("picUrl")) {
			itemInfo.setPicUrl(jo.getString("picUrl"));
		}
		if (jo.has("price")) {
			itemInfo.setPrice(jo.getString("price"));
		}
		if (jo.has("promPrice")) {
			itemInfo.setPromPrice(jo.getString("promPrice"));
		}
		if (jo.has("quantity")) {
			itemInfo.setQuantity(jo.getString("quantity"));
		}
		if (jo.has("skuDesc")) {
			itemInfo.setSkuDesc(jo.getString("skuDesc"));
		}
		if (jo.has("title")) {
			String title = jo.getString("title");
			// The title may carry HTML entities, and they are decoded; for example &amp; becomes
			// &.
			itemInfo.setTitle(StringEscapeUtil.unescapeHtml(title));
		}
		// optString gives an empty string when sellerNick is missing, so this field is always set.
		itemInfo.setSellerNick(jo.optString("sellerNick"));

		return itemInfo;
	}

	/**
	 * Builds one entry per array element, in array order. Each element must be a JSON object, and
	 * address and postage, when present, must be an object and an array; otherwise JSONException
	 * ends the whole parse. Example: [{"postage":[{"price":"10"},{"price":"0"}]}] gives one entry
	 * with no address and two postage items.
	 */
	public ChildInfo_DeliverList[] parseDeliverList(String data) throws JSONException {
		JSONArray ja = new JSONArray(data);
		ChildInfo_DeliverList[] result = new ChildInfo_DeliverList[ja.length()];
		for (int i = 0; i < result.length; i++) {
			ChildInfo_DeliverList deliveryItem = new ChildInfo_DeliverList();
			JSONObject jo = ja.getJSONObject(i);
			if (jo.has("address")) {
				DeliveryInfo deliveryInfo = new DeliveryInfo();
				JSONObject addressJo = jo.getJSONObject("address");
				if (addressJo.has("addressDetail")) {
					deliveryInfo.setAddressDetail(addressJo.getString("addressDetail"));
				}
				if (addressJo.has("area")) {
					deliveryInfo.setArea(addressJo.getString("area"));
				}
				if (addressJo.has("city")) {
					deliveryInfo.setCity(addressJo.getString("city"));
				}
				if (addressJo.has("deliverId")) {
					deliveryInfo.setDeliverId(addressJo.getString("deliverId"));
				}
				if (addressJo.has("fullName")) {
					deliveryInfo.setFullName(addressJo.getString("fullName"));
				}
				if (addressJo.has("mobile")) {
					deliveryInfo.setMobile(addressJo.getString("mobile"));
				}
				if (addressJo.has("province")) {
					deliveryInfo.setProvince(addressJo.getString("province"));
				}
				// An address object with none of the known keys still yields an empty
				// DeliveryInfo.
				deliveryItem.setAddress(deliveryInfo);
			}
			if (jo.has("postage")) {
				JSONArray postageJa = jo.getJSONArray("postage");
				ChildInfo_DeliverList.Postage[] postageItems = new ChildInfo_DeliverList.Postage[postageJa.length()];
				for (int j = 0; j < postageItems.length; j++) {
					JSONObject postageJo = postageJa.getJSONObject(j);
					ChildInfo_DeliverList.Postage postageItem = new ChildInfo_DeliverList.Postage();
					if (postageJo.has("desc")) {
						postageItem.setDesc(postageJo.getString("desc"));
					}
					if (postageJo.has("price")) {
						postageItem.setPrice(postageJo.getString("price"));
					}
					if (postageJo.has("shipping")) {
						postageItem.setShipping(postageJo.getString("shipping"));
					}
					postageItems[j] = postageItem;
				}
				deliveryItem.setPostage(postageItems);
			}
			result[i] = deliveryItem;
		}

		return result;
	}

	/**
	 * The factory turns each array element into a dynamic-data item and array order is kept; an
	 * empty array gives a zero-length data array, not null.
	 */
	public ChildInfo_PayInfo parsePayInfo(String data) throws JSONException {
		ChildInfo_PayInfo payInfo = new ChildInfo_PayInfo();
		JSONArray ja = new JSONArray(data);
		IPurchaseDynamicData[] result = new IPurchaseDynamicData[ja.length()];
		for (int i = 0; i < result.length; i++) {
			JSONObject jo = ja.getJSONObject(i);
			IPurchaseDynamicData pdd = DynamicDataParseFactory.parse(jo);
			result[i] = pdd;
		}
		payInfo.setData(result);

		return payInfo;
	}

	/**
	 * Same element-by-element mapping as parsePayInfo, applied to promotion entries.
	 */
	public ChildInfo_PromInfo parsePromInfo(String data) throws JSONException {
		ChildInfo_PromInfo promInfo = new ChildInfo_PromInfo();
		JSONArray ja = new JSONArray(data);
		IPurchaseDynamicData[] result = new IPurchaseDynamicData[ja.length()];
		for (int i = 0; i < result.length; i++) {
			JSONObject jo = ja.getJSONObject(i);
			IPurchaseDynamicData pdd = DynamicDataParseFactory.parse(jo);
			result[i] = pdd;
		}
		promInfo.setData(result);
		return promInfo;
	}

	/**
	 * Unlike the other dynamic sections, extInfo is an object: checkCode is copied as is and its
	 * ext array goes through the factory. Without ext, the ext field stays unset.
	 */
	public ChildInfo_ExtInfo parseExtInfo(String data) throws JSONException {
		ChildInfo_ExtInfo extInfo = new ChildInfo_ExtInfo();
		JSONObject jo = new JSONObject(data);
		if (jo.has("checkCode")) {
			extInfo.setCheckCode(jo.getString("checkCode"));
		}
		if (jo.has("ext")) {
			JSONArray ja = jo.getJSONArray("ext");
			IPurchaseDynamicData[] result = new IPurchaseDynamicData[ja.length()];
			for (int i = 0; i < result.length; i++) {
				JSONObject jo2 = ja.getJSONObject(i);
				IPurchaseDynamicData pdd = DynamicDataParseFactory.parse(jo2);
				result[i] = pdd;
			}
			extInfo.setExt(result);
		}

		return extInfo;
	}

	/**
	 * Same mapping as parsePayInfo, applied to the virtual-goods section.
	 */
	public ChildInfo_VirtualInfo parseVirtualInfo(String data) throws JSONException {
		ChildInfo_VirtualInfo virtualInfo = new ChildInfo_VirtualInfo();
		JSONArray ja = new JSONArray(data);
		IPurchaseDynamicData[] result = new IPurchaseDynamicData[ja.length()];
		for (int i = 0; i < result.length; i++) {
			JSONObject jo = ja.getJSONObject(i);
			IPurchaseDynamicData pdd = DynamicDataParseFactory.parse(jo);
			result[i] = pdd;
		}
		virtualInfo.setData(result);

		return virtualInfo;
	}
}
