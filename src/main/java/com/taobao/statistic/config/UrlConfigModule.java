/*
 * Stores the string from config key b01n1 as the user token in the SDK config and flags the config
 * as loaded. A key change clears the flag and puts back a fixed default token.
 */
package com.taobao.statistic.config;

import com.taobao.statistic.core.SdkConfig;
import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.module.config.ConfigModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.garnevio.android.utils.StringUtils;

public class UrlConfigModule extends ConfigModule{	
	private static List<String> eventNames=new ArrayList<String>(){{
		add("b01n1");
	}};
	private SdkConfig statStore=null;
	
	@Override
	public List<String> getWatchedKeys() {
		return eventNames;
	}

	@Override
	public void onConfigValue(String event, String content) {
		JSONObject bc=null;
		try {
			bc=new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(null!=bc){
			String url=null;
			try {
				url = bc.getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A missing or unparsable content field leaves url null, and an empty value is skipped
			// as well, so the previous token stays.
			if(!StringUtils.isEmpty(url)){
				statStore.setConfigLoaded(true);
				statStore.setUserToken(url);
			}
		}
	}

	@Override
	public void onConfigChanged(String key) {
		statStore.setConfigLoaded(false);
		statStore.setUserToken("http://collector.example/rest/ur");
	}

	public UrlConfigModule(StatisticEngine eigen) {
		super(eigen);
		statStore=eigen.getSdkConfig();
	}

}
