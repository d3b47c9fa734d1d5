/*
 * Builds the request URL for a search of one shop's items filtered by keyword, category, price
 * range and sort, and parses the JSON reply into a PageDataObject. setParam stores the Parameter
 * and reads an optional thumbnail size into mPicSize, and getApiUrl copies the filters into data
 * params. syncPaser builds one SearchGoodDataObject per returned item and stamps each with the
 * shop id, shop title and current sort taken from the top level of the reply. syncPaser never
 * reads param, so it depends on setParam only through mPicSize.
 */
package com.taobao.business.shop.protocol;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;
import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.StringEscapeUtil;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.business.shop.dataobject.SearchGoodDataObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * this interface is used for fetching goods of one shop desire one condition
 */
public class ShopGoodSearchConnHelper implements DLConnectorHelper{

	public static final String PARAM_KEYWORD="q";
	public static final String PARAM_ORDER_BY="sort";

	public static final String PARAM_SHOPID = "shopId";
	public static final String PARAM_UID="uid";
	public static final String PARAM_CATID="catId";		
	public static final String PARAM_STARTPRICE="startPrice";
	public static final String PARAM_ENDPRICE="endPrice";
	public static final String PARAM_NEWSTARTS="oldstarts";
	public static final String PARAM_HOTSELL = "hotsell";
	public static final String PARAM_PROMOTION = "isPromotion";				//促销商品标记
	public static final String PARAM_COEFP="coefp";
	public static final String PARAM_BID="bid";
	public static final String PARAM_BID_UN="_bid";	
	public static final String PARAM_CURRENTSORT = "currentSort";
	public static final String PARAM_PIC_SIZE="picSize";		
	/**
	 * Read once when the class is loaded from the SDK config; reassign this public field to point
	 * requests elsewhere.
	 */
	public static String baseUrl=SDKConfig.getInstance().getGlobalBaseUrl(); 
	private static final String API = "com.taobao.search.api.getShopItemList";
	/**商品列表返回宝贝名字*/
	public static final String PRD_TITLE="title";
	/**商品列表返回宝贝价格*/
	public static final String PRD_PRICE="reservePrice";
	/**商品列表返回宝贝图片*/
	public static final String PRD_PICURL="picUrl";
	public static final String PRD_PIC="pic";
	/**商品列表返回商品出售过的件数*/
	public static final String PRD_SELLED="sold";
	/**商品列表返回商品ID*/
	public static final String PRD_AUCTION_URL="auctionId";
	/**商品列表返回的总记录数*/
	public static final String TOTAL_NUM="totalResults";
	/**商品列表*/
	public static final String ITEMS_ARRAY="itemsArray";
	/**商品列表返回宝贝活动价格*/
	private static final String RESP_GOOD_SALE_PRICE="salePrice";
	public static final String ITEMS_SHOPID="shopId";
	public static final String ITEMS_SHOPTITLE="shopTitle";
	private static final String VERSION ="2.0";
	private Parameter param=null;
	/**
	 * Upper limit on the items parsed from one reply, whatever pageSize was asked for.
	 */
	public static final int PAGESIZE=12;
	/**
	 * -1 leaves picture URLs unchanged; any other value is passed to TaoToolBox.picUrlProcess.
	 */
	private int mPicSize=-1;					//需要缩略图的大小
	
	@Override
	public String getApiUrl() {
		TaoApiRequest request=new TaoApiRequest();
		request.addParams("api",API);
		request.addParams("v",VERSION);
		if (param!=null) {
			// uid takes precedence. shopId is sent only when uid is empty, and neither is sent
			// when both are empty.
			if (!TextUtils.isEmpty(param.getValue(PARAM_UID))) {
				request.addDataParam(PARAM_UID, param.getValue(PARAM_UID ));
			} else if (!TextUtils.isEmpty(param.getValue(PARAM_SHOPID))) {
				request.addDataParam(PARAM_SHOPID, param.getValue(PARAM_SHOPID ));
			}
			request.addDataParam(PARAM_ORDER_BY, param.getValue(PARAM_ORDER_BY));	
			// Paging comes from the generic keys n and page, not from constants of this class.
			request.addDataParam("pageSize",param.getValue("n"));	
			request.addDataParam("currentPage",param.getValue("page"));
			request.addDataParam(PARAM_STARTPRICE,param.getValue(PARAM_STARTPRICE));
			request.addDataParam(PARAM_ENDPRICE,param.getValue(PARAM_ENDPRICE));
			request.addDataParam(PARAM_CATID, param.getValue(PARAM_CATID));
			request.addDataParam(PARAM_KEYWORD,param.getValue(PARAM_KEYWORD));
			// The promotion flag is added only when its key exists. The other filters are passed
			// to addDataParam whatever getValue returns.
			if (param.containsKey(PARAM_PROMOTION)) {
				request.addDataParam(PARAM_PROMOTION,param.getValue(PARAM_PROMOTION));	
			}
		}
		return request.generalRequestUrl(baseUrl); 
	}

