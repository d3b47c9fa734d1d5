/*
 * Builds a paged request for a shop's goods chosen by a comma-separated list of item ids, and
 * turns the JSON reply into a PageDataObject of SearchGoodDataObject entries. setParam stores the
 * Parameter and the optional thumbnail size. getApiUrl reads the Parameter, cuts the id list down
 * to the requested page, and records the full id count in mTotalnum. syncPaser later reports that
 * count as totalnum, so getApiUrl must run before syncPaser on the same instance, or totalnum is 0
 * or the count from an earlier request.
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

import com.taobao.business.shop.dataobject.SearchGoodDataObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * this interface is used for fetching goods of one shop by their item ids
 */
public class ShopGoodSearch2ConnHelper implements DLConnectorHelper{

	public static final String REQ_SHOP_ID="shopId";
	
	/**批量取宝贝的时候使用*/
	public static final String REQ_ITEMIDS="itemIds";
	/**
	 * Read once when the class is loaded. A later change to the SDK config's global base URL is
	 * not seen unless this public field is reassigned.
	 */
	public static String baseUrl=SDKConfig.getInstance().getGlobalBaseUrl(); 
	private static final String API = "mtop.shop.getShopItemsByIds";
	public static final String REQ_SELLER_ID = "sellerId";
	public static final String REQ_PIC_SIZE="picSize";		//需要获取的图片尺寸

	/**商品列表返回宝贝名字*/
	private static final String RESP_GOOD_TITLE="title";
	/**商品列表返回宝贝价格*/
	private static final String RESP_GOOD_PRICE="reservePrice";
	/**商品列表返回销售价格*/
	private static final String RESP_GOOD_SALE_PRICE = "salePrice";
	private static final String RESP_GOOD_HDFK="hdfk";
	/**商品列表返回宝贝图片*/
	private static final String RESP_GOOD_PIC="picUrl";
	/**商品列表返回商品ID*/
	private static final String RESP_GOOD_ACTID="auctionId";
	/**商品列表返回商品拍卖类型*/
	private static final String RESP_GOOD_TYPE="auctionType";
	/**商品列表返回商品出售过的件数*/
	private static final String RESP_GOOD_SOLD="sold";
	/**商品列表返回的总记录数*/
	private static final String RESP_TOTAL_COUNT="totalResults";
	/**商品列表*/
	private static final String RESP_GOOD_LISTS="itemsArray";
	
	private static final String VERSION ="1.0";
	private static final String TAG = "ShopGoodSearch2ConnHelper";
	private Parameter param=null;
	/**
	 * -1 means no size was given, and picture URLs are kept as returned; any other value is passed
	 * to TaoToolBox.picUrlProcess.
	 */
	private int mPicSize=-1;					//需要缩略图的大小
	/**
	 * Number of ids in the whole itemIds list. getIDS writes it and syncPaser reads it.
	 */
	private int mTotalnum=0;
	
	@Override
	public String getApiUrl() {
		TaoApiRequest request=new TaoApiRequest();
		request.addParams("api",API);
		request.addParams("v",VERSION);
		if (param!=null) {
			request.addDataParam(REQ_SELLER_ID, param.getValue(REQ_SELLER_ID));
			// Seller id wins over shop id when both are set; the shop id is sent only when the
			// seller id is empty.
			if(!TextUtils.isEmpty(param.getValue(REQ_SELLER_ID))){
				request.addDataParam(REQ_SELLER_ID, param.getValue(REQ_SELLER_ID));
			}else if(!TextUtils.isEmpty(param.getValue(REQ_SHOP_ID))){
				request.addDataParam(REQ_SHOP_ID, param.getValue(REQ_SHOP_ID));
			}						
			// Only the ids for the requested page are sent. itemIds must be present, and page and
			// n must be numeric strings, or getIDS throws out of getApiUrl.
			request.addDataParam(REQ_ITEMIDS, getIDS(param.getValue(REQ_ITEMIDS),param.getValue("page"),param.getValue("n")));
		}
		String strUrl=request.generalRequestUrl(baseUrl);
		return strUrl;
	}
	
	/*组装id*/
	private String getIDS(String ids, String page, String totalNum) {
		// page is 1-based. Example: ids "a,b,c,d,e", page 2, n 2 gives begin 2 and end 4, and
		// returns "c,d,". Page 3 gives begin 4 and end 6, which is clamped to 5, and returns "e,".
		// Page 4 starts past the end and returns an empty string. Every id keeps a trailing comma.
		int pageNum= Integer.valueOf(page);
		int perpage= Integer.valueOf(totalNum);
		String[] resultIDs=ids.split(",");
		int totalNums=resultIDs.length;
		mTotalnum=totalNums;
		
		int begin=(pageNum-1)*perpage;
		int end=begin+perpage;
		if(end>=totalNums) end=totalNums;
		
		String regIDs="";
		for (int i = begin; i < end; i++) {
			regIDs=regIDs+resultIDs[i]+",";
		}
		
		return regIDs;
	}

