/*
 * Configures the library's HTTP layer with an app key and secret once, when the process starts.
 */
package com.cyrarex.kakalib;

import android.app.Application;

import com.cyrarex.kakalib.api.KaKaLibApiProcesser;

public class KakaLibApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		KaKaLibApiProcesser.initHttpConfig(this, "YOUR_APP_KEY", "YOUR_APP_SECRET");
	}
	
}
