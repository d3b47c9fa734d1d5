/*
 * SSO authentication parameters packed into a JSON string. Callers fill the fields through
 * setters, then packData writes them under fixed keys; unpackData parses nothing and returns 0.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SSO鉴权参数
 *
 */
public class SsoParam implements JsonPacker{
    /**
     * Defaults are empty strings, so unset values pack as ""; an unset timeStamp packs as "0".
     */
    private String deviceId="";
    private String appKey="";
    private String imei="";
    private String imsi="";
    private long timeStamp;
    private String sign="";
    private String ttid="";
    private String ssoToken="";// 为空时不打包
	@Override
	public String packData() {
        JSONObject object = new JSONObject();
        try {
			object.put("deviceId", deviceId);
			object.put("appKey", appKey);
			object.put("imei", imei);
			object.put("imsi", imsi);
			// The timestamp is sent as a string, not a JSON number.
			object.put("timestamp", String.valueOf(timeStamp));
			object.put("sign", sign);
			object.put("ttid", ttid);
			// The ssotoken key appears only when the token is non-empty.
			if(!TextUtils.isEmpty(ssoToken))
			    object.put("ssotoken", ssoToken);
		} catch (JSONException e) {
			// If a put fails, the JSON built so far is still returned.
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	public int unpackData(String bytes) {
		return 0;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setAppkey(String appkey) {
		this.appKey = appkey;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setTtid(String ttid) {
		this.ttid = ttid;
	}
	public void setSsoToken(String ssotoken){
		// In debug builds the token cannot be set while the WX service is bound; the call throws
		// IllegalAccessError instead.
		if(IMChannel.DEBUG && IMChannel.isBoundWXService()){
			throw new IllegalAccessError("ssotoken 不允许跨进程设置");
		}else{
		    this.ssoToken = ssotoken;
		}
	}

    @Override
    public String toString() {
        // ssoToken is left out of this text.
        return "SsoParam [mDeviceId=" + deviceId + ", mAppkey=" + appKey
                + ", mImei=" + imei + ", mImsi=" + imsi + ", mTimeStamp="
                + timeStamp + ", mSign=" + sign + ", ttid=" + ttid + "]";
    }
	
}