	@Override
	public Object syncPaser(byte[] data) {
		// result stays null for an empty body, a failed ApiResponse, or a reply without
		// totalResults. retdo starts with an empty array, so a non-null return always has an array
		// in data.
		PageDataObject result = null;
		PageDataObject retdo = new PageDataObject();
		retdo.data = new SearchGoodDataObject[0];
		try {
			String strData;
			strData = new String(data, "UTF-8");
			if (strData.length() != 0) {
				strData = strData.replaceAll("\r\n", " ");
				strData = strData.replaceAll("\n", " ");
				strData = strData.replaceAll("\r", " ");
				strData = strData.replaceAll("\t", " ");
				TaoLog.Logv(TAG, "Rsp is " + strData);
				ApiResponse rsp = new ApiResponse();
				rsp.parseResult(strData);
				if (rsp.success) {
					retdo.totalnum = 0;
					JSONObject jo = rsp.data;
					if(jo.has(RESP_TOTAL_COUNT)){
						// A zero total returns the page object with the empty array rather than
						// null.
						if (jo.getString(RESP_TOTAL_COUNT).equals("0")) {
							retdo.totalnum = 0;
						} else {
							if(jo.has(RESP_GOOD_LISTS)){
								int _count = 0;
								JSONArray ja=jo.getJSONArray(RESP_GOOD_LISTS);
								int totalnum=ja.length();
								// The array is sized to the JSON list. Entries that getGoodInfo
								// rejects are skipped by _count, so the kept goods sit at the
								// front and the remaining slots stay null.
								retdo.data=new SearchGoodDataObject[totalnum];
								for (int i = 0; i < totalnum; i++) {
									SearchGoodDataObject good=getGoodInfo((JSONObject)ja.get(i));
									if (good != null) {
										retdo.data[_count++]=good;
									}
								}
								// totalnum is the size of the whole id list from the last
								// getApiUrl call, not a count sent by the server.
								retdo.totalnum=mTotalnum;
							}
						}
						result = retdo;
					}
				}
			}
		} catch (Exception ex) {
			// On any parse error, the page object is returned as far as it got, with whatever
			// goods were already stored.
			result = retdo;
		}
		return result;
	}

	@Override
	public void setParam(Parameter param) {
		this.param = param;
		// A null param or a non-numeric picSize throws here and is caught, leaving mPicSize at its
		// previous value.
		try {
			String pic=param.getValue(REQ_PIC_SIZE);
			if (pic!=null)
				mPicSize=Integer.parseInt(pic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据接口获取的数据，获取宝贝列表信息.
	 */
	private SearchGoodDataObject getGoodInfo(JSONObject jo) {
		SearchGoodDataObject good = new SearchGoodDataObject();
		// An item lacking title, auctionId or reservePrice is dropped by returning null; a JSON
		// error while reading the fields also returns null.
		if (jo.has(RESP_GOOD_TITLE) && jo.has(RESP_GOOD_ACTID)&&jo.has(RESP_GOOD_PRICE)) {
			try {
				if (jo.has(RESP_GOOD_TITLE)) {
					good.title = StringEscapeUtil.unescapeHtml(jo.getString(RESP_GOOD_TITLE));
				}
				if (jo.has(RESP_GOOD_PIC)) {
					good.picUrl = jo.getString(RESP_GOOD_PIC);
					// The resize is applied only after the raw URL is stored, so a missing picUrl
					// key leaves picUrl untouched either way.
					if (mPicSize!=-1) {
						good.picUrl = TaoToolBox.picUrlProcess(good.picUrl,mPicSize);
					}
				}
				if (jo.has(RESP_GOOD_ACTID)) {
					good.auctionId = jo.getString(RESP_GOOD_ACTID);
				}
				if (jo.has(RESP_GOOD_SOLD)) {
					good.sold = jo.getString(RESP_GOOD_SOLD);
				}
				if (jo.has(RESP_GOOD_PRICE)) {
					good.reservePrice = jo.getString(RESP_GOOD_PRICE);
				}
				if (jo.has(RESP_GOOD_SALE_PRICE)) {
					good.salePrice = jo.getString(RESP_GOOD_SALE_PRICE);
				}
				if (jo.has(RESP_GOOD_TYPE)) {
					good.auctionType = jo.getString(RESP_GOOD_TYPE);
				}
				if (jo.has(RESP_GOOD_HDFK)) {
					good.hdfk= jo.getString(RESP_GOOD_HDFK);
				}
			} catch (Exception e) {
				e.printStackTrace();
				good = null;
			}
		} else {
			good = null;
		}

		return good;
	}

}
