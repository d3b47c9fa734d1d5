/*
 * Builds the request URL that fetches the child divisions of one division code, and turns the
 * response bytes into a Result that carries a list of DivisionInfo. The constructor fixes the sid,
 * the division code and an optional ecode, and getApiUrl reads them. syncPaser does not use that
 * state and depends only on the bytes it is given. A parse failure keeps the Result from
 * ResultParser but marks it with a data error code.
 */
package com.taobao.business.delivery.protocol;

import com.veltara.apirequest.ConnectorHelper;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;

import com.taobao.business.delivery.dataobject.DivisionInfo;
import com.taobao.business.delivery.dataobject.Result;
import com.taobao.business.delivery.dataobject.ResultParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDivisionChildConnectorHelper implements ConnectorHelper{
    /**
     * This is read once, when the object is constructed, so an existing helper does not see a
     * later change to the global base URL.
     */
    public  String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
    private String mDivisionCode;
    private String mSid;
    private String mLoginEcode;
	
    public static final String DIVISIONCODE = "divisionCode";
    public static final String DIVISIONNAME = "divisionName";
    public static final String ISLEAF = "isLeaf";
    public static final String CHILDDIVISION = "childDivision";
	
	public GetDivisionChildConnectorHelper(String sid,String divisionCode,String ecode){
		mSid = sid;
		mDivisionCode = divisionCode;
		mLoginEcode = ecode;
	}
	
	@Override
	public String getApiUrl() {
        TaoApiRequest apiRequest = new TaoApiRequest();
        apiRequest.addParams("v", null);
        apiRequest.addParams("api", "com.taobao.mtop.deliver.getDivisionChild");
        // The ecode parameter is sent only when a non-empty ecode was given; otherwise the request
        // goes out without it.
        if(!TaoToolBox.isEmpty(mLoginEcode)){
        	apiRequest.addParams("ecode", mLoginEcode);
        }
        
        // The sid and the division code go in as data parameters, separate from the top-level api
        // parameters above.
        apiRequest.addDataParam("sid", mSid);
        apiRequest.addDataParam("divisionCode", mDivisionCode);
        String urlStr = apiRequest.generalRequestUrl(baseUrl);
        return urlStr;
	}

	@Override
	public Object syncPaser(byte[] data) {
		Result result = ResultParser.parse(data);
		try{
			// Any failure from here on is caught below and turns into DATA_ERROR, and the list
			// built so far is discarded. Failures include a data payload that is not a JSONObject,
			// a missing childDivision array, or an array entry that is not an object.
			JSONObject jsonObject = (JSONObject)result.getData();
			JSONArray array = jsonObject.getJSONArray(CHILDDIVISION);
			int length = array.length();
			ArrayList<DivisionInfo>list = new ArrayList<DivisionInfo>();
			for(int index=0;index<length;index++){
				DivisionInfo divisionInfo = new DivisionInfo();
				JSONObject obj = array.getJSONObject(index);
				if(obj.has(DIVISIONCODE))
					divisionInfo.setDivisionCode(obj.getString(DIVISIONCODE));
				// A missing isLeaf defaults to "0", while a missing code or name is simply not set
				// on the DivisionInfo.
				if(obj.has(ISLEAF))
					divisionInfo.setIsLeaf(obj.getString(ISLEAF));
				else{
					divisionInfo.setIsLeaf("0");
				}
				if(obj.has(DIVISIONNAME))
					divisionInfo.setDivisionName(obj.getString(DIVISIONNAME));
				
				list.add(divisionInfo);
			}
			// On success the parsed JSON payload is replaced by the ArrayList, so callers read a
			// list from getData. The list is empty when the array is empty.
			result.setData(list);
		}catch(Exception e){
			result.setErrCode("DATA_ERROR");
			result.setErrStr("数据解析出错");
		}		
		return result;
	}

}
