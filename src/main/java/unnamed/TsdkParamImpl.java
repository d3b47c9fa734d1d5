/*
 * Implements SessionProvider by supplying the device id, server time, token and account nick and
 * sid, logging failures and returning null, or local time for the service time, when a lookup
 * fails.
 */
package unnamed;

import android.taobao.apirequest.SecurityManager;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.apad.business.AuthBusiness;

public class TsdkParamImpl implements SessionProvider{

	@Override
	public String getDeviceId() {
		String deviceId = null;
		try {
			deviceId = DeviceIdProvider2.instance().getDeviceId();
		} catch (Exception e) {
			TaoLog.Logw("TSDKParamImpl", "get local deviceId error：" + e.toString());
		}
		return deviceId;
	}

	@Override
	public String getServiceTime() {
		String serviceTime = null;
		try{
			serviceTime = ServerTimeUtil.getRemoteServerTime();
			if(!TextUtils.isEmpty(serviceTime)){
				// Drops the last three characters, so a 13-character time string becomes 10; a
				// value shorter than three characters makes substring throw, and the unshortened
				// value is then kept.
				serviceTime = serviceTime.substring(0, serviceTime.length() - 3);
			}
		}catch(Exception e){
			TaoLog.Logw("TSDKParamImpl", "getServiceTime：" + e.toString());
		}
		if(TextUtils.isEmpty(serviceTime)){
			TaoLog.Logw("TSDKParamImpl", "fetch remote service time fail then to user local time");
			serviceTime = ServerTimeUtil.getLocalTime();
		}
		return serviceTime;
	}

	@Override
	public String getTopToken(String appKey, String account) {
		// Each call fetches the service time again, so the token uses the time at the moment of
		// this call.
		return SecurityManager.getInstance().getLoginTopToken(appKey, getServiceTime(), account);
	}

	@Override
	public String getOldNick() {
		return (AuthBusiness.me().getTaoAccount() == null) ? null : AuthBusiness
				.me().getTaoAccount().nickname;
	}

	@Override
	public String getOldSid() {
		return (AuthBusiness.me().getTaoAccount() == null) ? null : AuthBusiness
				.me().getTaoAccount().sid;
	}

}
