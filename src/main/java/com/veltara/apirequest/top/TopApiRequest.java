/*
 * Builds a signed request URL from sorted parameters. Callers add key/value pairs, then
 * generalRequestUrl adds fixed and device parameters, signs the whole map, and appends every pair
 * URL-encoded. Signing uses the shared static signer, or the app secret when there is no signer or
 * it returns an empty result. Pairs added after a URL is built are not in that URL, and a second
 * call re-signs with a new timestamp.
 */
package com.veltara.apirequest.top;

import android.taobao.common.SDKConfig;
import android.taobao.common.SDKConstants;
import android.taobao.common.TaoToolBox;
import android.taobao.common.i.ISign;
import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;
import com.veltara.apirequest.ApiRequest;
import com.veltara.apirequest.MTOPConnectorHelper;
import android.taobao.util.Base64;
import android.taobao.util.PhoneInfo;
import android.taobao.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class TopApiRequest extends ApiRequest {

	/**
	 * Static, so one signer serves every instance; while it is null, every URL is signed locally.
	 */
	private static ISign mSign;
	private MTOPConnectorHelper.DataStrConvertor mConvertor;

	public void setConvertor(MTOPConnectorHelper.DataStrConvertor convertor) {
		this.mConvertor = convertor;
	}

	/**
	 * Sorted keys give the signer and the URL loop the same pair order.
	 */
	protected TreeMap<String, String> params = new TreeMap<String, String>();

	@Override
	public String generalRequestUrl(String url) {
		StringBuffer urlSB = new StringBuffer();
		// put replaces existing keys, so these fixed values override caller values with the same
		// names.
		this.addParams("app_key", SDKConfig.getInstance().getGlobalAppkey());
		this.addParams("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()));
		this.addParams("format", "json");
		this.addParams("sign_method", "md5");
		String imeiimsi = PhoneInfo.getImei(SDKConfig.getInstance()
				.getGlobalContext());
		String imeiimsiimsi = PhoneInfo.getImsi(SDKConfig.getInstance()
				.getGlobalContext());
		// getBytes uses the platform default charset before Base64 encoding.
		String imeiimsiStr = new String(Base64.encodeBase64(imeiimsi.getBytes()));
		String imeiimsiimsiStr = new String(Base64.encodeBase64(imeiimsiimsi.getBytes()));
		this.addParams("imei",imeiimsiStr);
		this.addParams("imsi",imeiimsiimsiStr);
		this.addParams("ttid", "200001@taobao_android_3.4.6");

		// fall back to the local signing with the app secret when the signer fails
		String sign = null;
		if (mSign != null) {
			sign = mSign.getSign(params);
			if (StringUtils.isEmpty(sign)) {
				String signlog = params.get("api") + " : sign failed";
				TaoLog.Loge("tag_sign", signlog);
				TBS.Ext.commitEvent("tag_sign", SDKConstants.ID_PAGE_SIGN_STAT, signlog);
				sign = TaoToolBox.sign(params, SDKConfig.getInstance()
						.getGlobalAppSecret());
			}
		} else {
			sign = TaoToolBox.sign(params, SDKConfig.getInstance()
					.getGlobalAppSecret());
		}
		// Both arrays come from the same sorted map, so index i pairs each key with its value.
		int count = this.params.size();
		Object[] keys = this.params.keySet().toArray();
		Object[] values = this.params.values().toArray();
		// The sign is appended straight after url without a separator or encoding, so url must
		// already end with "?" or "&".
		urlSB.append(url)
				.append("sign=").append(sign);
		for (int i = 0; i < count; i++) {
			urlSB.append("&")
					.append((String) keys[i])
					.append("=")
					.append(encodeValue((String) values[i]));
		}
		// This catches spaces left in url and sign, which were not encoded.
		return urlSB.toString().replace(" ", "%20");
	}

	@Override
	public void addParams(String key, String value) {
		// A pair with a null key or null value is dropped silently.
		if (key != null && value != null) {
			this.params.put(key, value);
		}
	}

	/**
	 * Each element must be a Map.Entry with String key and value, or the casts throw
	 * ClassCastException.
	 */
	public void addParams(Object[] entrys) {
		if (entrys != null) {
			for (int i = 0; i < entrys.length; i++) {
				this.addParams(
						(String) ((Map.Entry<?, ?>) entrys[i]).getKey(),
						(String) ((Map.Entry<?, ?>) entrys[i]).getValue());
			}
		}
	}

	private static String encodeValue(String value) {
		try {
			// URLEncoder turns a space into "+", so "a b" becomes "a+b" and then "a%20b".
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public static void setISign(ISign sign) {
		TopApiRequest.mSign = sign;
	}

}
