/*
 * Applies three collector endpoint URLs from config key B01N8 to the engine's SDK config. The
 * payload comes either from the local config cache at start or through onConfigValue, and both
 * paths go through applyConfig. When the key changes, the endpoints are reset to built-in defaults
 * and the cached entry is dropped.
 */
package com.taobao.statistic.config;

import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.module.config.ConfigModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.garnevio.android.utils.StringUtils;

public class RemoteConfigModule extends ConfigModule{	
	/**
	 * The key this module reports through getWatchedKeys; the list is static and shared by all
	 * instances.
	 */
	private static List<String> eventNames=new ArrayList<String>(){{
		add("B01N8");
	}};
	public RemoteConfigModule(StatisticEngine eigen) {
		super(eigen);
	}
	
	@Override
	public void onStart(){
		//从本地缓存加载配置
		final JSONObject bc=engine.getConfigCenter().getConfigObject("B01N8");
		if(null!=bc)this.applyConfig(bc);
	}
	
	@Override
	public List<String> getWatchedKeys() {
		return eventNames;
	}

	@Override
	public void onConfigValue(String event, String content) {
		// A parse failure leaves bc null, which applyConfig ignores, so malformed content changes
		// nothing.
		JSONObject bc=null;
		try {
			bc=new JSONObject(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.applyConfig(bc);
	}

	@Override
	public void onConfigChanged(String key) {
		this.setDefaultUrls();
		engine.getConfigCenter().removeConfig("B01N8");
	}

	/**
	 * The payload is nested: the outer object's content field holds a JSON string that is parsed a
	 * second time. Each of gc, ur and er is applied only when present and non-empty, so any absent
	 * key keeps its current URL.
	 */
	private void applyConfig(JSONObject ni){
		if(null!=ni){
			String content=null;
			try {
				content = ni.getString("content");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if(content!=null){
				JSONObject infoJsonObject=null;
				try {
					infoJsonObject = new JSONObject(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(infoJsonObject!=null){
					try {
						if(infoJsonObject.has("gc")){
							String url = infoJsonObject.getString("gc");
							if(!StringUtils.isEmpty(url)){
								engine.getSdkConfig().setGcUrl(url);
							}
						}
						if(infoJsonObject.has("ur")){
							String url = infoJsonObject.getString("ur");
							if(!StringUtils.isEmpty(url)){
								engine.getSdkConfig().setUploadUrl(url);
							}
						}
						if(infoJsonObject.has("er")){
							String url = infoJsonObject.getString("er");
							if(!StringUtils.isEmpty(url)){
								engine.getSdkConfig().setErrorUrl(url);
							}
						}
					} catch (JSONException e) {
						// A JSONException on one key skips the keys checked after it, but URLs
						// already set stay applied.
						e.printStackTrace();
					}
				}
			}
		}
	}
	private void setDefaultUrls(){
		engine.getSdkConfig().setUploadUrl("http://collector.example/rest/ur");
		engine.getSdkConfig().setGcUrl("http://collector.example/rest/gc");
		engine.getSdkConfig().setErrorUrl("http://collector.example/rest/er");
		engine.getConfigCenter().removeConfig("B01N8");
	}
}
