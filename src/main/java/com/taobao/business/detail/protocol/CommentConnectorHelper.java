/*
 * Builds the getItemRates request from a Parameter supplied through setParam and parses the
 * response into a PageDataObject whose data array holds CommentItem entries. setParam must be
 * called before getApiUrl, which reads every query value from that object; the parser does not use
 * it. The parser maps the server's "no rates" error to SUCCESS with a total of zero. Any exception
 * leaves the error code "1".
 */
package com.taobao.business.detail.protocol;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

import com.taobao.business.comment.dataobject.CommentItem;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评价内容数据解析
 * 
 *
 */
public class CommentConnectorHelper implements DLConnectorHelper{
    public  String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
    private Parameter param;
    public static final String PARAM_HASRATECONTENT = "hasRateContent";
    public static final String PARAM_AUCTIONNUMID = "auctionNumId";
    public static final String PARAM_RATETYPE = "rateType";
    public static final String PARAM_ORDERTYPE = "orderType";
    /**
     * These two name the URL keys only; their values come from the "page" and "n" entries of the
     * Parameter.
     */
    public static final String PARAM_PAGENO = "pageNo";
    public static final String PARAM_PAGESIZE = "pageSize";
    

    
	@Override
	public String getApiUrl() {
        TaoApiRequest apiRequest = new TaoApiRequest();
        apiRequest.addParams("api", "mtop.wdetail.getItemRates");
        apiRequest.addParams("v", "1.0");

        // Each value comes from getValue. When a caller left a key unset, such as rateType in the
        // single-review download, the URL gets whatever getValue returns for an absent key.
        apiRequest.addDataParam(PARAM_HASRATECONTENT, param.getValue(PARAM_HASRATECONTENT));
        apiRequest.addDataParam(PARAM_AUCTIONNUMID, param.getValue(PARAM_AUCTIONNUMID));
        apiRequest.addDataParam(PARAM_RATETYPE, param.getValue(PARAM_RATETYPE));
        apiRequest.addDataParam(PARAM_ORDERTYPE, param.getValue(PARAM_ORDERTYPE));
    	apiRequest.addDataParam(PARAM_PAGENO, param.getValue("page"));
        apiRequest.addDataParam(PARAM_PAGESIZE, param.getValue("n"));

        String urlStr = apiRequest.generalRequestUrl(baseUrl);
        TaoLog.Logd("Taobao", "detail comment url:" + urlStr);
        return urlStr;
	}

	@Override
	public Object syncPaser(byte[] data) {
		PageDataObject pageDataObject = new PageDataObject();
		try{
			ApiResponse response = new ApiResponse();
			// The bytes are decoded as UTF-8; an encoding failure is handled by the catch below.
			String r = new String(data,"UTF-8");
	        TaoLog.Logd("Taobao", "detail comment url-resp:" + r);
			response.parseResult(r);
			if(response.success){
				pageDataObject.errorCode = response.errCode;
				pageDataObject.errStr = response.errInfo;
				// 判断total是否存在
				if(response.data.has("total"))
					pageDataObject.totalnum = Integer.parseInt(response.data.getString("total").trim());
				if(response.data.has("rateList")){
					JSONArray rateList = response.data.getJSONArray("rateList");
					// An empty or absent rateList leaves data unassigned, so callers get totalnum
					// without an array.
					if(rateList.length()>0){
						pageDataObject.data = new CommentItem[rateList.length()];
						for(int i=0;i<rateList.length();i++){
							JSONObject obj = rateList.getJSONObject(i);
							CommentItem item = new CommentItem();										

							// These seven fields are required. A missing one throws, the catch
							// sets "1", and any items already stored in data remain.
							item.buyerID = obj.getString("userId");
							item.buyerNick = obj.getString("userNick");
							item.buyerRank = obj.getString("userStar");
							item.annoy = obj.getString("annoy");
							item.rateType = obj.getString("rateType");
							item.content = obj.getString("feedback");
							item.date = obj.getString("feedbackDate");
							// reply and skuMap are optional and are read only when present.
							if(obj.has("reply")){
								item.reply = obj.getString("reply");
							}
							if(obj.has("skuMap")){
								JSONObject skuMap = obj.getJSONObject("skuMap");
								Iterator<String> iter = skuMap.keys();
								String sku = "";
								while (iter.hasNext()){
									String key = iter.next();
									// Each pair is appended as key:value followed by two spaces.
									// Keys color=red and size=L give "color:red  size:L  ", which
									// the trim below cuts to "color:red  size:L"; key order
									// follows the JSON iterator.
									sku += key + ":" + skuMap.getString(key) + "  ";
								}
								// An empty skuMap leaves sku as "", so item.sku is not set.
								if(sku.length() > 2){
									item.sku = sku.substring(0, sku.length() - 2);
								}
							}
							pageDataObject.data[i] = item;
						}
					}
				}
			}
			else{
				pageDataObject.errorCode = "1";
				pageDataObject.errStr = response.errCode;
				//评论内容为空时，服务器会以异常的形式返回,当评论为空时，错误码为NO_RATES
		        if (response.errCode.contains("NO_RATES")) {
		        	pageDataObject.errorCode = "SUCCESS";
		        	pageDataObject.errStr = response.errInfo;
		        	pageDataObject.totalnum = 0;
		        }
			}
		}catch(Exception e){
			// errStr is not touched here and keeps whatever was set before the exception.
			pageDataObject.errorCode = "1";
			e.printStackTrace();
		}
		
		return pageDataObject;
	}

	@Override
	public void setParam(Parameter param) {
		// Stored by reference and read when getApiUrl runs, so values put into the Parameter
		// afterwards reach the next URL.
		this.param = param;
	}

}
