/*
 * Keeps a server-side configuration in step with a local cache and passes its values to registered
 * modules and listeners. startModules starts each added module and then launches a daemon thread.
 * That thread loads the cached config, sends its positive per-key timestamps as the "cf"
 * parameter, and on a successful reply merges the server data with the cache. It then stores the
 * result Base64-encoded in the common store and pushes watched key values to modules; otherwise it
 * calls onConfigChanged on modules and listeners with the reply text. Modules, listeners, the
 * closed flag and the cache are guarded by this object's monitor, and shutdown stops and drops the
 * modules.
 */
package com.taobao.statistic.module.config;

import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.TbsLogger;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.lifecycle.ModuleBase;
import com.taobao.statistic.module.data.RequestClient;
import com.taobao.statistic.action.result.ResponseChecker;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.garnevio.android.utils.StringUtils;
import org.garnevio.ext.codec.binary.util.Base64Coder;

public class ConfigManager extends ModuleBase {
	/**
	 * Modules receive both watched key values and change notices; listeners receive only change
	 * notices.
	 */
	private Vector<ConfigModule> modules = new Vector<ConfigModule>();
	private Vector<ConfigListener> listeners = new Vector<ConfigListener>();
	/**
	 * Set by shutdown; once true, dispatchValues delivers nothing.
	 */
	private boolean closed = false;

	public ConfigManager(StatisticEngine statisticEngine) {
		super(statisticEngine);
	}

	public synchronized void addListener(ConfigListener configListener) {
		if (configListener != null) {
			this.listeners.add(configListener);
		}
	}

	public synchronized void addModule(ConfigModule configModule) {
		if (configModule != null) {
			this.modules.add(configModule);
		}
	}

	/**
	 * If the URL lookup throws or yields an empty string, no thread starts and no module or
	 * listener is notified.
	 */
	public void startConfigSync() {
		String apiName = null;
		try {
			apiName = this.engine.getUrlWrapper().getGcUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!StringUtils.isEmpty(apiName)) {
			SyncConfigThread thread = new SyncConfigThread(apiName);
			thread.setName("SyncConfigurationThread");
			// Daemon, so a pending request does not keep the process alive.
			thread.setDaemon(true);
			thread.start();
		}
	}

	/**
	 * Only modules added before this call are started, and each start runs before the sync thread
	 * exists, so before any value from it is dispatched.
	 */
	public synchronized void startModules() {
		for (ConfigModule config : modules) {
			config.start();
		}

		startConfigSync();
	}

	public synchronized void shutdown() {
		for (ConfigModule config : modules) {
			config.stop();
		}

		modules.clear();

		closed = true;
	}

