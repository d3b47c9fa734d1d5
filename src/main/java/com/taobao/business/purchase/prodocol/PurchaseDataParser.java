/*
 * Converts the JSON for a trade-item query into an ItemQueryTradeInfo. parseData checks each known
 * top-level key, hands its value as a string to a matching helper, and stores what the helper
 * builds. Each helper parses that string again into a JSONObject or JSONArray. List-shaped
 * sections (pay, promotion, virtual and ext) delegate each element to DynamicDataParseFactory,
 * while the hidden, item and delivery sections map fixed keys onto setters.
 */
package com.taobao.business.purchase.prodocol;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseDataParser {
	public static final String JSON_PARSE_ERROR="json_parse_error";
	/**
	 * All-or-nothing: any exception discards the partly filled object, including a JSONException
	 * from a helper or a null json. It then returns a fresh ItemQueryTradeInfo whose error code is
	 * JSON_PARSE_ERROR, so callers check that code instead of catching. Absent keys leave the
	 * matching section unset.
	 */
	public ItemQueryTradeInfo parseData(JSONObject json){
		ItemQueryTradeInfo info=null;
		try{
			info=new ItemQueryTradeInfo();
			if(json.has("needAddress")){
				info.setNeedAddress(json.getString("needAddress"));
			}
			if(json.has("hidden")){
				// getString yields the nested value's JSON text, which parseHidden turns back into
				// a JSONObject. The same round trip applies to every section below.
				info.setHidden(parseHidden(json.getString("hidden")));
			}			
			if(json.has("itemInfo")){
				info.setItemInfo(parseItemfo(json.getString("itemInfo")));
			}
			if(json.has("deliverList")){
				info.setDeliverList(parseDeliverList(json.getString("deliverList")));
			}
			if(json.has("payInfo")){
				info.setPayInfo(parsePayInfo(json.getString("payInfo")));
			}
			if(json.has("promInfo")){
				info.setPromInfo(parsePromInfo(json.getString("promInfo")));
			}
			if(json.has("extInfo")){
				info.setExtInfo(parseExtInfo(json.getString("extInfo")));
			}
			if(json.has("virtualInfo")){
				info.setVirtualInfo(parseVirtualInfo(json.getString("virtualInfo")));
			}
		}catch(Exception e){
			info=new ItemQueryTradeInfo();
			info.setErrCode(JSON_PARSE_ERROR);
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * Copies up to five optional keys. A value that is not JSON object text makes the constructor
	 * throw JSONException.
	 */
	public ChildInfo_Hidden parseHidden(String data) throws JSONException{
		JSONObject json=new JSONObject(data);
		ChildInfo_Hidden hd=new ChildInfo_Hidden();
		if(json.has("insureData")){
			hd.setInsureData(json.getString("insureData"));
		}
		if(json.has("itemId")){
			hd.setItemId(json.getString("itemId"));
		}
		if(json.has("outOrderId")){
			hd.setOutOrderId(json.getString("outOrderId"));
		}
		if(json.has("quantity")){
			hd.setQuantity(json.getString("quantity"));
		}
		if(json.has("skuId")){
			hd.setSkuId(json.getString("skuId"));
		}
		return hd;
	}
	
	/**
	 * Six optional keys are copied as strings; prices and quantity are not converted to numbers
	 * here.
	 */
	public ChildInfo_ItemInfo parseItemfo(String data) throws JSONException{
		JSONObject itemJson=new JSONObject(data);
		ChildInfo_ItemInfo itemInfo=new ChildInfo_ItemInfo();
		if(itemJson.has("picUrl")){
			itemInfo.setPicUrl(itemJson.getString("picUrl"));
		}
		if(itemJson.has("price")){
			itemInfo.setPrice(itemJson.getString("price"));
		}
		if(itemJson.has("promPrice")){
			itemInfo.setPromPrice(itemJson.getString("promPrice"));
		}
		if(itemJson.has("quantity")){
			itemInfo.setQuantity(itemJson.getString("quantity"));
		}
		if(itemJson.has("skuDesc")){
			itemInfo.setSkuDesc(itemJson.getString("skuDesc"));
		}
		if(itemJson.has("title")){
			itemInfo.setTitle(itemJson.getString("title"));
		}
		return itemInfo;
	}
	
	/**
	 * Expects JSON array text. The result has one entry per element, and every slot is filled,
	 * even for an element with neither "address" nor "postage". Example:
	 * [{"postage":[{"price":"10"}]},{}] gives two entries. The first has one Postage whose price
	 * is "10" and no address; the second is empty.
	 */
	public ChildInfo_DeliverList[] parseDeliverList(String data) throws JSONException{
		JSONArray deliArrs=new JSONArray(data);
		int deliSize=deliArrs.length();
		ChildInfo_DeliverList[] delis=new ChildInfo_DeliverList[deliSize];
		for(int i=0;i<deliSize;i++){
			ChildInfo_DeliverList deli=new ChildInfo_DeliverList();
			JSONObject deliObject=deliArrs.getJSONObject(i);
			if(deliObject.has("address")){
				DeliveryInfo addressInfo=new DeliveryInfo();
				// Unlike the top-level sections, address and postage are read directly as nested
				// JSON values rather than re-parsed from strings. They must therefore be a real
				// object and a real array.
				JSONObject addressJson=deliObject.getJSONObject("address");
				if(addressJson.has("addressDetail")){
					addressInfo.setAddressDetail(addressJson.getString("addressDetail"));
				}
				if(addressJson.has("area")){
					addressInfo.setArea(addressJson.getString("area"));
				}
				if(addressJson.has("city")){
					addressInfo.setCity(addressJson.getString("city"));
				}
				if(addressJson.has("deliverId")){
					addressInfo.setDeliverId(addressJson.getString("deliverId"));
				}
				if(addressJson.has("fullName")){
					addressInfo.setFullName(addressJson.getString("fullName"));
				}
				if(addressJson.has("mobile")){
					addressInfo.setMobile(addressJson.getString("mobile"));
				}
				if(addressJson.has("province")){
					addressInfo.setProvince(addressJson.getString("province"));
				}
				deli.setAddress(addressInfo);
			}
			if(deliObject.has("postage")){
				JSONArray postageArr=deliObject.getJSONArray("postage");
				int postageSize=postageArr.length();
				ChildInfo_DeliverList.Postage[] postages=new ChildInfo_DeliverList.Postage[postageSize];
				for(int j=0;j<postageSize;j++){
					JSONObject postageJson=postageArr.getJSONObject(j);
					ChildInfo_DeliverList.Postage postage=new ChildInfo_DeliverList.Postage();
					if(postageJson.has("desc")){
						postage.setDesc(postageJson.getString("desc"));
					}
					if(postageJson.has("price")){
						postage.setPrice(postageJson.getString("price"));
					}
					if(postageJson.has("shipping")){
						postage.setShipping(postageJson.getString("shipping"));
					}
					postages[j]=postage;
				}
				deli.setPostage(postages);
			}
			delis[i]=deli;
		}
		return delis;
	}
	
	/**
	 * Expects JSON array text of objects. Each element is parsed by DynamicDataParseFactory and
	 * stored at the same index, so order is preserved. An empty array gives a zero-length data
	 * array rather than null.
	 */
	public ChildInfo_PayInfo parsePayInfo(String data) throws JSONException{
		ChildInfo_PayInfo paydata=new ChildInfo_PayInfo();
		JSONArray dataJson=new JSONArray(data);
		int size=dataJson.length();
		IPurchaseDynamicData[] datas=new IPurchaseDynamicData[size];
		for(int i=0;i<size;i++){
			IPurchaseDynamicData idata=DynamicDataParseFactory.parse(dataJson.getJSONObject(i));
			datas[i]=idata;
		}
		paydata.setData(datas);
		return paydata;
	}
	
	/**
	 * Handles elements one by one, as parsePayInfo does, and stores the results as the promotion
	 * data.
	 */
	public ChildInfo_PromInfo parsePromInfo(String data) throws JSONException{
		ChildInfo_PromInfo promdata=new ChildInfo_PromInfo();
		JSONArray dataJson=new JSONArray(data);
		int size=dataJson.length();
		IPurchaseDynamicData[] datas=new IPurchaseDynamicData[size];
		for(int i=0;i<size;i++){
			IPurchaseDynamicData idata=DynamicDataParseFactory.parse(dataJson.getJSONObject(i));
			datas[i]=idata;
		}
		promdata.setData(datas);
		return promdata;
	}
	
	/**
	 * Unlike the other dynamic sections, this expects a JSON object. checkCode is copied when
	 * present, and the dynamic entries come from its "ext" array. The ext data is left unset when
	 * that key is missing.
	 */
	public ChildInfo_ExtInfo parseExtInfo(String data) throws JSONException{
		ChildInfo_ExtInfo extinfo=new ChildInfo_ExtInfo();
		JSONObject dataJson=new JSONObject(data);
		if(dataJson.has("checkCode")){
			extinfo.setCheckCode(dataJson.getString("checkCode"));
		}
		if(dataJson.has("ext")){
			JSONArray extJson=dataJson.getJSONArray("ext");
			int size=extJson.length();
			IPurchaseDynamicData[] datas=new IPurchaseDynamicData[size];
			for(int i=0;i<size;i++){
				IPurchaseDynamicData idata=DynamicDataParseFactory.parse(extJson.getJSONObject(i));
				datas[i]=idata;
			}
			extinfo.setExt(datas);
		}
		return extinfo;
	}
	
	/**
	 * Array text of dynamic entries, parsed in order and stored at matching indices.
	 */
	public ChildInfo_VirtualInfo parseVirtualInfo(String data) throws JSONException{
		ChildInfo_VirtualInfo vidata=new ChildInfo_VirtualInfo();
		JSONArray dataJson=new JSONArray(data);
		int size=dataJson.length();
		IPurchaseDynamicData[] datas=new IPurchaseDynamicData[size];
		for(int i=0;i<size;i++){
			IPurchaseDynamicData idata=DynamicDataParseFactory.parse(dataJson.getJSONObject(i));
			datas[i]=idata;
		}
		vidata.setData(datas);
		return vidata;
	}
}
