/*
 * Builds the request for one of two order calls and parses the reply into a DetailOrderInfo. The
 * constructor stores the pay info, sid and ecode. setAPI may then switch between creating an order
 * and obtaining one by key. getApiUrl assembles the parameters for the chosen call, splits the
 * generated URL at '?', and keeps the query part so that getData can hand it over as the POST
 * body. getApiUrl must therefore run before getData. syncCustomPaser reads the known fields of the
 * JSON reply.
 */
package com.taobao.business.purchase.protocol.detail;

import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;
import android.taobao.util.TaoLog;

import com.taobao.business.purchase.ClassicPurchaseBusiness;
import com.taobao.business.purchase.MTopDLConnectorHelper;
import com.taobao.business.purchase.dataobject.apidataobject.detail.DetailOrderInfo;

import java.util.Set;

import org.json.JSONObject;

/**
 * C店拍下宝贝下单
 */
public class ClassicCreateOrderConnectorHelper extends MTopDLConnectorHelper {
	
	public static final String ANONY = 			"anony";
	public static final String SECURITYPAY = 	"securityPay";
	public static final String UMPITEMPROMID = 	"umpItemPromId";
	public static final String UMPSHOPPROMID = 	"umpShopPromId";
	public static final String CARTIDS = 		"cartIds";
	public static final String TKS = 			"tks";
	public static final String SKUID = 			"skuId";
	public static final String TTID = 			"ttid";
	public static final String HELPPAY = 		"helpPay";
	public static final String POINT = 			"point";
	public static final String JHSKEY = 		"jhsKey";
	public static final String CHECKCODE = 		"checkCode";
	public static final String QUANTITY = "quantity";
	public static final String SHIPPING = "shipping";
	public static final String ADDRESSID = "addressId";
	public static final String ITEMID = "itemId";
	public static final String OUTORDERID = "outOrderId";
	public static final String MEMO = "memo";
	private String sid;
	private String mRequestData;
	private String mEncoder;
    /**
     * Chooses the branch getApiUrl takes. It starts as the create call and is changed only by
     * setAPI.
     */
    private String mApi = "mtop.trade.createOrder";
	    
    /**
     * Set only when setAPI switches to the obtain call. If it is null on that branch, no data
     * params are added, only v, api and ecode.
     */
    private String mOrderKey;
    public ClassicCreateOrderConnectorHelper(ClassicPurchaseBusiness.PayInfo payInfo, String sid,
			String encoder) {
    	this.payInfo = payInfo;
    	this.sid = sid;
    	mEncoder = encoder;
    	// Turns on custom parsing, so the JSON reply is handled by syncCustomPaser below.
    	setNeedCustomParser(true);
	}

    /**
     * Passing true selects the obtain call and stores the key. Passing false returns to the create
     * call and leaves any earlier key stored, which getApiUrl then ignores.
     */
    public void setAPI(boolean obtainOrderMarker, String orderKey) {
        if (obtainOrderMarker) {
            mApi = "mtop.trade.obtainOrder";
            mOrderKey = orderKey;
        } else {
            mApi = "mtop.trade.createOrder";
        }
    }

