/*
 * Handles the response to DegradeManager2's strategy request. Either outcome clears the owner's
 * mRequesting. A single string response with retcode 0 stores sdk, logintype and guide in the
 * owner and in prefs, then refreshes the owner's status.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

import org.json.JSONException;
import org.json.JSONObject;

class DegradeRequestCallback implements ResultCallback2{
    final DegradeManager2 mOwner;

    DegradeRequestCallback(DegradeManager2 owner){
         mOwner=owner;
    }
	@Override
	public void onSuccess(Object... objs) {
		mOwner.mRequesting=false;
		if(objs!=null){
			if(objs.length==1){
				try{
				    TbsEventReporter.commitTBSEvent(IMChannel.sAppId,24215,"合体","降级_getDegradeSuccess");
					String result=(String)objs[0];
					Logger3.d(DegradeManager2.TAG, (String)objs[0]);
					// The fetch time is saved before parsing, so another retcode or bad JSON still
					// postpones the next fetch by a day.
					mOwner.mLastFetchTime=System.currentTimeMillis();
					PrefsUtils.setLongPrefs("last_get_degrateinfo_time_v2",mOwner.mLastFetchTime);
					JSONObject jobj=new JSONObject(result);
			        int ret=jobj.getInt("retcode");
			        if(ret==0){
			        	//接口访问成功
			        	mOwner.mSdkDegradeFlags=jobj.getInt("sdk");
			        	PrefsUtils.setIntPrefs("degrade_from_server", mOwner.mSdkDegradeFlags);
				        
						mOwner.mLoginTypeFromServer=jobj.getInt("logintype");
				        PrefsUtils.setIntPrefs("logintype_from_server", mOwner.mLoginTypeFromServer);
				        
				        mOwner.mGuideFromServer=jobj.getInt("guide");
				        PrefsUtils.setIntPrefs("showguide_from_server", mOwner.mGuideFromServer);
				        
				        mOwner.refreshStatus();
			        }
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onProgress(int progress) {
		 
	}

	@Override
	public void onError(int code, String info) {
		// No fetch time is saved here, so the next status check may send a new request.
		mOwner.mRequesting=false;
		 TbsEventReporter.commitTBSEvent(IMChannel.sAppId,24215,"合体","降级_getDegradeFailed"); 
	}
}
