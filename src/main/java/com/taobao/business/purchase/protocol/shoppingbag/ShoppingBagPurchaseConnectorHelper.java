/*
 * Sets up the order-building call and parses its reply. Parameter names come from a fixed list
 * plus the keys of an optional extra-info map, and the sid and ecode are read from the ILogin at
 * call time. In the reply, iType "1" is parsed here into a ShoppingBagPurchaseData tree made of
 * trade groups, order groups, item cells, invalid groups and dynamic ext and pay info. Every other
 * iType is passed to PurchaseDataParser. Within the mode-1 parse, any exception turns the whole
 * result into null instead of a partial object.
 */
package com.taobao.business.purchase.protocol.shoppingbag;

import android.taobao.common.i.ILogin;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.business.delivery.dataobject.DeliveryInfo;
import com.taobao.business.purchase.MTopDLConnectorHelper;
import com.taobao.business.purchase.PurchaseDataParser;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_ExtInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_PayInfo;
import com.taobao.business.purchase.dataobject.apidataobject.shoppingbag.InvalidGroup;
import com.taobao.business.purchase.dataobject.apidataobject.shoppingbag.ItemCell;
import com.taobao.business.purchase.dataobject.apidataobject.shoppingbag.OrderGroup;
import com.taobao.business.purchase.dataobject.apidataobject.shoppingbag.ShoppingBagPurchaseData;
import com.taobao.business.purchase.dataobject.apidataobject.shoppingbag.ShoppingBagPurchaseRawData;
import com.taobao.business.purchase.dataobject.apidataobject.shoppingbag.ShoppingBagPurchaseRawResponse;
import com.taobao.business.purchase.dataobject.apidataobject.shoppingbag.TradeGroup;
import com.taobao.business.purchase.dataobject.dynamicdata.DynamicDataParseFactory;
import com.taobao.business.purchase.dataobject.dynamicdata.IPurchaseDynamicData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提单的数据解析
 *
 */
public class ShoppingBagPurchaseConnectorHelper extends MTopDLConnectorHelper {
	
	/**
	 * 参数key
	 */
    public static final String UNION_ID = 		"unionId";
	public static final String STRPID = 		"strPid";
	public static final String PID = 			"pid";
	public static final String SELLER_ID = 		"sellerId";
	public static final String TGKEY = 			"tgKey";
	public static final String ACTIIVTY_ID = 	"activityId";
	public static final String SERVICE_ID = 	"serviceId";
	public static final String SKU_ID = 		"skuId";
	public static final String QUANTITY = 		"quantity";
	public static final String ITEM_ID = 		"itemId";
	public static final String BUY_NOW = 		"buyNow";
	public static final String CART_IDS = 		"cartIds";
	public static final String DELIVER_ID = 	"deliveryId";
	public static final String SUPPORT_ASYNC = 	"supportAsync";
	
    
	/**
	 * Holds the reference given to setExtraInfo. Only its keys are read here, by addExtraInfo, to
	 * extend the parameter name list.
	 */
	private HashMap<String,String> mExtraInfo;
	public void setExtraInfo(HashMap extraInfo)
	{
		mExtraInfo = extraInfo;
	}
	
	private ILogin mIlogin;
	/**
	 * 构造函数
	 */
	public ShoppingBagPurchaseConnectorHelper(ILogin ilogin) {
		// mVersion and mApi are inherited fields that name the call this helper sends.
		super();
		mVersion = "2.0";
		mApi = "mtop.trade.buildOrder";
		mIlogin = ilogin;
		setNeedCustomParser(true);
	}

