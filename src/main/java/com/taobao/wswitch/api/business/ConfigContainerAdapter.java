/*
 * Fronts a configuration service held in a static field: lookups forward to it, catch and log any
 * exception, and fall back to a default value, null or an empty collection, while a missing
 * service makes them call the private init and return the fallback at once. Config strings come
 * back as JSON and are parsed with fastjson into Config objects, string lists or string maps.
 * Update broadcasts reach observers of the singleton through a receiver registered by the
 * five-argument init, which registers nothing unless init(Context) has stored a context first.
 */
package com.taobao.wswitch.api.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.api.service.IConfigCenterService;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class ConfigContainerAdapter extends Observable{
	
	/**
	 * Created when the class loads; getInstance hands out this object and builds a new one only if
	 * the field is null.
	 */
	private static ConfigContainerAdapter instance = new ConfigContainerAdapter();
	
	public synchronized static  ConfigContainerAdapter getInstance(){
		if(instance == null){
			instance = new ConfigContainerAdapter();
		}
		return instance;
	}
	
	
	
	/**
	 * Shared by all instances; assigned only in init(Context) and needed before a broadcast
	 * receiver can be registered.
	 */
	static Context context;
	
	/**
	 * Checked before each service call; while it is null, every lookup takes its fallback path.
	 */
	static IConfigCenterService configCenterService;

	/**
	 * Stores the context whenever it is non-null and no service is set yet, so a later call can
	 * replace an earlier context; a null context changes nothing.
	 */
	public void init(Context context) {
		if (context != null && configCenterService == null) {
			ConfigContainerAdapter.context = context;
			new AsyncTask<Object, Void, Void>() {
				@Override
				protected Void doInBackground(Object... params) {
					return null;
				}
			}.execute(new Object());
		}
		
	}
	
	/**
	 * Retry used by the lookups; unlike init(Context) it takes no context and does nothing unless
	 * one was stored earlier.
	 */
	private void init() {
		if (context != null && configCenterService == null) {
			new AsyncTask<Object, Void, Void>() {
				@Override
				protected Void doInBackground(Object... params) {
					return null;
				}
			}.execute(new Object());
		}
	}
	
	/**
	 * 通知数据更新
	 */
	private void notifyRegisteredObservers(){
		// Observable.notifyObservers reaches observers only while the changed flag is set, so
		// setChanged must come first; notifying clears the flag again.
		this.setChanged();
		this.notifyObservers();
	}
	

	/**
	 * Registers the update receiver before touching the service, so observers can be notified even
	 * when the service is still missing and initialization is only retried.
	 */
	public void init(String serviceId, String subserviceId,
			String serviceVersion, boolean isPrd, String[] cfgGroupNames) {
		LogUtil.Loge("ConfigContainer", "ConfigContainerAdapter init entry");
		registerDefaultBoradcastReceiver(serviceId);
		if (configCenterService == null) {
			init();
			LogUtil.Loge("ConfigContainer",
					"ConfigContainerAdapter init fail! service is null!");
		} else {
			LogUtil.Loge("ConfigContainer",
					"ConfigContainerAdapter init start:" + System.currentTimeMillis());
			try {
				configCenterService.init(serviceId, subserviceId,
						serviceVersion, isPrd, cfgGroupNames);
			} catch (Exception ex) {
				LogUtil.Loge("ConfigContainer",
						"configCenterService init exception,appKey:"
								+ serviceId + ",deviceId:" + subserviceId
								+ ",appVersion:" + serviceVersion
								+ ",groupNames:" + cfgGroupNames + ",isPrd"
								+ isPrd + ",detail:" + ex.getMessage());
			}
			LogUtil.Loge("ConfigContainer",
					"ConfigContainerAdapter init stop:" + System.currentTimeMillis());
		}
	}

	/**
	 * Passes isStore to the service unchanged; a failure is only logged.
	 */
	public void addExtraGroup(String businessname, String groupName,
			boolean isStore) {
		if (configCenterService == null) {
			init();
		} else {
			try {
				configCenterService.addExtraGroup(businessname, groupName,
						isStore);
			} catch (Exception ex) {
				LogUtil.Loge("ConfigContainer",
						"configCenterService addExtraGroup exception,appKey:"
								+ businessname + ",groupName" + groupName
								+ ",detail:" + ex.getMessage());
			}
		}
	}

	/**
	 * Preferred lookup keyed by business and group; returns defaultValue when the service is
	 * missing or throws, otherwise whatever the service returns, which may itself be null.
	 */
	public String getConfig(String businessName, String groupName,
			String key, String defaultValue) {
		if (configCenterService == null) {
			init();
		} else {
			try {
				return configCenterService.getConfigRecommend(businessName,
						groupName, key, defaultValue);
			} catch (Exception ex) {
				LogUtil.Loge("ConfigContainer",
						"configCenterService getConfig exception,appKey:"
								+ businessName + ",groupName" + groupName
								+ ",key:" + key + ",detail:" + ex.getMessage());
			}
		}
		return defaultValue;
	}

	/**
	 * Older lookup without a business name, with the same fallbacks as the four-argument form.
	 */
	@Deprecated
	public String getConfig(String groupName, String key,String defaultValue) {
		if (configCenterService == null) {
			init();
		} else {
			try {
				return configCenterService.getConfig(groupName, key,
						defaultValue);
			} catch (Exception ex) {
				LogUtil.Loge("ConfigContainer",
						"configCenterService getConfig exception,groupName:"
								+ groupName + ",key:" + key + ",detail:"
								+ ex.getMessage());
			}
		}
		return defaultValue;
	}

	/**
	 * Returns null when the service is missing, the content is null or blank, or the JSON does not
	 * parse into Config.
	 */
	public Config getConfigContent(String groupName) {
		if (configCenterService == null) {
			init();
			return null;
		} else {
			String result = null;
			try {
				result = configCenterService.getConfigContent(groupName);
			} catch (Exception ex) {
				LogUtil.Loge("ConfigContainer",
						"configCenterService getConfig exception,groupName:"
								+ groupName + ",detail:" + ex.getMessage());
			}
			if (!StringUtils.isBlank(result)) {
				try {
					Config config = JSON.parseObject(result,
							Config.class);
					return config;
				} catch (Exception ex) {
					LogUtil.Loge("ConfigContainer",
							"JSON.parseObject exception,contents:" + result
									+ ",detail:" + ex.getMessage());
				}
			}
		}
		return null;
	}

	/**
	 * Same flow as the one-argument form, but asks the service for the content of this business
	 * and group.
	 */
	public Config getConfigContent(String businessName,
			String groupName) {
		if (configCenterService == null) {
			init();
			return null;
		} else {
			String result = null;
			try {
				result = configCenterService.getConfigContentRecommand(
						businessName, groupName);
			} catch (Exception ex) {
				LogUtil.Loge("ConfigContainer",
						"configCenterService getConfig exception,appKey:"
								+ businessName + ",groupName:" + groupName
								+ ",detail:" + ex.getMessage());
			}
			if (!StringUtils.isBlank(result)) {
				try {
					Config config = JSON.parseObject(result,
							Config.class);
					return config;
				} catch (Exception ex) {
					LogUtil.Loge("ConfigContainer",
							"JSON.parseObject exception,contents:" + result
									+ ",detail:" + ex.getMessage());
				}
			}
		}
		return null;
	}
	
	/**
	 * Listens for one action name; a match, ignoring case, notifies the observers of the singleton
	 * from getInstance.
	 */
	class ConfigContainertDefaultReceiver extends BroadcastReceiver {

		private String iActionName = null;

		public ConfigContainertDefaultReceiver(String iActionName) {
			this.iActionName = iActionName;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.Loge("ConfigContainer",
					"remotebusiness ConfigContainerReceiver onReceive");
			if (intent != null) {
				String actionName = intent.getAction();
				LogUtil.Loge("ConfigContainer", "action : " + actionName);
				// Blank actions are ignored, as are actions that differ from the expected name
				// other than in letter case.
				if (!StringUtils.isBlank(actionName)
						&& actionName.equalsIgnoreCase(iActionName)) {
					ConfigContainerAdapter.getInstance().notifyRegisteredObservers();
				}
			}
		}
	}
	
	/**
	 * Does nothing without a stored context. A new receiver is registered on every call, so after
	 * two calls for the same action one broadcast notifies observers twice.
	 */
	private void registerDefaultBoradcastReceiver(String businessName) {
		if (context != null) {
			String iActionName = getDefaultIActionName(businessName);
			ConfigContainertDefaultReceiver defaultReceiver = new ConfigContainertDefaultReceiver(
					iActionName);
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(iActionName);
			ConfigContainerAdapter.context.registerReceiver(defaultReceiver,
					mFilter);
		}
	}
	
	/**
	 * Holds the action name for the first non-blank business name this instance saw.
	 */
	private String defaultIActionName = null;

	/**
	 * A blank business name bypasses the cache and gets the generic action. Otherwise the first
	 * name wins: after a call with "a" yields the "_a" action, a later call with "b" still returns
	 * the "_a" action.
	 */
	private String getDefaultIActionName(String businessName) {
		if (StringUtils.isBlank(businessName)) {
			return getIActionNameByAppKey(businessName);
		}
		if (StringUtils.isBlank(defaultIActionName)) {
			defaultIActionName = getIActionNameByAppKey(businessName);
		}
		return defaultIActionName;
	}
	
	/**
	 * Builds the broadcast action: the fixed prefix alone for a blank name, otherwise the prefix,
	 * an underscore and the name, so "shop" gives the prefix followed by "_shop".
	 */
	private static  String getIActionNameByAppKey(String businessName) {
		if (StringUtils.isBlank(businessName)) {
			return "com.taobao.taobao.config.update.notify";
		} else {
			return "com.taobao.taobao.config.update.notify_" + businessName;
		}
	}

	/**
	 * Reads the value through the four-argument getConfig and parses it as a JSON array of
	 * strings, so ["a","b"] yields a list of a and b. Blank content or a parse failure gives a new
	 * empty list; with no service, defaultValue itself is parsed.
	 */
	public List<String> getConfigListByKey(String businessName,
			String groupName, String key, String defaultValue) {
		String contents = getConfig(businessName, groupName, key,
				defaultValue);
		List<String> result = null;
		if (StringUtils.isBlank(contents)) {
			return new ArrayList<String>();
		} else {
			try {
				result = JSON.parseObject(contents,
						new TypeReference<List<String>>() {
						});
				return result;
			} catch (Exception ex) {
				LogUtil.Loge("ConfigContainer",
						"string value to list action fail! content:"
								+ contents + ",detail:" + ex.getMessage());
			}
		}
		return new ArrayList<String>();
	}

	/**
	 * Same flow as getConfigListByKey but parses a JSON object, so {"k":"v"} yields a map from k
	 * to v; blank content or a parse failure gives a new empty map.
	 */
	public Map<String, String> getConfigMapByKey(String businessName,
			String groupName, String key, String defaultValue) {
		String contents = getConfig(businessName, groupName, key,
				defaultValue);
		Map<String, String> result = null;
		if (StringUtils.isBlank(contents)) {
			return new HashMap<String, String>();
		} else {
			try {
				result = JSON.parseObject(contents,
						new TypeReference<Map<String, String>>() {
						});
				return result;
			} catch (Exception ex) {
				LogUtil.Loge("ConfigContainer",
						"string value to map action fail! content:"
								+ contents + ",detail:" + ex.getMessage());
			}
		}
		return new HashMap<String, String>();
	}
	
	/**
	 * A null or empty array is ignored without touching the service or retrying init.
	 */
	public void addIntentActionGroupNames(String[] groupNames) {
		if (groupNames != null && groupNames.length > 0) {
			if (configCenterService == null) {
				init();
			} else {
				try {
					configCenterService.addIntentActionGroupNames(groupNames);
				} catch (Exception ex) {
					LogUtil.Loge(
							"ConfigContainer",
							"configCenterService addIntentActionGroupNames exception,groupNames:"
									+ groupNames + ",detail:"
									+ ex.getMessage());
				}
			}
		}
	}
	
	/**
	 * Returns null for a blank group name, a missing service or a service exception; otherwise it
	 * returns the answer of the service.
	 */
	public String getIntentActionNameByGroupName(String groupName) {
		if (!StringUtils.isBlank(groupName)) {
			if (configCenterService == null) {
				init();
			} else {
				try {
					return configCenterService.getIntentActionNameByGroupName(groupName);
				} catch (Exception ex) {
					LogUtil.Loge("ConfigContainer",
							"configCenterService getIntentActionNameByGroupName exception,groupName:"
									+ groupName + ",detail:"
									+ ex.getMessage());
				}
			}
		}
		return null;
	}

}