	@Override
	public Object syncPaser(byte[] data) {
		// result stays null when the reply is not a success, when the data object is empty, or
		// when parsing throws, for example on a non-numeric totalResults.
		PageDataObject result = null;
		PageDataObject retdo = null;
		try {
			String strData;
			int total = 0;
			
			retdo = new PageDataObject();
			retdo.data = new SearchGoodDataObject[0];
			strData = new String(data, "UTF-8");
			strData = strData.replaceAll("\r\n", " ");
			strData = strData.replaceAll("\n", " ");
			strData = strData.replaceAll("\r", " ");
			strData = strData.replaceAll("\t", " ");
			ApiResponse apiRsp = new ApiResponse();
			apiRsp.parseResult(strData);
			if (apiRsp.success) {
				JSONObject jo = apiRsp.data;
				// An empty data object makes the method return null instead of an empty page.
				if (jo.length() != 0) {
					String shopId = null;
					String shopTitle = null;
					String currentSort = null;
					if(jo.has(ITEMS_SHOPID))
						shopId=jo.getString(ITEMS_SHOPID);
					if(jo.has(ITEMS_SHOPTITLE))
						shopTitle=StringEscapeUtil.unescapeHtml(jo.getString(ITEMS_SHOPTITLE));
					
					if(jo.has(PARAM_CURRENTSORT))
						currentSort =jo.getString(PARAM_CURRENTSORT);
					
					// Shop id, title and sort are read before the items because every item below
					// receives the same three values.
					if (jo.has(ITEMS_ARRAY)) {//有商品时
						if(jo.has(TOTAL_NUM)){
							String strCount = jo.getString(TOTAL_NUM).trim();
							// totalnum is the server's count of all matching items. It is set only
							// when totalResults is present; otherwise this code does not touch it.
							retdo.totalnum = Integer.parseInt(strCount); // 所有商品个数
						}
						JSONArray array = jo.getJSONArray(ITEMS_ARRAY);
						total = array.length();//本页实际商品个数
						// The array is sized to the reply's item count, but the loop below fills
						// at most PAGESIZE slots. With 20 items, slots 0 to 11 are filled and
						// slots 12 to 19 stay null.
						retdo.data = new ItemDataObject[total];
						TaoLog.Logd("array.length()", "f"+array.length());
						// 每页最多解析 PAGESIZE 个商品
						for (int i = 0; i < total
							&& i < PAGESIZE; i++) {
							JSONObject attrObj = array.getJSONObject(i);
							SearchGoodDataObject items = new SearchGoodDataObject();
							items.setCurrentSort(currentSort);
							items.setShopTitle(shopTitle);
							items.setShopID(shopId);
							if (attrObj.has(PRD_TITLE)) {
								// The earlier replacement worked on the raw body. Line breaks that
								// arrive as JSON escapes or HTML entities only appear after
								// parsing and unescaping, so they are turned into spaces again
								// here.
								items.setTitle(StringEscapeUtil.unescapeHtml(attrObj.getString(PRD_TITLE)).replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " "));
							}
							if(attrObj.has(PRD_PICURL)){
								String up = attrObj.getString(PRD_PICURL);
								// The resized URL replaces the original; the unprocessed picUrl is
								// not kept on the item.
								if (mPicSize!=-1) {
									items.setPic_url(TaoToolBox.picUrlProcess(up, mPicSize));
								}else{
									items.setPic_url(up);
								}
							}
							if (attrObj.has(PRD_SELLED)) {
								items.setSold_count(attrObj.getString(PRD_SELLED));
							}
							if (attrObj.has(PRD_PRICE)) {
								items.setPrice(attrObj.getString(PRD_PRICE));
							}
							if (attrObj.has(RESP_GOOD_SALE_PRICE)) {
								items.salePrice=attrObj.getString(RESP_GOOD_SALE_PRICE);
							}
							if (attrObj.has(PRD_AUCTION_URL)) {
								items.setAuction_url(attrObj.getString(PRD_AUCTION_URL));
							}
							retdo.data[i] = items;
						}
					}else {
						// A reply without itemsArray gives a zero total and the empty array.
						retdo.totalnum = 0;//无商品时
					}
				}else {
					retdo=null;
				}
				result = retdo;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public void setParam(Parameter param) {
		this.param = param;
		try {
			// A null param leaves mPicSize unchanged. A non-numeric picSize is caught and also
			// leaves it unchanged.
			if (param!=null) {
				if (param.containsKey(PARAM_PIC_SIZE)) {
					mPicSize=Integer.parseInt(param.getValue(PARAM_PIC_SIZE));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
