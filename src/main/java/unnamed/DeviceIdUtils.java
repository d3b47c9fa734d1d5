/*
 * Supplies 15-character device identifiers that stay fixed once stored. Each getter first reads a
 * stored value. Only when that is empty does it ask TelephonyManager and keep the answer if it is
 * purely alphanumeric, otherwise falling back to a generated id. It then left-pads the id with
 * zeros to 15 characters and stores it, so later calls return the same string.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

public class DeviceIdUtils {

	public static String getImei(Context context) {
		String imei = SettingsStorage.read(SettingKey.DEVICE_IMEI2, "");
		if (imei == null || imei.length() == 0) {	
			try {
				TelephonyManager tm =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
				imei = sanitizeId(imei);
			} catch (SecurityException e) {
			}
			if (imei == null || imei.length() == 0) {
				imei = generateRandomId(15);
			}
			imei = imei.replaceAll(" ", "").trim();
			// Short ids get leading zeros, so "12345" becomes "000000000012345". Longer ids are
			// kept whole.
			while (imei.length() < 15) {
				imei = "0" + imei;
			}
			SettingsStorage.write(SettingKey.DEVICE_IMEI2, imei);
		}
		return imei.trim();
	}

	public static String getImsi(Context context) {
		String imsi = SettingsStorage.read(SettingKey.DEVICE_IMSI2, "");		
		if (imsi == null || imsi.length() == 0) {			
			try {
				TelephonyManager tm =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();
				imsi = sanitizeId(imsi);
			} catch (SecurityException e) {
			}
			if (imsi == null || imsi.length() == 0) {
				imsi = generateRandomId(15);
			}
			imsi = imsi.replaceAll(" ", "").trim();
			while (imsi.length() < 15) {
				imsi = "0" + imsi;
			}
			SettingsStorage.write(SettingKey.DEVICE_IMSI2, imsi);
		}
		return imsi;
	}

	/**
	 * 内部接口
	 * <p>
	 * 保证String只含字母和数字，如果不合格，返回空String。
	 */
	private static String sanitizeId(String id) {
		if (TextUtils.isEmpty(id) || !id.matches("^[A-Za-z0-9]+$")) {
			id = "";
		}
		return id;
	}

	private static String generateRandomId(int length) {
		Random random = new Random();

		long nowtime = System.currentTimeMillis();
		StringBuffer digstr = new StringBuffer();
		String digCode = "abcdefghigklmnopkrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ0123456789";
		String timeStr = Long.toString(nowtime);
		// Starts with the last five digits of the current millisecond time and adds length minus
		// five random characters from digCode, so a length of 15 gives 5 + 10 characters.
		digstr.append(timeStr.substring(timeStr.length() - 5));
		for (int i = 0; i < length - 5; i++) {
			digstr.append(digCode.charAt(random.nextInt(digCode.length())));
		}

		return digstr.toString();
	}
}
