/*
 * Base payment and session support for seckill. It reports environment and switch flags, reads the
 * session id and user id from the userinfo preferences and decrypts them, and starts payment for
 * an order. toPay records tracking and builds a return URL carrying sid and TTID. For simple-pay
 * orders it tries native pay through reflection; otherwise it switches to panel 19 with that URL.
 * Subclasses supply the remaining SeckillApiBase members, including toLogin.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.taobao.common.SDKConfig;
import android.taobao.util.Base64;
import android.taobao.util.DESede;
import android.taobao.util.StringUtils;
import android.text.TextUtils;

import com.taobao.sdk.seckill.bean.DetailSecKillOrderBean;
import com.taobao.securityjni.tools.PhoneInfo;
import com.taobao.wswitch.business.ConfigContainer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

public abstract class SeckillPayment extends SeckillApiBase {
	public static final int ID_ALIPAY = 19;
	public static final String Alipay_URL = "alipay_url";

	/**
	 * Caches the decrypted session id after the first successful read. storage is opened lazily
	 * from the current activity and reused after that.
	 */
	private String sid;
	private SharedPreferences storage;

	@Override
	public boolean isDaily() {
		// Searches for the configured base URL inside the fixed daily address, so the result is
		// true when the base URL equals that address or is part of it.
		return "http://api.daily.shop.example/rest/api3.do?".indexOf(SDKConfig.getInstance().getGlobalBaseUrl()) > -1;
	}

	@Override
	public boolean isCdn2Mtop() {
		return checkConfig("SecKill_CDN2MTOPDemote");
	}

	@Override
	public boolean isMtop2H5() {
		return checkConfig("SecKill_MTOP2H5Demote");
	}

	@Override
	public String getSid() {
		String realSid = null;
		// If no sid is stored or decryption fails, the field stays empty and the next call reads
		// preferences again.
		if (!TextUtils.isEmpty(this.sid)) {
			realSid = this.sid;
		} else {
			try {
				if (storage == null) {
					storage = SecKillManager.getInstance().getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
				}
				String encryptedSid = storage.getString("sid", null);

				if (encryptedSid != null) {
					this.sid = decrypt(encryptedSid);
					realSid = this.sid;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return realSid;

	}

	private String decrypt(String encrypt) {
		String value = null;
		if (!StringUtils.isEmpty(encrypt)) {
			try {
				// The key is the IMSI bytes from the current activity. The stored value is Base64
				// text decoded through ISO-8859-1, and the plain bytes are read back the same way.
				byte[] decryptMode = DESede.decryptMode(PhoneInfo.getImsi(SecKillManager.getInstance().getActivity()).getBytes(),
						Base64.decodeBase64(encrypt.getBytes("ISO-8859-1")));
				value = new String(decryptMode, "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return value;
	}

	@Override
	public String getUid() {

		String realUid = null;
		// Unlike getSid, nothing is cached and storage is opened outside any try, so a missing
		// activity throws to the caller.
		if (storage == null) {
			storage = SecKillManager.getInstance().getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		}

		String encryptedUid = storage.getString("userId", null);
		if (!TextUtils.isEmpty(encryptedUid)) {
			realUid = decrypt(encryptedUid);
		}

		return realUid;
	}

	@Override
	public void toPay(DetailSecKillOrderBean orderBean) {
		boolean backResult = false;

		orderBean.getAlipayOrderId().replace(",", ";");
		SeckillTracker.trackSeckillOrder(orderBean);

		// For example, nextUrl n?a=1, sid s and TTID t give n?a=1&sid=s&ttid=t&refer=tbc; a null
		// sid is written as null.
		String backUrl = String.format("%s&sid=%s&ttid=%s&refer=tbc", orderBean.getNextUrl(), getSid(), getTTID());

		if (orderBean.isSimplePay()) {
			try {
				backResult = this.nativePay(backUrl, orderBean);
			} catch (Exception e) {

			}
		}

		// Reached when the order is not simple-pay, or when native pay returned false or threw.
		// The literals 19 and alipay_url match ID_ALIPAY and Alipay_URL.
		if (!backResult) {
			if (orderBean.getNextUrl() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("alipay_url", backUrl);
				PanelManager.getInstance().switchPanelWithFinish(19, bundle);
			}
		}
	}

	public boolean nativePay(String url, DetailSecKillOrderBean orderBean) {
		boolean retBool = false;

		// the Alipay filter is optional, so it is reached through reflection
		try {
			Class<?> payFilterClass = Class.forName("com.taobao.tao.alipay.AlipayPayFilter");
			Method getInstance = payFilterClass.getMethod("getInstance", Activity.class);
			// getInstance is static, so the class object passed as target is ignored. Any failure,
			// including a null result, yields false.
			Object payFilterObj = getInstance.invoke(payFilterClass, SecKillManager.getInstance().getActivity());
			Object result = payFilterClass
					.getMethod("nativePayWithDefaultCallback", String.class, String.class, String.class, String.class, boolean.class).invoke(payFilterObj,
							orderBean.getSignStr(), orderBean.getBizOrderId(), orderBean.getBackUrl(), url, orderBean.isSimplePay());
			retBool = Boolean.parseBoolean(result.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retBool;

	}

	public boolean checkConfig(String key) {
		boolean b = false;
		try {
			String value = ConfigContainer.getInstance().getConfig("client_wswitch_12278902", key, "false");
			if (!TextUtils.isEmpty(value)) {
				// Only the exact lowercase text true turns a switch on. Missing keys default to
				// false, and exceptions also give false.
				b = "true".equals(value);
			}
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * Subclasses supply the login flow.
	 */
	@Override
	public abstract void toLogin();

}
