/*
 * Asks a remote API for an item's description pages and turns the reply into an ordered list of
 * text and picture objects. getApiUrl names the API and passes the item id as a data parameter.
 * syncPaser parses the reply and hands each page string to getItemInfo, which splits it on its txt
 * and img tags.
 */
package com.taobao.business.topdetail.protocol;

import android.taobao.apirequest.ApiResponse;
import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.util.TaoLog;

import com.taobao.business.topdetail.dataobject.WapPicDataObject;
import com.taobao.business.topdetail.dataobject.WapTextDataObject;

import java.util.ArrayList;

import org.json.JSONArray;

public class WapDetailConnHelper implements ConnectorHelper {
	
	/**
	 * Read once when the class loads, so a later change to the configured base URL does not reach
	 * requests built here.
	 */
	public static String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
	private String itemId;
	
	public static final String ITEMID = "item_num_id";
	
	public WapDetailConnHelper(String itemId) {
		this.itemId = itemId;
	}

	public String getApiUrl() {
		
		TaoApiRequest request = new TaoApiRequest();
		
		request.addParams("api", "mtop.wdetail.getItemDesc");
		request.addDataParam(ITEMID, itemId);
		
		String requestUrl = request.generalRequestUrl(baseUrl);
		
		return requestUrl;
	}
	
	/**
	 * Returns the list on success, which is empty when there are no pages. It returns null when
	 * the reply reports failure or when decoding or parsing throws.
	 */
	public Object syncPaser(byte[] data) {	

		try {

			ApiResponse result = new ApiResponse();
			String resultStr = new String(data, "UTF-8");
			TaoLog.Logd("Taobao", "mtop.wdetail.getItemDesc :" + resultStr);
			
			result.parseResult(resultStr);
			if (result.success) {
				
				ArrayList<ItemDataObject> item = new ArrayList<ItemDataObject>();
				if (result.data.has("pages")) {
					JSONArray array = result.data.getJSONArray("pages");
					int length = array.length();
					if (length >0) {
						for (int i = 0;i < length; i++) {
							getItemInfo(item,array.getString(i));
						}
					}
				}
				return item;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}  

	/**
	 * Appends to array in page order. For example, "<txt>hi</txt><img>a.jpg</img>" splits into "",
	 * "hi" and "<img>a.jpg</img>". The empty piece is skipped and "hi" becomes a text object. The
	 * last piece splits again into "" and "a.jpg", which becomes a picture object.
	 */
	private void getItemInfo(ArrayList<ItemDataObject> array,String item) {
		String[] results = item.split("<txt>|</txt>");
		for (int i = 0;i < results.length; i++) {
			if (results[i].length() > 0) {
				if (results[i].contains("<img>")) {
					String[] texts = results[i].split("<img>|</img>");
					for (int j = 0;j < texts.length;j++) {
						if (texts[j].length() > 0) {
							WapPicDataObject wap =  new WapPicDataObject();
							wap.pic_url = texts[j];
							array.add(wap);
						}
					}
				} else {
					WapTextDataObject wap = new WapTextDataObject();
					wap.text = results[i];
					array.add(wap);
				}
			}	
		}	
	}
}