	/**
	 * 生成自定义参数
	 */
	@Override
	protected List<String> generateCustomParam() {

			// Returns parameter names only; the fixed names always come first, in this order.
			List<String> list = new ArrayList<String>();
        	list.add("deliveryId");
        	list.add("cartIds");
            list.add("buyNow");
            list.add("itemId");
            list.add("quantity");
            list.add("skuId");
            list.add("serviceId");
            list.add("activityId");
            list.add("tgKey");
            list.add("sellerId");
            list.add("pid");
            list.add("strPid");
            list.add("unionId");
            
            list.add("supportAsync");
            
            // Extra keys are appended only when the map is non-null and non-empty.
            if(mExtraInfo != null && !mExtraInfo.isEmpty())
            {
            	addExtraInfo(list);
            }

    		return list;
	}
	/**
	 * The raw setter lets keys of any type in, so each key is checked with instanceof and anything
	 * that is not a String is skipped. A key equal to a fixed name is appended a second time, not
	 * merged.
	 */
	private void addExtraInfo(List<String> list)
	{
		for (Map.Entry<String, String> entry : mExtraInfo.entrySet()) {
			Object key = entry.getKey();
			if (!(key instanceof String))
				continue;
			list.add((String) key);
		}

	}

	/**
	 * The response class handed to the base helper.
	 */
	@Override
	public Class<?> getDoClass() {
		return ShoppingBagPurchaseRawResponse.class;
	}

	
	
	@Override
	protected Object syncCustomPaser(JSONObject values) {
		TaoLog.Loge("test", "ShoppingBagPurchaseConnectorHelper--syncCustomPaser()==");
		ShoppingBagPurchaseRawData rawData;
		// A null reply gives null. Otherwise optString never returns null, so a missing iType
		// becomes "" and goes to the generic parser.
		if (values == null) {
			rawData = null;
		} else {
	        rawData = new ShoppingBagPurchaseRawData();
	        rawData.iType = values.optString("iType");
	        
	        if( rawData.iType != null )
	        {
		        // If realData is absent, processDataMode1 gets null; the NullPointerException is
		        // caught inside it and realData ends up null.
		        if (rawData.iType.equals("1"))
		        	rawData.realData = processDataMode1(values.optJSONObject("realData"));
		        else
		        {
		        	// 其他类型的数据交给通用解析器
		        	rawData.realData = new PurchaseDataParser().parseData(values.optJSONObject("realData"));
		        }
	        }
		}
		return rawData;
	}
	
