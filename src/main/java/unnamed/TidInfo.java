package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.apad.core.APadApplication;

/**
 * 支付服务端下发的设备标识（tid及其clientKey），保存在应用私有的偏好文件中
 */
public class TidInfo {
	private static final String PREFS = "msp_tid";
	private static TidInfo instance;
	private String tid;
	private String clientKey;

	public static synchronized TidInfo getTidInfo() {
		if (instance == null) {
			instance = new TidInfo();
			SharedPreferences prefs = APadApplication.me().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			instance.tid = prefs.getString("tid", "");
			instance.clientKey = prefs.getString("client_key", "");
		}
		return instance;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public void save(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("tid", tid).putString("client_key", clientKey).commit();
	}

	/**
	 * 服务端要求重新分配时清除
	 */
	public static synchronized void delete() {
		APadApplication.me().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
		instance = null;
	}
}
