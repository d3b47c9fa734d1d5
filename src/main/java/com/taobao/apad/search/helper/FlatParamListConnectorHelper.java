/*
 * Builds an MTOP list request from the input object and the Parameter given to setParam, then
 * turns the raw response bytes into a result object. preProcess converts inputObj with
 * ReflectUtil, adds every key-value pair of mParam, and adds "sid" when a new session id exists.
 * syncPaser marks a PageDataObject that holds data as "SUCCESS". object2ApiResult maps any
 * BaseOutDo to code 200 and anything else, including null, to -1000. setParam must be called
 * before preProcess for its pairs to be sent.
 */
package com.taobao.apad.search.helper;

import android.taobao.apirequest.BaseOutDo;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.ApiResultX;
import com.veltara.apirequest.MTOPListConnectorHelper;
import com.veltara.apirequest.MTaoApiRequest;
import com.veltara.apirequest.ReflectUtil;
import com.veltara.common.dataobject.PageDataObject;
import com.veltara.utils.Parameter;

public class FlatParamListConnectorHelper extends MTOPListConnectorHelper{
		private static final String TAG="FlatParamListConnectorHelper";

		
		public FlatParamListConnectorHelper(Class clsz,
				String baseUrl) {
			super(clsz, baseUrl);
		
		}

		@Override
		public MTaoApiRequest preProcess(){
 
		   	
			MTaoApiRequest apiRequest = ReflectUtil.convert(inputObj,false);

		   	
		   	if (inputObj != null){
		   		// The default URL is filled in only when an input object exists; with a null
		   		// inputObj, baseUrl is left as it is.
		   		if (baseUrl == null|| baseUrl.trim().length()==0)
					baseUrl = defaultBaseUrl;
		   	}
		   	if(mParam!=null)
				apiRequest.addParams(mParam.getKeyValueArray());
		   	// The session id is sent either when there is no input object or when needSession says
		   	// this input requires one.
		   	if (mNewSid != null && (inputObj == null || needSession(inputObj)))
		   	{
		   		apiRequest.addParams("sid", mNewSid);
		   	}
		   	
		   	return apiRequest;
		 }
		@Override
		public void setParam(Parameter param){
			this.mParam=param;
		}
		@Override
		public Object syncPaser(byte[] all)
		{
			Object tDo = null;
			
			try{
				tDo = super.syncPaser(all);
				
				// Only a page with at least one data entry is marked "SUCCESS"; an empty page
				// keeps whatever code the parser set.
				if(tDo != null && tDo instanceof PageDataObject){
					if(((PageDataObject)tDo).data != null && ((PageDataObject)tDo).data.length > 0){
						//有数据时标记为成功
						((PageDataObject)tDo).errorCode = "SUCCESS"; 
					}
				}
				
			} catch(Exception e){
				
				TaoLog.Loge(TAG, "syncPaser(byte[] all):"+e.toString());
				// On a parse failure the result is null, which object2ApiResult turns into a -1000
				// result.
				tDo = null;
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
				TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL ");
				result = new ApiResultX(-1000);
			}
			
			return result;
		}

}
