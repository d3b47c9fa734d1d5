/*
 * First step of the login-timeout probe. If the request succeeds, a loginTimeOutEvent is recorded
 * on the owner's record, chosen by IMChannel.sAppId. If it fails, TaobaoProbeCallback tries a
 * second site.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

class BaiduProbeCallback implements  ResultCallback2{
    final LoginTimeoutProbe mProbe;

    BaiduProbeCallback(LoginTimeoutProbe probe){
        mProbe=probe;
    }
	@Override
	public void onSuccess(Object... values) {
		if(IMChannel.sAppId==2)
		  mProbe.mOwner.recordEvent("loginTimeOutEvent",DegradeManager2.DegradeRecord.TYPE_WANGXINAPK);
		else
		  mProbe.mOwner.recordEvent("loginTimeOutEvent",DegradeManager2.DegradeRecord.TYPE_SDK);
	}

	@Override
	public void onProgress(int progress) {
		 
	}

	@Override
	public void onError(int code, String info) {
		// The second attempt keeps this callback as its parent, so it reaches the same owner
		// through mProbe.
		ResultCallback2 callback=new TaobaoProbeCallback(this);
		WxApiClient.getInstance().asyncGetRequest("http://www.taobao.com", callback);
	}
}