    /**
     * Read once when the object is constructed; every URL from getApiUrl is built on this base.
     */
    public String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
	private ClassicPurchaseBusiness.PayInfo payInfo;
	@Override
	public String getApiUrl() {
		 TaoApiRequest r = new TaoApiRequest();
		 r.addParams("v","2.0");
	     r.addParams("api",mApi);

		 
		 // ecode is sent only when the encoder string is non-empty.
		 if(!TaoToolBox.isEmpty(mEncoder))
		 {
			 r.addParams("ecode",mEncoder);
		 }
		 
		// Create branch. If payInfo is null, only v, api and ecode are sent.
		if (mApi.equals("mtop.trade.createOrder")) {
            if (payInfo != null) {
                r.addDataParam("supportAsync", "true");
                r.addDataParam("sid", sid);
                if (payInfo.itemId != null) {
                    r.addDataParam(ITEMID, payInfo.itemId);
                }

                if (payInfo.outOrderId != null) {
                    r.addDataParam(OUTORDERID, payInfo.outOrderId);
                }
                
                if (payInfo.quantity != null) {
                    r.addDataParam(QUANTITY, payInfo.quantity);
                }

                r.addDataParam("ttid","taobaoandroidttidkey");
                // Shipping is sent only together with an address, so a shipping value with a null
                // addressId is dropped.
                if (payInfo.addressId != null) {
                    if (payInfo.shipping != null) {
                        r.addDataParam("shipping", payInfo.shipping);
                    }

                    if (payInfo.addressId != null) {
                        r.addDataParam(ADDRESSID, payInfo.addressId);
                    }
                }

                if (payInfo.skuId != null) {
                	r.addDataParam("skuId", payInfo.skuId);
                }
                
                if (payInfo.insureData != null) {
                	r.addDataParam("insureData", payInfo.insureData);
                }
                
                if (payInfo.jhsKey != null) {
                    r.addDataParam("jhsKey", payInfo.jhsKey);
                }
                
                if (payInfo.checkCode != null) {
                    r.addDataParam("checkCode", payInfo.checkCode);
                }
                
                if (payInfo.cartIds != null) {
                	r.addDataParam("cartIds", payInfo.cartIds);
                }
              
                // Each tradeHidden entry becomes a data param under its own key. Keys and values
                // are cast to String, so a non-String entry would throw ClassCastException here.
                if (payInfo.tradeHidden != null) {
                    int size = payInfo.tradeHidden.size();
                    Set<String> set = payInfo.tradeHidden.keySet();
                    for (Object object : set) {
                    	Object object1 = payInfo.tradeHidden.get(object);
                    	String key = (String) object;
                    	String value = (String) object1;
                    	r.addDataParam(key, value);
                    }
                }
                
                if (payInfo.dynamicInfoList != null)
				{
					int size = payInfo.dynamicInfoList.size();
					for ( int i = 0; i < size; i++)
					{
						ClassicPurchaseBusiness.DynamicInfo info = payInfo.dynamicInfoList.get(i);
						// Entries with a null key are skipped; a null value is passed on as it is.
						if ( info.key != null)
						{
							r.addDataParam(info.key, info.value);
						}
					}
				}
                r.addDataParam(SECURITYPAY, "true");
            }
        } else {
            // Obtain branch: only sid, ttid and the stored order key are sent as data.
            if (mOrderKey != null) {
                r.addDataParam("sid", sid);
                r.addDataParam("ttid","taobaoandroidttidkey");
                r.addDataParam("orderKey", mOrderKey);
            }
        }
		 
	     // The full URL is split at '?'. For example, "base?v=2.0&api=..." returns "base?" and
	     // stores "v=2.0&api=..." as the POST data.
	     String str = r.generalRequestUrl(baseUrl);
	     String[] strs = str.split("\\?");
		 mRequestData = strs[1];
		 TaoLog.Logd("Taobao", "ClassicCreateOrderConnectorHelper---getApiUrl--url==:" + strs[0]);
		 TaoLog.Logd("Taobao", "POST data length of purchase:" + mRequestData.length());
		 return strs[0] + "?";
	}

	/**
	 * 需要在应用层发起提单请求时将数据进行post,因此需要将body部分的数据独立提取出来
	 */
	public String getData() {
		// Null until getApiUrl has run; after that it holds the query from the most recent call.
		return mRequestData;
	}

	@Override
	protected Object syncCustomPaser(JSONObject values) {
		// Returns null for a null reply. Otherwise each field present in the JSON is copied, and
		// any exception while reading discards the whole result as null.
		Object detailOrderInfo = null;
		if (values != null) {
			detailOrderInfo = new DetailOrderInfo();
			try {
				if (values.has("buyerNumId")) {
					((DetailOrderInfo) detailOrderInfo).setBuyerNumId(values.getString("buyerNumId"));
				}
				if (values.has("nextUrl")) {
					((DetailOrderInfo) detailOrderInfo).setNextUrl(values.getString("nextUrl"));
				}
				if (values.has("alipayOrderId")) {
					((DetailOrderInfo) detailOrderInfo).setAlipayOrderId(values.getString("alipayOrderId"));
				}
				if (values.has("bizOrderId")) {
					((DetailOrderInfo) detailOrderInfo).setBizOrderId(values.getString("bizOrderId"));
				}
				if (values.has("secrityPay")) {
					((DetailOrderInfo) detailOrderInfo).setSecrityPay(values.getString("secrityPay"));
				}
				// time and orderKey are read with optString; the other fields use getString.
				if(values.has("time"))
				{
					((DetailOrderInfo) detailOrderInfo).time = values.optString("time");
				}
				
				if(values.has("orderKey"))
				{
					((DetailOrderInfo) detailOrderInfo).orderKey = values.optString("orderKey");
				}
			} catch (Exception e) {
				e.printStackTrace();
				detailOrderInfo = null;
			}

		}
		return detailOrderInfo;
	}
}
