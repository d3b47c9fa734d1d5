/*
 * Builds signed request URLs. Plain parameters go into the inherited params map, while data
 * parameters collect in dataParams and are folded into one data parameter. generalRequestUrl then
 * adds device and time fields, a signature and a version, and hands off to ApiRequest. Every
 * overload funnels into the six-argument form. imei and imsi are static and are filled only by
 * init, so they stay null until init runs. Both maps keep their entries across calls until
 * resetParams clears them.
 */
package com.veltara.apirequest;

import android.content.Context;
import android.content.ContextWrapper;
import android.taobao.common.SDKConfig;
import android.taobao.common.SDKConstants;
import android.taobao.common.TaoSDK;
import android.taobao.common.i.ISign;
import android.taobao.deviceid.DeviceIDManager;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.securityjni.SecBody;
import com.taobao.statistic.TBS;
import android.taobao.util.PhoneInfo;
import android.taobao.util.TaoApiSign;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ServerTimeSync;

public class TaoApiRequest extends ApiRequest
{
	private static String imei;
	private static String imsi;
	/**
	 * Signer shared by all requests, set through setISign; without it, signing relies on the
	 * global app secret.
	 */
	private static ISign mSign;
	protected HashMap<String, String> dataParams = new HashMap<String, String>();


	public static void init(Context ctx) {
		imei = PhoneInfo.getImei(ctx);
		imsi = PhoneInfo.getImsi(ctx);
	}

	/**
	 * Each element must be a Map.Entry with String key and value, as entrySet().toArray() yields;
	 * anything else throws ClassCastException.
	 */
	public void addParams(Object[] obj)
	{
		if (obj != null) {
			for (int i = 0; i < obj.length; i++)
				addParams((String)((Map.Entry)obj[i]).getKey(), (String)((Map.Entry)obj[i]).getValue());
		}
	}

	public void addDataParam(Object[] objs)
	{
		if (objs != null) {
			for (int i = 0; i < objs.length; i++)
				addDataParam((String)((Map.Entry)objs[i]).getKey(), (String)((Map.Entry)objs[i]).getValue());
		}
	}

	public void addDataParam(Map<String, String> params)
	{
		if (params != null)
			addDataParam(params.entrySet().toArray());
	}

	/**
	 * Null keys or values are dropped, and a repeated key overwrites the earlier value.
	 */
	public void addDataParam(String key, String value) {
		if ((key != null) && (value != null))
			this.dataParams.put(key, value);
	}

	public void resetParams()
	{
		this.params.clear();
		this.dataParams.clear();
	}

	public String generalRequestUrl(boolean needWUA, String apiName) {
		return generalRequestUrl(apiName, true, false, 0L, needWUA);
	}

	public String generalRequestUrl(boolean needWUA, String apiName, boolean needEcode) {
		return generalRequestUrl(apiName, needEcode, false, 0L, needWUA);
	}

	public String generalRequestUrl(boolean needWUA, String apiName, boolean needEcode, String ttid) {
		return generalRequestUrl(apiName, needEcode, false, 0L, needWUA, ttid);
	}

	/**
	 * Signs by default, using server time and no WUA value.
	 */
	@Override
	public String generalRequestUrl(String apiName) {
		return generalRequestUrl(apiName, true);
	}

	public String generalRequestUrl(String apiName, boolean needEcode) {
		return generalRequestUrl(apiName, needEcode, false, 0L, false);
	}
	
	private void _addParamTo(String key, String value, HashMap<String, String> dic)
	{
		if ((key != null) && (value != null))
			dic.put(key, value);
	}

	/**
	 * Returns the signature to send. With a signer but no app secret, the signer's value is used.
	 * With both, each signature fills in for the other when empty, and any emptiness or mismatch
	 * is logged and reported, with the app-secret signature winning. Without a signer, only the
	 * app secret can sign; with neither, the result is null.
	 */
	String doSign(String apiName, HashMap<String, String> taoapipars) {

		String old_sign = null;
		String mapi = taoapipars.get("api");
		String custom_sign = null;
		TaoSDK.waitInit();// 确保taosdk已经完成初始化
		if(mSign != null) {
			// The signer sees the map before appSecret is added to it.
			custom_sign = mSign.getSign(taoapipars);
			if( TextUtils.isEmpty(SDKConfig.getInstance().getGlobalAppSecret())) {
				old_sign = custom_sign;
			} else {
				_addParamTo("appSecret", SDKConfig.getInstance().getGlobalAppSecret(), taoapipars);
				old_sign = TaoApiSign.getSign(taoapipars);
				// logger to sign
				String exception = null;
				if(TextUtils.isEmpty(custom_sign) && TextUtils.isEmpty(old_sign))
				{
					exception = "api="+mapi+"  two signs value are null ";
					old_sign = null;
				}else if(TextUtils.isEmpty(custom_sign))
				{
					exception = "api="+mapi+" customSign is null --- oldSign=="+old_sign;
					custom_sign = old_sign;
				}else if(TextUtils.isEmpty(old_sign))
				{
					exception = "api="+mapi+" old sign is null --- customSign=="+custom_sign;
					old_sign = custom_sign;
				}else {
					if( !(old_sign.equals(custom_sign) ) )
					{
						exception = "  customSign != old sign  api="+mapi+"----customSign=="+custom_sign+"---old Sign=="+old_sign;
					}
				}

				if(!TextUtils.isEmpty(exception)) {
					TaoLog.Loge("tag_sign", exception);
					TBS.Ext.commitEvent("tag_sign", SDKConstants.ID_PAGE_SIGN_STAT, exception);
				}
			}
		} else {
			TaoLog.Logd("tag_sign", "mSign is null!");
			if( TextUtils.isEmpty(SDKConfig.getInstance().getGlobalAppSecret())) {

				String exception = "必须提供继承ISign接口的加签对象或者Appsecret"+mapi;
				TaoLog.Loge("tag_sign", exception );
			} else {
				TaoLog.Logd("tag_sign", "old sign method with appsecret ");
				_addParamTo("appSecret", SDKConfig.getInstance().getGlobalAppSecret(), taoapipars);
				old_sign = TaoApiSign.getSign(taoapipars);
			}
		}

		return old_sign;
	}

