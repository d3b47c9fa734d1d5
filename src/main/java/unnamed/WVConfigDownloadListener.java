/*
 * Handles a config download for a WVConfig. It decodes the body as UTF-8, saves it when the config
 * says it needs saving, and stores the current time in ConfigStorage under the config's key prefix
 * plus "wv-time". isUpdating is cleared on every path, so the flag does not stay set after a
 * response: a missing response or body, success, or an encoding failure.
 */
package unnamed;

import android.taobao.windvane.config.WVConfig;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;

import java.io.UnsupportedEncodingException;

public class WVConfigDownloadListener extends HttpConnectListener<HttpResponse> {
	final WVConfig config;

	public WVConfigDownloadListener(WVConfig config) {
		this.config = config;
	}

	@Override
	public void onFinish(HttpResponse response, int rspCode) {

		if (null != response && null != response.getData()) {
			String content;
			try {
				content = new String(response.getData(), "utf-8");
				TaoLog.d(WVConfig.TAG,
						"callback: Download config successfully.\nclass = " + getClass().getName() + "\ncontent="
								+ content);
				if(this.config.needSaveConfig(content)){
					this.config.saveConfigFile(content);
				}
				// The timestamp is written even when needSaveConfig returns false and nothing is
				// saved.
				ConfigStorage.putLongVal("WVConfigStorage", this.config.getStorageKeyPrefix() + "wv-time",
						System.currentTimeMillis());
			} catch (UnsupportedEncodingException e) {
				TaoLog.e(WVConfig.TAG, "config encoding error. " + e.getMessage());
			} finally {
				this.config.isUpdating = false;
			}
		} else {
			this.config.isUpdating = false;
		}
	}


}
