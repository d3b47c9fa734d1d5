/*
 * Builds the upload and gc endpoint URLs with query parameters for app key, version, channel,
 * device id, timestamp and a request signature. The signature comes from a security-check class
 * loaded by reflection when config enables security and loading succeeds; otherwise it comes from
 * the native NDKUtils.S call as hex. The constructor caches config, device info and SDK config,
 * and when security is enabled it also caches the reflective handles. buildUrl reads these cached
 * values on every call, and the first call with a usable app secret also adds a digest of that
 * secret as "dd".
 */
package com.taobao.statistic.core;

import android.content.ContextWrapper;

import org.garnevio.android.library.device.DeviceInfo;
import com.taobao.statistic.lifecycle.ModuleBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.garnevio.android.utils.DigestUtils;
import org.garnevio.android.utils.EncodeUtils;
import org.garnevio.android.utils.NDKUtils;
import org.garnevio.thirdparty.common.codec.binary.StringEncoding;

public class SignedUrlBuilder extends ModuleBase {

	public SignedUrlBuilder(StatisticEngine engine) {
		super(engine);
		this.config = engine.getConfigManager();
		this.deviceInfo = engine.getDeviceInfo();
		this.sdkConfig = engine.getSdkConfig();
		this.securityEnabled = this.config.isSecurityEnabled();
		if (this.securityEnabled) {
			this.initSecurityCheck();
		}
	}

	/**
	 * Works in two stages. The first resolves the class, the one-argument method and an instance
	 * built from the engine context; any failure is logged and leaves these fields null, so sign
	 * uses the native path. The second stage runs only if the class was found and looks up the
	 * variant that also takes a data context; if it fails, signWithSecurityJni falls back to the
	 * one-argument call.
	 */
	private void initSecurityCheck() {
		Class<?> checkClz = null;
		try {

			checkClz = Class.forName("com.taobao.securityjni.SecurityCheck");

			this.checkSignatureMethod = checkClz.getMethod(
					"getCheckSignature", String.class);

			Constructor<?> constructor = checkClz
					.getConstructor(ContextWrapper.class);

			Object[] params = new Object[] { (ContextWrapper) this.engine.getContext() };

			this.securityCheckInstance = constructor.newInstance(params);
		} catch (Throwable e) {
			TbsLogger.logVerbose(1, "initSecurityCheck", e

			.getMessage());
		}

		if (checkClz != null) {
			try {

				this.dataContextClass = Class
						.forName("com.taobao.securityjni.tools.DataContext");

				this.checkSignatureWithDataMethod = checkClz.getMethod(
						"getCheckSignature", String.class,
						this.dataContextClass);

			} catch (Throwable e) {
				TbsLogger.logVerbose(1, "initSecurityCheck", e

				.getMessage());
			}
		}
	}

	/**
	 * If building from the configured URL throws, the default endpoint is used instead; an
	 * encoding error from that second attempt still propagates.
	 */
	public String getUploadUrl() throws UnsupportedEncodingException {
		String url;
		try {
			url = this.buildUrl(this.engine.getSdkConfig().getUploadUrl());
		} catch (Exception e) {
			url = this.buildUrl("http://stats.example/rest/ur");
		}
		return url;
	}

	/**
	 * Has no fallback, unlike getUploadUrl.
	 */
	public String getGcUrl() throws UnsupportedEncodingException {
		String url = this.buildUrl(this.engine.getSdkConfig().getGcUrl());
		return url;
	}

	private String buildUrl(String rawUrl) throws UnsupportedEncodingException {
		String appKey = this.config.getAppKey();
		String channel = this.config.getChannel();
		String appVersion = this.deviceInfo.getAppVersion();
		String vCode = this.config.getSubChannel();
		String platform = this.deviceInfo.getPlatform();
		String sdkVersion = this.sdkConfig.getSdkVersion();
		String utdid = this.deviceInfo.getUtdid();
		// The same timestamp string is passed to the signer and sent as the t parameter.
		String timestamp = String.valueOf(System.currentTimeMillis());

		String sign = this.sign(appKey, channel, appVersion, platform,
				sdkVersion, utdid, timestamp, "2.0", vCode);
		String dd = "-";

		// the sign key is fetched once; "dd" is only filled in while it is being fetched
		if (this.signKey == null || this.signKey.length() == 0) {
			// An empty secret is still digested but leaves signKey empty, so every later call
			// fetches it again; a null secret keeps dd as "-".
			if (this.config != null) {
				this.signKey = this.config.getAppSecret();
			}

			if (this.signKey != null) {
				dd = EncodeUtils.encode(DigestUtils.digest((this.signKey
						.getBytes("UTF-8"))));
				if (dd == null) {
					dd = "";
				}
			}
		}

		// Uses URLEncoder's one-argument form, which encodes with the platform default charset.
		String enAppKeyParam = this.encodeParam(appKey);
		String enAvParam = this.encodeParam(appVersion);
		String enCParam = this.encodeParam(channel);
		String enSParam = this.encodeParam(sign);
		String enDParam = this.encodeParam(utdid);

		// v is always "2.0" and u is always empty; sv, p and t are inserted without encoding, and
		// dd is "-" on calls made after the key is cached.
		return String
				.format("%s?ak=%s&av=%s&c=%s&v=%s&s=%s&d=%s&sv=%s&p=%s&t=%s&u=%s&dd=%s",
						rawUrl, enAppKeyParam, enAvParam, enCParam, this
								.encodeParam("2.0"), enSParam, enDParam,
						sdkVersion, platform, timestamp, "",
						URLEncoder.encode(dd, "UTF-8"));
	}

