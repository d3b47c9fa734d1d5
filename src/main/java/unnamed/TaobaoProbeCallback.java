/*
 * Second step of the login-timeout probe. Success records a loginTimeOutEvent on the record chosen
 * by IMChannel.sAppId, through the parent probe's owner; failure records nothing.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

class TaobaoProbeCallback implements ResultCallback2{
    final BaiduProbeCallback mParent;

    TaobaoProbeCallback(BaiduProbeCallback parent){
        mParent=parent;
    }

	@Override
	public void onSuccess(Object... arg0) {
		if(IMChannel.sAppId==2)
			mParent.mProbe.mOwner.recordEvent("loginTimeOutEvent",DegradeManager2.DegradeRecord.TYPE_WANGXINAPK);
		else
		    mParent.mProbe.mOwner.recordEvent("loginTimeOutEvent",DegradeManager2.DegradeRecord.TYPE_SDK);
	}

	@Override
	public void onProgress(int arg0) {
		
	}

	@Override
	public void onError(int arg0, String arg1) {
		
	}

}
