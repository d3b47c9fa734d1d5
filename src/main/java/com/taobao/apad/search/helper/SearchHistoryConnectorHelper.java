/*
 * Sends a search-history request and wraps the parsed reply. preProcess expects inputObj to be a
 * HistorySelectRequest, uses its toString() as the base URL, and then lets the parent build the
 * request. syncPaser logs any parse exception and returns null. object2ApiResult maps a BaseOutDo
 * to code 200 with "SUCCESS" and maps anything else to -1000.
 */
package com.taobao.apad.search.helper;

import android.taobao.apirequest.BaseOutDo;
import android.taobao.util.TaoLog;

import com.taobao.apad.search.net.HistorySelectRequest;
import com.veltara.apirequest.ApiResultX;
import com.veltara.apirequest.MTOPConnectorHelper;
import com.veltara.apirequest.MTaoApiRequest;

public class SearchHistoryConnectorHelper extends MTOPConnectorHelper{

    public SearchHistoryConnectorHelper(Class clsz,String baseUrl) {
		super(clsz, baseUrl);
	}

    @Override
    public MTaoApiRequest preProcess(){
    	HistorySelectRequest apiRequest = (HistorySelectRequest)inputObj;
    	// Assigned before super.preProcess() runs, so the parent sees the URL taken from the
    	// request object.
    	baseUrl = apiRequest.toString();
    	return super.preProcess();
    }
	
	@Override
	public Object syncPaser(byte[] all)
	{
		Object tDo = null;
		
		try{
			tDo = super.syncPaser(all);
			
		} catch(Exception e){
			
			// When the parent throws, tDo stays null and the caller gets the -1000 result.
			TaoLog.Loge("SearchHistoryConnectorHelper", "syncPaser(byte[] all):"+e.toString());
		}
		
		return tDo;
	}
	
	@Override
	protected ApiResultX object2ApiResult(Object tOutDo)
	{
		ApiResultX result = null;
		
		if(tOutDo!=null&&(tOutDo instanceof BaseOutDo)){
			BaseOutDo outDo = (BaseOutDo)tOutDo;

			result = new ApiResultX(200);
			result.data = outDo;
			result.errCode = "SUCCESS";
		} else {
			TaoLog.Loge("SearchHistoryConnectorHelper", "PARSE INPUT PARMA IS NULL ");
			result = new ApiResultX(-1000);
		}


		
		return result;
	}
}
