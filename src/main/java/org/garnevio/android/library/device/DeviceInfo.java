/*
 * Gathers device, locale and app details from the Android framework for one Context, plus access
 * and access-subtype strings that callers set and read back. Getters that use the context catch
 * any exception and return null instead of throwing. The Build and Locale getters read those
 * static values directly.
 */
package org.garnevio.android.library.device;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 设备信息
 */
public class DeviceInfo {

	private Context mContext;
	private final String macAddressKey = "mac_address";
	private String access = null;
	private String accessSubType = null;

	/**
	 * A null context leaves mContext null; the try-guarded getters then fail internally and return
	 * null.
	 */
	public DeviceInfo(Context mContext) {
		super();
		if (mContext != null)
			this.mContext = mContext;
	}

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public String getAccessSubType() {
		return accessSubType;
	}

	public void setAccessSubType(String accessSubType) {
		this.accessSubType = accessSubType;
	}

	/**
	 * 取不到时返回null
	 */
	public String getAppVersion() {
		try {
			// Reads versionName from this app's own package info; flag 0 asks for no extra data.
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public String getCarrier() {
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing telephony service makes this line throw, and the catch turns that into
			// null.
			return tm.getNetworkOperatorName();
		} catch (Exception e) {
			return null;
		}
	}

	public String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public String getCpu() {
		return Build.CPU_ABI;
	}

	/**
	 * Android ID，取不到时返回null
	 */
	public String getDeviceId() {
		try {
			return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			return null;
		}
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getImei() {
		// Delegates to unnamed.DeviceInfo with the stored context, which may be null.
		return unnamed.DeviceInfo.getImei(mContext);
	}

	public String getImsi() {
		return unnamed.DeviceInfo.getImsi(mContext);
	}

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getPlatform() {
		return "Android";
	}

	/**
	 * 宽*高，取不到时返回null
	 */
	public String getResolution() {
		try {
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// Width comes first, then height: metrics of 1080 by 1920 give "1080*1920".
			return dm.widthPixels + "*" + dm.heightPixels;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 本应用进程的uid
	 */
	public String getUid() {
		// The calling process's Linux uid as a decimal string, e.g. 10057 gives "10057".
		return String.valueOf(Process.myUid());
	}

	public String getUtdid() {
		return unnamed.DeviceInfo.getUtdid(mContext);
	}
}
