/*
 * Parses a UTF-8 login response through ApiResponse and, on success, copies the optional fields of
 * its data object into public fields. The error code and info are copied whatever the outcome. If
 * any step throws, the fields already set stay and the code becomes UNKNOWERR.
 */
package com.taobao.android.ssologin;

import android.taobao.apirequest.ApiResponse;
import android.taobao.util.StringEscapeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaoSsoLoginResult extends SsoLoginResult {
	public String mSid = null;
	public String mTopsession= null;
	public String mNick = null;
	public String mEcode = null;
	public String mUserid = null;
	public String mLoginTime = null;
	public boolean mIsSuccess = false;
	public String[] mCookie = null;
	
	public static final String SERVICE_BUSY_INFO = "service busy";
	public static final String UNKNOWERR = "unknow_err";

	public static class Cookie {
		public String mName;
		public String mValue;
		public String mDomain;
		public int mVersion;
		public boolean mSecure;
		public int  mMaxAge;
	}
	
	@Override
	public boolean isSuccess() {
		return mIsSuccess;
	}
	
	/**
	 * Always returns a new result, never null; a thrown exception is caught and shows up only as
	 * mRetCode UNKNOWERR.
	 */
	public static TaoSsoLoginResult parser(byte[] netResult) {
		TaoSsoLoginResult result = new TaoSsoLoginResult();
		
		try {
			String encoding = "utf-8";
			String apiResultForm =  new String(netResult, encoding);
			
			ApiResponse apiResponse = new ApiResponse();
			
			if (apiResponse.parseResult(apiResultForm).success) {
				result.mIsSuccess = true;
				JSONObject dataJson = apiResponse.data;
				if (dataJson.has("sid")) {
					result.mSid = dataJson.getString("sid");
				}
				if (dataJson.has("loginTime")) {
					result.mLoginTime = dataJson.getString("loginTime");
				}
				if (dataJson.has("nick")) {
					// Only the nick is HTML-unescaped; the other fields are stored as received.
					result.mNick =  StringEscapeUtil.unescapeHtml(dataJson.getString("nick"));
				}
				if (dataJson.has("ecode")) {
					result.mEcode = dataJson.getString("ecode");
				}
				if (dataJson.has("topSession")) {
					result.mTopsession = dataJson.getString("topSession");
				}
				if (dataJson.has("userId")) {
					result.mUserid = dataJson.getString("userId");;
				}
				// An absent key leaves mCookie null and an empty array gives a zero-length array;
				// otherwise cookie[i] holds loginCookie element i.
				if (dataJson.has("loginCookie")) {
					JSONArray cookieJson = dataJson.getJSONArray("loginCookie");
					String[] cookie = new String[cookieJson.length()];
					for(int i = 0; i < cookieJson.length(); ++i) {
						cookie[i] =  new String(cookieJson.getString(i));
					}
					result.mCookie = cookie;
				}
			}
			
			// Copied even when parsing reported failure, so callers can read the server's error
			// code and info.
			result.mRetCode = apiResponse.errCode;
			result.mRetInfo = apiResponse.errInfo;
		} catch (Exception e) {
			e.printStackTrace();
			
			result.mRetCode = UNKNOWERR;
		}
		
		return result;
	}
}
