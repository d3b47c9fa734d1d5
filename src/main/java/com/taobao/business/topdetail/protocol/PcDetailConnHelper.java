/*
 * Builds a signed request URL that asks the item-get REST method for an item's description, and
 * pulls that description out of the JSON reply. getApiUrl gathers the parameters in a sorted map,
 * signs the map, and then writes it out as a query string. syncPaser walks the reply down to the
 * desc value. The two methods share only the item id passed to the constructor.
 */
package com.taobao.business.topdetail.protocol;

import android.taobao.apirequest.ApiResponse;
import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.SecurityManager;
import android.taobao.common.SDKConfig;
import android.taobao.util.Base64;
import android.taobao.util.PhoneInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

import org.json.JSONObject;

public class PcDetailConnHelper implements ConnectorHelper{
	
	public static String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
	private String itemid;
	
	public PcDetailConnHelper(String itemid){
		this.itemid = itemid;
	}

	public String getApiUrl() {
		
		// TreeMap keeps the keys in ascending order, so the map given to getSign and the key and
		// value arrays built below follow one order and match index by index.
		TreeMap<String,String> paramMap = new TreeMap<String, String>();
		
		paramMap.put("method", "taobao.item.get");
		paramMap.put("app_key", SDKConfig.getInstance().getGlobalAppkey());
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		paramMap.put("timestamp", sdf.format(new Date()));
		paramMap.put("format", "json");
		paramMap.put("v", "2.0");
		paramMap.put("sign_method", "md5");
		paramMap.put("fields", "desc");
		paramMap.put("num_iid", itemid);
		
		// 设备相关信息
		String imeiStr = PhoneInfo.getImei(SDKConfig.getInstance().getGlobalContext());
		String imsiStr = PhoneInfo.getImsi(SDKConfig.getInstance().getGlobalContext());

		// The identifiers are sent Base64-encoded rather than raw, and their bytes come from the
		// platform default charset.
		imeiStr = new String(Base64.encodeBase64(imeiStr.getBytes()));
		imsiStr = new String(Base64.encodeBase64(imsiStr.getBytes()));

		paramMap.put("imei", imeiStr);
		paramMap.put("imsi", imsiStr);
		paramMap.put("ttid", SDKConfig.getInstance().getGlobalTTID());
		
		SecurityManager sm = SecurityManager.getInstance();
		
		// The signature is computed before sign is added, so it covers every other parameter but
		// not itself.
		String signString = sm.getSign(1,paramMap,SDKConfig.getInstance().getGlobalAppkey());
		
        StringBuffer sb = new StringBuffer();
        sb.append("http://gw.api.taobao.com/router/rest?");
        sb.append("sign=");
        sb.append(signString);
        int count = paramMap.size();
        Object[] keyArray = paramMap.keySet().toArray();
        Object[] valueArray = paramMap.values().toArray();
        for (int i = 0; i < count; i++)
        {
        	sb.append("&");
        	sb.append((String)keyArray[i]);
        	sb.append("=");
        	sb.append((String)valueArray[i]);
        }
        // Only spaces are escaped, which covers the space between date and time in the timestamp.
        String requestUrl = sb.toString().replace(" ", "%20");
		
		return requestUrl;
	}

	/**
	 * Enters each level only when it is present and returns the desc string. It returns an empty
	 * string when the bytes are not JSON, when a level is not an object, or when desc is missing;
	 * any error is printed, not thrown. For example, {"item_get_response":{"item":{"desc":"abc"}}}
	 * gives "abc".
	 */
	public Object syncPaser(byte[] data) {
		
		String desc = "";
		
		try {
			
			ApiResponse result = new ApiResponse();
			String resultStr = new String(data, "UTF-8");
			resultStr = resultStr.replace("\n", "");
			JSONObject obj = new JSONObject(resultStr);
			if (obj != null && obj.has("item_get_response")) {
				obj = obj.getJSONObject("item_get_response");
			}
			if (obj != null && obj.has("item")) {
				obj = obj.getJSONObject("item");
			}
			if (obj != null && obj.has("desc")) {
				desc = obj.getString("desc");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return desc;
	}

}