	private String encodeParam(String param) {
		return URLEncoder.encode(param);
	}

	/**
	 * Uses the reflective path only when security is enabled and both the method and the instance
	 * exist; in every other case it signs natively.
	 */
	private String sign(String appKey, String channel, String appVersion,
			String platform, String sdkVersion, String utdid, String timestamp,
			String version, String vCode) {
		if (this.securityEnabled && this.checkSignatureMethod != null
				&& this.securityCheckInstance != null) {
			return this.signWithSecurityJni(appKey, timestamp);
		} else {
			return this.signWithNdk(appKey, channel, appVersion, platform,
					sdkVersion, utdid, timestamp, version, vCode);
		}
	}

	/**
	 * Converts each field to UTF-8 bytes for the native call and hex-formats the result with two
	 * lowercase digits per byte, so bytes {0x0a, 0xff} become "0aff". Any Throwable leaves the
	 * data null and gives an empty signature.
	 */
	private String signWithNdk(String appKey, String channel,
			String appVersion, String platform, String sdkVersion,
			String utdid, String timestamp, String version, String vCode) {
		byte[] sign_data = null;
		try {
			sign_data = NDKUtils.S(

			StringEncoding.toBytes(appKey, "UTF-8"),

			StringEncoding.toBytes(channel, "UTF-8"),

			StringEncoding.toBytes(appVersion, "UTF-8"),

			StringEncoding.toBytes(platform, "UTF-8"),

			StringEncoding.toBytes(sdkVersion, "UTF-8"),

			StringEncoding.toBytes(utdid, "UTF-8"),

			StringEncoding.toBytes(timestamp, "UTF-8"),

			StringEncoding.toBytes(version, "UTF-8"),

			StringEncoding.toBytes(vCode, "UTF-8"));

		} catch (Throwable ie) {

		}

		StringBuffer sb = new StringBuffer();
		if (sign_data != null) {
			int len = sign_data.length;
			for (int ii = 0; ii < len; ii++) {
				sb.append(String.format("%02x", sign_data[ii]));
			}
		}
		return sb.toString();
	}

	/**
	 * Prefers the two-argument form, passing a data context built from 0 and the app key's
	 * default-charset bytes; otherwise it signs the timestamp alone. A null or non-String result,
	 * or any Throwable, gives "".
	 */
	private String signWithSecurityJni(String appKey, String timestamp) {
		String sign = "";
		try {

			Object result = null;
			if (this.checkSignatureWithDataMethod != null
					&& this.dataContextClass != null) {
				Constructor<?> ct = this.dataContextClass.getConstructor(
						Integer.class, Object.class);
				Object dcObj = ct.newInstance(0, appKey.getBytes());
				Object[] params = new Object[] { timestamp, dcObj };
				result = this.checkSignatureWithDataMethod.invoke(
						this.securityCheckInstance, params);
			} else {
				Object[] params = new Object[] { timestamp };
				result = this.checkSignatureMethod.invoke(

				this.securityCheckInstance, params);
			}
			TbsLogger.logVerbose(1, "getSignPublic", "t:" + timestamp
					+ ", sign:" + result);
			sign = result == null
					|| !(result instanceof String) ? "" : (String) result;
		} catch (Throwable e) {

			TbsLogger.logVerbose(1, "getSignPublic", e.getMessage());
		}
		return sign;
	}

	private ConfigManager config = null;
	private DeviceInfo deviceInfo = null;
	private SdkConfig sdkConfig = null;

	/**
	 * Null when the security-check class is unavailable, which makes sign use the native path.
	 */
	private Method checkSignatureMethod = null;

	private Method checkSignatureWithDataMethod = null;
	private Object securityCheckInstance = null;

	private Class<?> dataContextClass = null;
	private boolean securityEnabled = false;
	/**
	 * App secret cached by the first buildUrl call that gets a non-empty value.
	 */
	private String signKey = null;
}
