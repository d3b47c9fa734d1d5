/*
 * Uses the same request and parse pattern for the province list. getApiUrl builds a getProvince
 * request from the sid and the optional ecode. syncPaser converts the "province" array in the
 * response data into DivisionInfo objects inside the returned Result. getApiUrl reads the fields
 * each time it runs, so values replaced through setSid apply to the next URL.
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

public class GetProvinceConnectorHelper implements ConnectorHelper{
    public  String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

    private String mSid;
    private String mLoginEcode;
	
	public GetProvinceConnectorHelper(String sid,String ecode){
		mSid = sid;
		mLoginEcode = ecode;
	}
	
	/**
	 * Replaces both values together; passing an empty ecode drops the ecode parameter from the
	 * next URL.
	 */
	public void setSid(String sid,String ecode){
		mSid = sid;
		mLoginEcode = ecode;
	}
	
	@Override
	public String getApiUrl() {
        TaoApiRequest apiRequest = new TaoApiRequest();
        apiRequest.addParams("v", null);
        apiRequest.addParams("api", "com.taobao.mtop.deliver.getProvince");
        if(!TaoToolBox.isEmpty(mLoginEcode)){
        	apiRequest.addParams("ecode",  mLoginEcode);
        }
        apiRequest.addDataParam("sid", mSid);
        String urlStr = apiRequest.generalRequestUrl(baseUrl);
        return urlStr;
	}

	@Override
	public Object syncPaser(byte[] data) {
		Result result = ResultParser.parse(data);
		try{
			JSONObject jsonObject = (JSONObject)result.getData();
			// The array key here is the literal "province", unlike the childDivision key used for
			// child lookups, but each entry is read with the same field names.
			JSONArray array = jsonObject.getJSONArray("province");
			int length = array.length();
			ArrayList<DivisionInfo>list = new ArrayList<DivisionInfo>();
			for(int index=0;index<length;index++){
				DivisionInfo divisionInfo = new DivisionInfo();
				JSONObject obj = array.getJSONObject(index);
				if(obj.has("divisionCode"))
					divisionInfo.setDivisionCode(obj.getString("divisionCode"));
				// An entry without isLeaf gets "0"; a missing code or name stays unset.
				if(obj.has("isLeaf"))
					divisionInfo.setIsLeaf(obj.getString("isLeaf"));
				else{
					divisionInfo.setIsLeaf("0");
				}
				if(obj.has("divisionName"))
					divisionInfo.setDivisionName(obj.getString("divisionName"));
				
				list.add(divisionInfo);
			}
			result.setData(list);
		}catch(Exception e){
			result.setErrCode("DATA_ERROR");
			result.setErrStr("数据解析出错");
		}		
		return result;
	}
}
