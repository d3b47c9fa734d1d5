/*
 * Base for modules fed by the config manager: every hook is a no-op and getWatchedKeys returns
 * null, so a subclass gets values only for keys it lists and overrides.
 */
package com.taobao.statistic.module.config;

import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.lifecycle.ModuleBase;

import java.util.List;

public abstract class ConfigModule extends ModuleBase implements ConfigListener {

	public ConfigModule(StatisticEngine statisticEngine) {
		super(statisticEngine);
	}

	public void onConfigValue(String key, String value) {

	}

	public List<String> getWatchedKeys() {
		return null;
	}

	@Override
	public void onConfigChanged(String key) {

	}
}
