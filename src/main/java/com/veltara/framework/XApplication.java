/*
 * Base Application that builds the app settings at creation, exposes the running instance
 * statically, and configures the SDK, its request classes and their signing from those settings.
 * onCreate must run before initTaoSdk, because both the settings and the static instance are set
 * there. destroy clears both again, so getInstance returns null afterwards.
 */
package com.veltara.framework;

import android.app.Application;
import android.taobao.apirequest.SecurityManager;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoSDK;
import android.taobao.common.i.ISign;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.TaoApiRequest;
import com.veltara.apirequest.top.TopApiRequest;
import com.veltara.injector.SimpleInjector;

import java.util.AbstractMap;

public abstract class XApplication extends Application {
	private static XApplication sContext;

	XAppSettings settings;

	@Override
	public void onCreate() {
		super.onCreate();

		SimpleInjector.injectResourceMembers(this, this);

		// The subclass supplies the settings, and the static instance is then taken from those
		// settings rather than from this object.
		settings = initSettings();

		sContext = settings.getAppInstance();

		  TaoLog.setLogSwitcher(settings.isDebug());

	}
	
	public XAppSettings getSettings()
	{
		return settings;
	}

	public static XApplication getInstance() {
		return sContext;
	}

	public void destroy() {
		settings = null;
		sContext = null;

		XBusiness.clearGlobalListeners();

		TaoSDK.destroy();
	}

	public void initTaoSdk() {
		if (settings == null) {
			// A null settings is only logged; the calls below then throw, and the catch block logs
			// that exception.
			TaoLog.Loge(LOG_TAG, "initTaoSdk:settings=null");
		}

		try {

			SDKConfig.getInstance().setGlobalIEcodeProvider(settings)
					.setGlobalTTID(settings.getTtid())
					.setGlobalAppkey(settings.getAppKey())
					.setGlobalAppSecret(settings.getAppSecret());

			TaoSDK.init(XApplication.getInstance(),
					settings.getMTopBaseUrl(),
					settings.getAppKey(),
					settings.getUserAgent(),
					settings.getPicPattern());

			TaoApiRequest.init(sContext);
			SecurityManager.getInstance().init(sContext);
			// Sign type 0 is used for TaoApiRequest, 1 for TopApiRequest.
			TaoApiRequest.setISign(new ISign() {
				@Override
				public String getSign(AbstractMap<String, String> map) {
					return SecurityManager.getInstance().getSign(
							0, map, settings.getAppKey());
				}
			});
			TopApiRequest.setISign(new ISign() {
				@Override
				public String getSign(AbstractMap<String, String> map) {
					return SecurityManager.getInstance().getSign(
							1, map, settings.getAppKey());
				}
			});
		} catch (Exception e) {
			TaoLog.Loge(LOG_TAG, "initTaoSdk:" + e);
		}
	}

	public abstract XAppSettings initSettings();

	 private final String LOG_TAG = "XApplication";

}
