/*
 * Turns a JSON response holding a "confirmOrderInfo" object into a CartPurchaseData by filling
 * three parts in turn: the delivery address, an array of per-order cart parts, and a manifest part
 * with hidden data that covers all orders. The public parse method calls each private helper once,
 * and each helper builds fresh objects and copies only the keys present in its JSON object. A
 * JSONException from any step, such as a required key that is missing, stops the whole parse, is
 * printed, and makes the result null, so callers get either a fully parsed object or null.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import com.taobao.business.delivery.dataobject.DeliveryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartPurchaseDataParser {

	/**
	 * Requires "confirmOrderInfo" with "addressPart", "cartOrderManifestPartList" and
	 * "manifestPart" inside it. getJSONObject and getJSONArray throw when any of these is missing,
	 * so one absent section makes the method return null.
	 */
	public static CartPurchaseData parse(JSONObject jo) {
		CartPurchaseData data = null;
		try {
			data = new CartPurchaseData();
			JSONObject confirmOrderInfoJO = jo
					.getJSONObject("confirmOrderInfo");

			// 解析DeliveryInfo 的data部分
			JSONObject deliImfoData = confirmOrderInfoJO
					.getJSONObject("addressPart");
			data.setAddressPart(parseAddress(deliImfoData));

			// 解析CartOrderManifestPart
			JSONArray cartOrderListJA = confirmOrderInfoJO
					.getJSONArray("cartOrderManifestPartList");
			data.setCartOrderManifestPartList(parseCartOrderManifestPart(cartOrderListJA));

			// 解析ManifestPart
			JSONObject manifestPartJO = confirmOrderInfoJO
					.getJSONObject("manifestPart");
			data.setManifestPart(parseManifestPart(manifestPartJO));
		} catch (JSONException e) {
			e.printStackTrace();
			// Reset is needed because data was created before the failing step and may already
			// hold the parts parsed so far.
			data = null;
		}
		return data;
	}

	/**
	 * Every address field is optional, and an absent key leaves that DeliveryInfo field at its
	 * default.
	 */
	private static DeliveryInfo parseAddress(JSONObject jo)
			throws JSONException {
		DeliveryInfo di = new DeliveryInfo();
		if (jo.has("addressDetail")) { // 详细地址
			di.setAddressDetail(jo.getString("addressDetail"));
		}
		if (jo.has("area")) { // 区
			di.setArea(jo.getString("area"));
		}
		if (jo.has("city")) { // 市
			di.setCity(jo.getString("city"));
		}
		if (jo.has("deliverId")) { // 发货地ID
			di.setDeliverId(jo.getString("deliverId"));
		}
		if (jo.has("divisionCode")) { // 行政区编码
			di.setDivisionCode(jo.getString("divisionCode"));
		}
		if (jo.has("fullName")) { // 中文姓+名
			di.setFullName(jo.getString("fullName"));
		}
		if (jo.has("mobile")) { // 手机号
			di.setMobile(jo.getString("mobile"));
		}
		if (jo.has("post")) { // 邮编
			di.setPost(jo.getString("post"));
		}
		if (jo.has("province")) { // 省
			di.setProvince(jo.getString("province"));
		}
		if (jo.has("status")) { // 当前地址状态
			di.setStatus(jo.getString("status"));
		}
		return di;
	}

	/**
	 * Builds one CartOrderManifestPart per array element at the same index, so an empty array
	 * gives an empty result array. Each of the four sub-blocks below is optional and stays unset
	 * when its key is missing.
	 */
	private static CartOrderManifestPart[] parseCartOrderManifestPart(
			JSONArray cartOrderListJA) throws JSONException {
		CartOrderManifestPart[] resultArray = new CartOrderManifestPart[cartOrderListJA
				.length()];
		for (int i = 0; i < cartOrderListJA.length(); i++) {
			CartOrderManifestPart obj = new CartOrderManifestPart();
			JSONObject jo = cartOrderListJA.getJSONObject(i);
			if (jo.has("cartConfig")) {
				CartConfig cc = new CartConfig();
				JSONObject ccjo = jo.getJSONObject("cartConfig");
				if (ccjo.has("id")) {
					cc.setId(ccjo.getString("id"));
				}
				if (ccjo.has("name")) {
					cc.setName(ccjo.getString("name"));
				}
				if (ccjo.has("type")) {
					cc.setType(ccjo.getString("type"));
				}
				obj.setCartconfig(cc);
			}
			// A CartOrderLevelPart is attached whenever this key exists, even when it contains
			// neither the display part nor the hidden data.
			if (jo.has("cartOrderLevelPart")) {
				CartOrderLevelPart col = new CartOrderLevelPart();
				JSONObject cjo = jo
						.getJSONObject("cartOrderLevelPart");
				if (cjo.has("cartOrderDisplayPart")) {
					CartOrderLevelPart.CartOrderDisplayPart cod = new CartOrderLevelPart.CartOrderDisplayPart();
					JSONObject codjo = cjo
							.getJSONObject("cartOrderDisplayPart");
					if (codjo.has("orderPromDesc")) {
						cod.orderPromDesc = codjo
								.getString("orderPromDesc");
					}
					if (codjo.has("orderTotalPrice")) {
						cod.orderTotalPrice = codjo
								.getString("orderTotalPrice");
					}
					col.setCartOrderDisplayPart(cod);
				}

				// The hidden data is attached only when it has "attributes". Without that key it
				// is built but dropped.
				if (cjo.has("cartOrderHiddenData")) {
					CartOrderLevelPart.CartOrderHiddenData cohd = new CartOrderLevelPart.CartOrderHiddenData();
					JSONObject cohdjo = cjo
							.getJSONObject("cartOrderHiddenData");
					if (cohdjo.has("attributes")) {
						JSONObject attrJO = cohdjo
								.getJSONObject("attributes");
						// org.json returns null from names() for an object with no keys, which the
						// loop condition guards against.
						JSONArray namesJA = attrJO.names();
						for (int j = 0; namesJA != null && j < namesJA.length(); j++) {
							String name = namesJA.getString(j);
							// Keys are matched by substring, not equality. A name containing both
							// "post" and "seq" goes to post. If several names contain "post", the
							// last one visited wins. The seq and remaining values are cast to
							// String, so they must be JSON strings.
							if (name.contains("post")) {
								cohd.setPost(attrJO.getString(name));
							} else if (name.contains("seq")) {
								cohd.setSeq((String) attrJO.get(name));
							} else {
								// The map is created lazily, so dynamicHidden stays null when
								// every key is post or seq.
								if (cohd.getDynamicHidden() == null) {
									cohd.setDynamicHidden(new HashMap<String, String>());
								}
								cohd.getDynamicHidden().put(name, (String) attrJO.get(name));
							}
						}
						col.setCartOrderHiddenData(cohd);
					}

				}
				obj.setCartOrderLevelPart(col);
			}
			if (jo.has("cartOrderPostPart")) {
				CartOrderPostPart cop = new CartOrderPostPart();
				JSONObject cpjo = jo
						.getJSONObject("cartOrderPostPart");
				String currentMode = "";
				// The mode read here decides which entry of the list below becomes both the
				// default and the current post index.
				if (cpjo.has("orderPostInfoPart")) {
					currentMode = cpjo.getJSONObject(
							"orderPostInfoPart").getString(
							"mode");
				}
				if (cpjo.has("orderPostInfoPartList")) {
					JSONArray oppilJA = cpjo
							.getJSONArray("orderPostInfoPartList");
					PostInfo[] oppa = new PostInfo[oppilJA.length()];
					for (int j = 0; j < oppa.length; j++) {
						PostInfo pi = new PostInfo();
						// Each list entry must have mode, name and postFee. A missing one throws
						// and makes the whole parse return null.
						pi.setMode(oppilJA.getJSONObject(j).getString(
								"mode"));
						pi.setName(oppilJA.getJSONObject(j).getString(
								"name"));
						pi.setPostFee(oppilJA.getJSONObject(j).getString(
								"postFee"));
						oppa[j] = pi;
						// When several entries share the mode, the last one wins: for modes [a, b,
						// b] with currentMode b, both indexes end at 2. If none match, the index
						// setters are never called.
						if (pi.getMode().equals(currentMode)) {
							cop.setdefaultPostIndex(j);
							cop.setCurrentPostIndex(j);
						}
					}
					cop.setOrderPostInfoPartList(oppa);
				}
				obj.setCartOrderPostPart(cop);
			}
			if (jo.has("cartItemManifestPartList")) {
				JSONArray cimpl = jo
						.getJSONArray("cartItemManifestPartList");
				// One CartItemManifestPart per item element, kept in the same order.
				CartItemManifestPart[] cimpa = new CartItemManifestPart[cimpl
						.length()];
				for (int j = 0; j < cimpl.length(); j++) {
					JSONObject tmpJO = cimpl.getJSONObject(j);
					CartItemManifestPart cip = new CartItemManifestPart();
					if (tmpJO.has("cartItemDisplayPart")) {
						CartItemManifestPart.CartItemDisplayPart cidp = new CartItemManifestPart.CartItemDisplayPart();
						JSONObject cidpJO = tmpJO
								.getJSONObject("cartItemDisplayPart");
						if (cidpJO.has("pic")) {
							cidp.pic = cidpJO.getString("pic");
						}
						if (cidpJO.has("promPrice")) {
							cidp.promPrice = cidpJO
									.getString("promPrice");
						}
						if (cidpJO.has("quantity")) {
							cidp.quantity = cidpJO
									.getString("quantity");
						}
						if (cidpJO.has("skuInfo")) {
							cidp.skuInfo = cidpJO
									.getString("skuInfo");
						}
						if (cidpJO.has("title")) {
							cidp.title = cidpJO
									.getString("title");
						}
						cip.setCartItemDisplayPart(cidp);
					}
					if (tmpJO.has("cartItemHiddenData")) {
						CartItemManifestPart.CartItemHiddenData cihd = new CartItemManifestPart.CartItemHiddenData();
						// Unlike the order-level hidden data, "attributes" is required once
						// "cartItemHiddenData" exists, and its absence throws.
						JSONObject attrJO = tmpJO
								.getJSONObject("cartItemHiddenData")
								.getJSONObject("attributes");
						JSONArray tmpJA = attrJO.names();
						// Every attribute is copied into a new map, so an attributes object with
						// no keys yields an empty map, not null.
						Map<String, String> tmpMap = new HashMap<String, String>();
						for (int k = 0; tmpJA != null && k < tmpJA.length(); k++) {
							String key = tmpJA.getString(k);
							String value = attrJO.getString(key);
							tmpMap.put(key, value);
						}
						cihd.dataMap = tmpMap;
						cip.setCartItemHiddenData(cihd);
					}
					if (tmpJO.has("cartItemHiddenPart")) {
						CartItemManifestPart.CartItemHiddenPart cihp = new CartItemManifestPart.CartItemHiddenPart();
						JSONObject cihpJO = tmpJO
								.getJSONObject("cartItemHiddenPart");
						// Item identifiers and the old price are copied only when present, and are
						// otherwise left unset.
						if (cihpJO.has("cartId")) {
							cihp.cartId = cihpJO
									.getString("cartId");
						}
						if (cihpJO.has("itemId")) {
							cihp.itemId = cihpJO
									.getString("itemId");
						}
						if (cihpJO.has("oldPrice")) {
							cihp.oldPrice = cihpJO
									.getString("oldPrice");
						}
						if (cihpJO.has("skuId")) {
							cihp.skuId = cihpJO
									.getString("skuId");
						}
						cip.setCartItemHiddenPart(cihp);
					}
					cimpa[j] = cip;
				}
				obj.setCartItemManifestPartList(cimpa);
			}
			resultArray[i] = obj;
		}
		return resultArray;
	}

	/**
	 * Each part is optional. cartAllOrderHiddenData is set only when it has "attributes", and
	 * cartAllOrderHiddenPart is set only when it has "tmallPoint".
	 */
	private static ManifestPart parseManifestPart(JSONObject jo)
			throws JSONException {
		ManifestPart mp = new ManifestPart();
		if (jo.has("cartAllOrderHiddenData")) {
			JSONObject caohdJO = jo
					.getJSONObject("cartAllOrderHiddenData");
			if (caohdJO.has("attributes")) {
				JSONObject attJO = caohdJO
						.getJSONObject("attributes");
				CartAllOrderHiddenData cahd = new CartAllOrderHiddenData();
				if (attJO.has("cartIds")) {
					cahd.setCartIds(attJO
							.getString("cartIds"));
				}
				if (attJO.has("orderInfoString")) {
					cahd.setOrderInfoString(attJO
							.getString("orderInfoString"));
				}
				mp.setCartAllOrderHiddenData(cahd);
			}

		}
		if (jo.has("cartAllOrderHiddenPart")) {
			CartAllOrderHiddenPart caohp = new CartAllOrderHiddenPart();
			JSONObject caohpJO = jo
					.getJSONObject("cartAllOrderHiddenPart");
			if (caohpJO.has("tmallPoint")) {
				caohp.setTmallPoint(caohpJO.getString("tmallPoint"));
				// Placed inside the check, so a cartAllOrderHiddenPart without "tmallPoint" leaves
				// the manifest's part unset rather than empty.
				mp.setCartAllOrderHiddenPart(caohp);
			}
		}
		return mp;
	}

}