	/**
	 * For each module, each watched key is looked up in the merged config; a missing key throws
	 * JSONException and is skipped, and empty text is not delivered. Example: a module watching
	 * ["a","b"] against a config holding only "a" gets one onConfigValue call, for "a".
	 */
	private synchronized void dispatchValues(JSONObject configData) {
		if ((!closed) && (configData != null) && (modules != null)) {
			for (ConfigModule config : modules) {
				if (config != null) {
					List<String> keys = config.getWatchedKeys();
					if ((keys != null) && (keys.size() > 0)) {
						for (String key : keys) {
							String value = null;
							try {
								Object object = configData.get(key);
								value = StringUtils.toText(object);
							} catch (JSONException e) {
								continue;
							}

							if (!StringUtils.isEmpty(value)) {
								config.onConfigValue(key, value);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Modules are told first, then listeners, all on the calling thread.
	 */
	private synchronized void notifyChanged(String content) {
		for (ConfigModule config : modules) {
			config.onConfigChanged(content);
		}

		for (ConfigListener listener : listeners) {
			listener.onConfigChanged(content);
		}
	}

	/**
	 * Reads the store on every call and returns null when key is null, absent or not a JSON
	 * object.
	 */
	public synchronized JSONObject getConfigObject(String key) {
		JSONObject jSONObject = null;
		JSONObject cfgCache = null;

		if (key != null) {
			cfgCache = loadConfig();
			if (cfgCache != null) {
				try {
					jSONObject = cfgCache.getJSONObject(key);
				} catch (JSONException e) {
				}
			}
		}
		return jSONObject;
	}

	/**
	 * Rewrites the whole cache without key; a key that was absent still causes a store write.
	 */
	public synchronized void removeConfig(String key) {
		if (key != null) {
			JSONObject mConfig = loadConfig();
			if (mConfig != null) {
				try {
					mConfig.remove(key);
					storeConfig(mConfig);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handleResponse(String response, JSONObject config) {
		try {
			JSONObject configdata = new JSONObject(response);
			if (configdata != null) {
				JSONObject data = null;
				JSONObject t = null;
				if (configdata.has("data")) {
					String strData = configdata.getString("data");
					if (!StringUtils.isEmpty(strData)) {
						data = configdata.getJSONObject("data");
					}
				}
				if (data == null) {
					data = new JSONObject();
				}
				// A top-level "t" string becomes an extra entry "B01N1" with timestamp 0, which
				// buildTimestamps later leaves out of the next request.
				if (configdata.has("t")) {
					String strT = configdata.getString("t");
					if (!StringUtils.isEmpty(strT)) {
						t = new JSONObject();
						t.put("content", strT);
						t.put("t", 0);

						data.put("B01N1", t);
					}
				}

				// Merged, then stored, then dispatched, so modules only see values that were
				// already persisted.
				JSONObject nConfData = mergeConfig(data, config);
				storeConfig(nConfData);
				dispatchValues(nConfData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds only server keys whose entry has "content"; local keys missing from the reply are
	 * dropped. Content "gc_304" keeps the local t and content. Example: server
	 * {"a":{"t":5,"content":"gc_304"},"b":{"t":7,"content":"x"}} with local
	 * {"a":{"t":3,"content":"old"}} gives {"a":{"t":3,"content":"old"},"b":{"t":7,"content":"x"}}.
	 * Any exception, such as a gc_304 key with no local entry, makes the result an empty object.
	 */
	private JSONObject mergeConfig(JSONObject servConfig, JSONObject localConfig) {
		JSONObject jSONObject = null;
		try {
			jSONObject = new JSONObject();

			Iterator<?> iterator = servConfig.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				JSONObject serTmp = servConfig.optJSONObject(key);
				if ((serTmp != null) && (serTmp.has("content"))) {
					JSONObject tmp = new JSONObject();
					String tmpStr = serTmp.optString("content");
					if ("gc_304".equals(tmpStr)) {
						JSONObject locTmp = localConfig.optJSONObject(key);
						tmp.put("t", locTmp.getLong("t"));
						tmp.put("content", locTmp.get("content"));
					} else {
						tmp.put("t", serTmp.getLong("t"));
						tmp.put("content", serTmp.get("content"));
					}
					jSONObject.put(key, tmp);
				}
			}
			TbsLogger.logInfo(2, "mergeServerConfig", jSONObject.toString());
		} catch (Exception e) {
			jSONObject = new JSONObject();
		}

		return jSONObject;
	}

	/**
	 * Serialized as JSON, Base64-encoded with the platform default charset and committed under
	 * "UTConfCache"; with no store nothing is saved.
	 */
	private synchronized void storeConfig(JSONObject config) {
		String output = config.toString();
		PersistentStore store = this.engine.getStoreManager().getCommonStore();
		if (store != null) {
			store.putString("UTConfCache", Base64Coder.encodeToString(output.getBytes()));
			store.commit();
			TbsLogger.logInfo(2, "storeConfig", output);
		}
	}

	/**
	 * Reverse of storeConfig and never returns null: no store, an empty or undecodable value, or
	 * bad JSON all give an empty object.
	 */
	private synchronized JSONObject loadConfig() {
		JSONObject object = null;
		String pref = null;

		try {
			PersistentStore store = this.engine.getStoreManager().getCommonStore();
			if (store != null) {
				pref = store.getString("UTConfCache");
			}

			if (!StringUtils.isEmpty(pref)) {
				byte[] value = Base64Coder.decode(pref);
				if ((value != null) && (value.length > 0)) {
					pref = new String(value);
					TbsLogger.logInfo(2, "loadServerConfig", pref);
				}
				else {
					pref = null;
				}
			}

			if (pref == null) {
				object = new JSONObject();
			} else {
				object = new JSONObject(pref);
			}
		} catch (Exception e) {
			object = new JSONObject();
		}
		return object;
	}

	/**
	 * Maps each key with t above zero to {"t": value}. Example:
	 * {"a":{"t":5,"content":"x"},"B01N1":{"t":0,"content":"y"}} gives {"a":{"t":5}}. Any exception
	 * returns "".
	 */
	private String buildTimestamps(JSONObject config) {
		String cf = "";
		try {
			JSONObject job = new JSONObject();
			Iterator<?> iterator = config.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				JSONObject temp = config.optJSONObject(key);
				if ((temp != null) && (temp.has("t")) && (temp.optLong("t") > 0L)) {
					JSONObject tmp = new JSONObject();
					tmp.put("t", temp.getLong("t"));
					job.put(key, tmp);
				}
			}
			TbsLogger.logInfo(2, "prepareUpConfig", job.toString());
			cf = job.toString();
		} catch (Exception e) {
		}
		return cf;
	}

	class SyncConfigThread extends Thread {
		private String apiName = null;

		public SyncConfigThread(String api) {
			this.apiName = api;
		}

		@Override
		public void run() {
			if (!StringUtils.isEmpty(this.apiName)) {
				String response = "";
				// The same snapshot supplies both the timestamps sent and the local side of the
				// merge.
				JSONObject localCfg = loadConfig();
				String cf = buildTimestamps(localCfg);

				Map<String, Object> param = new HashMap<String, Object>();
				param.put("cf", cf);

				byte[] data = RequestClient.request(3, this.apiName, param);
				if ((data != null) && (data.length > 0)) {
					try {
						response = new String(data, 0, data.length, "UTF-8");
						TbsLogger.logInfo(2, "ConfigurationData", response);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return;
					}

					try {
						// A successful reply is merged, dispatched and returns here, so
						// notifyChanged is not called on this path.
						if (ResponseChecker.isSuccess(response)) {
							handleResponse(response, localCfg);
							return;
						}
					} catch (Exception e) {
					}
				}

				// Reached when the request gave no data, the reply was not a success, or checking
				// or handling threw; response is "" in the first case and the raw reply otherwise.
				// If an observer throws, all are told again with "".
				try {
					notifyChanged(response);
				} catch (Exception e) {
					notifyChanged("");
				}
			} else {
				notifyChanged("");
			}
		}
	}
}