	public String generalRequestUrl(String apiName, boolean needEcode, boolean localed, long local_time) {
		return generalRequestUrl(apiName, needEcode, localed, local_time, false);
	}

	public String generalRequestUrl(String apiName, boolean needEcode, boolean localed, long local_time, boolean needWUA) {
		return generalRequestUrl(apiName, needEcode, localed, local_time, needWUA, null);
	}

	/**
	 * Identifying fields and the data parameter are added before signing. t is replaced with
	 * server time before signing, and appSecret and ecode are removed only afterwards, just before
	 * the URL is built.
	 */
	public String generalRequestUrl(String apiName, boolean needEcode, boolean localed, long local_time, boolean needWUA, String ttid) {
		//如果没有传递ttid进入，使用全局配置的ttid
		if(ttid == null ||TextUtils.isEmpty(ttid))
			addParams("ttid", SDKConfig.getInstance().getGlobalTTID());
		else
			addParams("ttid", ttid);
		addParams("imei", imei);
		addParams("imsi", imsi);
		
		String deviceID = DeviceIDManager.getInstance().getLocalDeviceID(SDKConfig.getInstance().getGlobalContext(), SDKConfig.getInstance().getGlobalAppkey());
		if(!TextUtils.isEmpty(deviceID))
		{
			addParams("deviceId", deviceID);
		}
		
		if (this.dataParams.size() > 0) {
			processDataParam();

		}
		if ((needEcode) && (!localed)) {
			// Server time is in milliseconds and dividing by 1000 gives seconds, so 12345678
			// becomes 12345.
			long unix_now = ServerTimeSync.instance().getCurrentTimeStamp() / 1000;
			if (this.params.containsKey("t"))
				this.params.remove("t");
			addParams("t", String.valueOf(unix_now));
			if(needWUA)
			{
				// The WUA value is derived from the same timestamp string sent as t.
				SecBody body = new SecBody((ContextWrapper)SDKConfig.getInstance().getGlobalContext());
				addParams("wua",body.getSecBodyData(String.valueOf(unix_now)));
			}
			addParams("appKey", SDKConfig.getInstance().getGlobalAppkey());
			super.addParams("sign", doSign(apiName, this.params));
		}
		// A localed request is never signed: it carries the caller's local_time as t and loses any
		// v. Other requests get v set to * only when none was given.
		if (localed) {
			addParams("t", String.valueOf(local_time));
			addParams("appKey", SDKConfig.getInstance().getGlobalAppkey());
			if (this.params.containsKey("v"))
				this.params.remove("v");
		}
		else {
			if (!this.params.containsKey("v"))
				this.params.put("v", "*");
			
		}
		
		if(this.params.containsKey("appSecret"))
		{
			this.params.remove("appSecret");
		}

		if(this.params.containsKey("ecode"))
		{
			this.params.remove("ecode");
		}
		
		return super.generalRequestUrl(apiName);
	}

	protected void processDataParam()
	{
		// Values stay strings, so key a with value 5 gives {"a":"5"}; MTaoApiRequest instead
		// inserts values raw.
		JSONObject jObj = new JSONObject(this.dataParams);
		String dataStr = jObj.toString();
		super.addParams("data", dataStr);
	}

	public static void setISign(ISign sign)
	{
		mSign = sign;
	}

	/**
	 * Fills the caller's map rather than params, with the given time as t. ecode is added only
	 * when requested and the provider returns a non-null value.
	 */
	void addSysParamBigPipe(HashMap<String, String> baseParams, long time, boolean need_ecode)
	{
		baseParams.put("appKey", SDKConfig.getInstance().getGlobalAppkey());
		baseParams.put("imei", imei);
		baseParams.put("imsi", imsi);
		baseParams.put("t", String.valueOf(time));

		if (need_ecode)
		{
			String eCode = SDKConfig.getInstance().getGlobalIEcodeProvider().getEcode();

			if (eCode != null)
				baseParams.put("ecode", eCode);
		}
	}
}
