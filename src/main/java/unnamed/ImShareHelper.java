/*
 * Launches a fixed activity in the target app, carrying the caller's request Bundle plus the
 * sender name, package name, SDK version and a checksum. The checksum is the hex digest of the
 * package name followed by the sender. send returns true once startActivity returns without
 * ActivityNotFoundException; other exceptions propagate to the caller.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImShareHelper {

	private static final String TAG = ImShareHelper.class.getSimpleName();
	
	/**
	 * Send request to WW app
	 * @param from， who send request
	 * @param bundle， request data
	 * @return
	 * <li><b>true</b>: send request success</li>
	 * <li><b>false</b>: send request failed</li>
	 *
	 */
	public static boolean send(final Context	context,
								final String 			from,
								final Bundle 			bundle,
								final int 				versionCode) {
		Intent intent = null;
		boolean sendSuccess = false;
		
		// A null context or an empty sender rejects the send before any intent is built.
		if (context == null || TextUtils.isEmpty(from)) {
			Log.w(TAG, "send fail, invalid arguments");
			return false;
		}
		
		try {
			intent = new Intent();
			intent.setClassName("com.alibaba.mobileim",
						"com.alibaba.mobileim.ui.sharereceive.ThridAppShareReceiveActivity");
			
			// The request extras go in first, so the message_* keys written after them override
			// any entry of the same name from the bundle.
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			intent.putExtra("message_from", from);
			intent.putExtra("message_packagename", context.getPackageName());
			intent.putExtra("message_sdk_version", versionCode);
			intent.putExtra("message_check_sum", buildChecksum(context.getPackageName(), from));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			context.startActivity(intent);
			sendSuccess = true;
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, e);
		}
		
		return sendSuccess;
	}
	
	private static String buildChecksum(final String packageName, final String from) {
		String middlerV = null;
		StringBuffer buffer = new StringBuffer();
		
		if (packageName != null) {
			buffer.append(packageName);
		}
		buffer.append(from);
		
		// the digest is taken over the plain concatenation, not the buffer
		middlerV = packageName + from;
		return digest(middlerV);
	}
	
	/**
	 * Returns null for null input or when the algorithm is unavailable, and in that case the
	 * checksum extra is null.
	 */
	private static String digest(String oriStr) {
		if (oriStr != null) {
			try {
				MessageDigest messageDigest = MessageDigest.getInstance("");
				messageDigest.reset();
				messageDigest.update(oriStr.getBytes());
				return toHex(messageDigest.digest());
			} catch (NoSuchAlgorithmException e) {
				Log.w(TAG, e);
				e.printStackTrace();
			}
		}
		
		return null;
	}

	/**
	 * Writes each byte as two characters, high nibble first: for 0x3C this means index 3 and then
	 * index 12 of HEX_CHARS.
	 */
	private static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (int i= 0; i < bytes.length; i++) {
			// The masks stop sign extension of negative bytes, which keeps both indices in 0..15.
			builder.append(HEX_CHARS[(bytes[i] & 0xF0) >>> 4]);
			builder.append(HEX_CHARS[bytes[i] & 0x0F]);
		}
		
		return builder.toString();
	}
	
	final private static char[] HEX_CHARS = {  }; 
}