	/**
	 * 解析数据
	 */
	private ShoppingBagPurchaseData processDataMode1(JSONObject values) {

		// Any exception in the block below, including a JSONException from a nested getter, makes
		// this method return null.
		ShoppingBagPurchaseData apidataObject = new ShoppingBagPurchaseData();

		try {
			apidataObject.checkCodeUrl = values.optString("checkCode");

			// 解析tradeHidden
			JSONObject tradeHiddenObject = values.optJSONObject("tradeHidden");
			// A missing tradeHidden gives an empty map, so tradeHidden is never null after a
			// successful parse.
			if (tradeHiddenObject == null)
				tradeHiddenObject = new JSONObject();
			HashMap<String, String> tagMap = new HashMap<String, String>();
			@SuppressWarnings("unchecked")
			Iterator<String> keys = tradeHiddenObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = tradeHiddenObject.getString(key);
				tagMap.put(key, value);
			}
			apidataObject.tradeHidden = tagMap;

			// 解析地址信息
			String str = values.optString("address");
			// The address is parsed with fastjson only for a non-empty string; otherwise the field
			// is left unset.
			if (!TextUtils.isEmpty(str))
				apidataObject.address = JSON.parseObject(str,
						DeliveryInfo.class);

			// 解析失效列表
			JSONArray invalidGroupJsonArray = values.optJSONArray("invalidGroup");
			// invalidGroup stays unset when the array is absent. Inside each group, invalidItem is
			// required: getJSONArray throws if it is missing, which aborts the whole parse.
			if (invalidGroupJsonArray != null) {
				int invalidGroupLength = invalidGroupJsonArray.length();
				InvalidGroup invalidGroup[] = new InvalidGroup[invalidGroupLength];
				for (int i = 0; i < invalidGroupLength; i++) {
					JSONObject invalidGroupObject = invalidGroupJsonArray.getJSONObject(i);
					InvalidGroup invalidGroupItem = new InvalidGroup();
					invalidGroupItem.shopName = invalidGroupObject.optString("shopName");
					// 解析商家名称
					invalidGroupItem.sellerName = invalidGroupObject.optString("sellerName");
					
					JSONArray invalidItemJsonArray = invalidGroupObject.getJSONArray("invalidItem");
					invalidGroupItem.invalidItems = parseInvalidItem(invalidItemJsonArray);

					invalidGroup[i] = invalidGroupItem;
				}
				apidataObject.invalidGroup = invalidGroup;
			}

			// 解析外部信息
			JSONArray extInfoJsonArray = values.optJSONArray("extInfo");
			// Both holders are always created. When the array is absent or empty, they receive
			// null from parseDynamicInfo.
			apidataObject.extInfo = new ChildInfo_ExtInfo();
			apidataObject.extInfo.setExt(parseDynamicInfo(extInfoJsonArray));

			// 解析支付信息
			JSONArray payInfoJsonArray = values.optJSONArray("payInfo");
			apidataObject.payInfo = new ChildInfo_PayInfo();
			apidataObject.payInfo.setData(parseDynamicInfo(payInfoJsonArray));

			// 解析提单List
			JSONArray tradeGroupJsonArray = values.optJSONArray("tradeGroup");
			// An element that is not a JSON object gives null from optJSONObject, and reading it
			// makes the whole parse return null.
			if (tradeGroupJsonArray != null) {
				int tradeGroupLength = tradeGroupJsonArray.length();
				apidataObject.tradeGroupArrays = new TradeGroup[tradeGroupLength];
				for (int j = 0; j < tradeGroupLength; j++) {
					JSONObject tradeGroupObject = tradeGroupJsonArray.optJSONObject(j);
					TradeGroup tradeGroup = new TradeGroup();
					tradeGroup.groupId = tradeGroupObject.optString("groupId");
					tradeGroup.groupPrice = tradeGroupObject.optString("groupPrice");
					tradeGroup.groupTitle = tradeGroupObject.optString("groupTitle");

					// 解析外部信息
					tradeGroup.extInfo = new ChildInfo_ExtInfo();
					tradeGroup.extInfo.setExt(parseDynamicInfo(tradeGroupObject.optJSONArray("extInfo")));
					// 解析orderGroup对象
					tradeGroup.orderGroups = parseOrderGroup(tradeGroupObject.optJSONArray("orderGroup"));

					apidataObject.tradeGroupArrays[j] = tradeGroup;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			apidataObject = null;
		}

		return apidataObject;
	}

	/**
	 * 解析订单分组信息
	 */
	private OrderGroup[] parseOrderGroup(JSONArray orderGroupJsonArray)
			throws JSONException {
		// Returns null, not an empty array, when the input is null or has zero length.
		OrderGroup orderGroups[] = null;
		if (orderGroupJsonArray != null && orderGroupJsonArray.length() != 0) {
			int orderGroupsLength = orderGroupJsonArray.length();
			orderGroups = new OrderGroup[orderGroupsLength];
			for (int i = 0; i < orderGroupsLength; i++) {
				JSONObject orderGroupObject = orderGroupJsonArray.optJSONObject(i);
				orderGroups[i] = new OrderGroup();
				orderGroups[i].orderId = orderGroupObject.optString("orderId");
				orderGroups[i].insureType = orderGroupObject.optString("insureType");

				// 解析orderGroup的外部信息
				orderGroups[i].extInfo = new ChildInfo_ExtInfo();
				orderGroups[i].extInfo.setExt(parseDynamicInfo(orderGroupObject
						.optJSONArray("extInfo")));

				// 解析cell对象
				JSONArray itemCellJsonArray = orderGroupObject
						.optJSONArray("itemCell");
				orderGroups[i].itemCells = parseItemCells(itemCellJsonArray);
			}
		}
		
		return orderGroups;
	}

	/**
	 * 解析组件对象
	 */
	private ItemCell[] parseItemCells(JSONArray itemCellsJsonArray)
			throws JSONException {
		// The same null-for-empty rule applies; every price and text field is kept as a string,
		// with "" when it is missing.
		ItemCell itemCells[] = null;
		if (itemCellsJsonArray != null && itemCellsJsonArray.length() != 0) {
			int itemCellsLength = itemCellsJsonArray.length();
			itemCells = new ItemCell[itemCellsLength];
			for (int i = 0; i < itemCellsLength; i++) {
				JSONObject itemCellsObject = itemCellsJsonArray
						.optJSONObject(i);
				itemCells[i] = new ItemCell();
				itemCells[i].title = itemCellsObject.optString("title");
				itemCells[i].sku = itemCellsObject.optString("sku");
				itemCells[i].sPrice = itemCellsObject.optString("sPrice");
				itemCells[i].tPrice = itemCellsObject.optString("tPrice");
				itemCells[i].oPrice = itemCellsObject.optString("oPrice");
				itemCells[i].quantity = itemCellsObject.optString("quantity");
				itemCells[i].maxAmount = itemCellsObject.optString("maxAmount");
				itemCells[i].shopName = itemCellsObject.optString("shopName");
				itemCells[i].pic = itemCellsObject.optString("pic");
				
				// 解析外部信息
				itemCells[i].extInfo = new ChildInfo_ExtInfo();
				itemCells[i].extInfo.setExt(parseDynamicInfo(itemCellsObject
						.optJSONArray("extInfo")));
			}
		}

		return itemCells;
	}

	/**
	 * 解析失效商品信息
	 */
	public InvalidGroup.InvalidIntem[] parseInvalidItem(
			JSONArray invalidItemJsonArray) throws JSONException {
		// Unlike the other helpers, an empty array gives a zero-length array here, not null.
		// getJSONObject is called again for each field and throws if the element is not an object.
		InvalidGroup.InvalidIntem invalidItems[] = null;
		if (invalidItemJsonArray != null) {
			int invalidItemsLength = invalidItemJsonArray.length();
			invalidItems = new InvalidGroup.InvalidIntem[invalidItemsLength];
			for (int i = 0; i < invalidItemsLength; i++) {
				InvalidGroup.InvalidIntem invalidIntem = new InvalidGroup.InvalidIntem();
				invalidIntem.price = invalidItemJsonArray.getJSONObject(i)
						.optString("price");
				invalidIntem.title = invalidItemJsonArray.getJSONObject(i)
						.optString("title");
				invalidIntem.sku = invalidItemJsonArray.getJSONObject(i)
						.optString("sku");
				invalidIntem.quantity = invalidItemJsonArray.getJSONObject(i)
						.optString("quantity");
				invalidIntem.reason = invalidItemJsonArray.getJSONObject(i)
						.optString("reason");
				invalidItems[i] = invalidIntem;
			}
		}
		return invalidItems;
	}

	/**
	 * 解析动态信息对象
	 */
	private IPurchaseDynamicData[] parseDynamicInfo(JSONArray jsonArray)
			throws JSONException {
		// Returns null for a null or empty array. Each element is converted by
		// DynamicDataParseFactory, in array order.
		IPurchaseDynamicData[] dynamicDatas = null;
		if (jsonArray != null && jsonArray.length() != 0) {
			int dynamicDatasLength = jsonArray.length();
			dynamicDatas = new IPurchaseDynamicData[dynamicDatasLength];
			for (int i = 0; i < dynamicDatasLength; i++) {
				dynamicDatas[i] = DynamicDataParseFactory.parse(jsonArray.getJSONObject(i));
			}
		}
		return dynamicDatas;
	}

	/**
	 * Read from the login object on each call, so the current session's sid is used.
	 */
	@Override
	protected String getSid() {
		return mIlogin.getSid();
	}

	@Override
	protected String getEcode() {
		return mIlogin.getEcode();
	}
}
