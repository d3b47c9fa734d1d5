/*
 * Settings object filled once in the constructor from string resources and the environment config,
 * then read through getters. Flags accept only "true" in any letter case, and numbers fall back to
 * 0. The app secret is set only when it is non-empty, and mock login is on only when its resource
 * has a user part before a comma.
 */
package com.taobao.apad.core.settings;

import android.content.res.Resources;
import android.text.TextUtils;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.XAppSettings;

import unnamed.EnvironmentConfig;

/**
 * 应用配置，取自资源文件，与环境相关的地址和key取自EnvironmentConfig
 */
public class APadSettings extends XAppSettings {

	private String environment;
	private String searchBaseUrl;
	private String hybridCacheDir;
	private boolean enableGuide;
	private boolean firstLauchGuide;
	private boolean needZifeiTip;
	private boolean enableSpdy;
	private boolean openMsgService;
	private int customSettingsMode;
	private long delayUpdateTime;
	private long lockPeriod;
	private String[] mockLoginUInfo;

	public APadSettings(APadApplication app) {
		super(app);
		Resources res = app.getResources();
		EnvironmentConfig env = EnvironmentConfig.getInstance(app);
		environment = env.getEnvirment();
		// The debug flag and app identity come from resources, while the environment-dependent
		// key, ttid and base URLs come from EnvironmentConfig.
		setDebug(isTrue(res.getString(R.string.isDebug)));
		setAppENName(res.getString(R.string.appENName));
		setAppVersion(res.getString(R.string.appVersion));
		setPicPattern(res.getString(R.string.picPattern));
		setHotpatchGroup(res.getString(R.string.hotpatch_group));
		setAppKey(env.getAppKey());
		setTtidNumber(env.getTtidNumber());
		setMTopBaseUrl(env.getMtopBaseUrl());
		setTopBaseUrl(env.getTopBaseUrl());
		searchBaseUrl = env.getSearchBaseUrl();
		// 资源中的appSecret已编码
		String secret = env.getAppSecret();
		if (!TextUtils.isEmpty(secret)) {
			setAppSecretEncoded(secret);
		}
		hybridCacheDir = res.getString(R.string.hybridCacheDir);
		enableGuide = isTrue(res.getString(R.string.enableGuide));
		firstLauchGuide = isTrue(res.getString(R.string.hasFirstLauchGuide));
		needZifeiTip = isTrue(res.getString(R.string.needZifeiTip));
		enableSpdy = isTrue(res.getString(R.string.enableSpdy));
		openMsgService = isTrue(res.getString(R.string.openMsgService));
		// A value outside int range loses its high bits in the cast.
		customSettingsMode = (int) toLong(res.getString(R.string.customSettingsMode));
		delayUpdateTime = toLong(res.getString(R.string.delayUpdateTime));
		lockPeriod = toLong(res.getString(R.string.lockPeriod));
		// 格式: 用户名,密码；为空时不使用mock登录
		String mock = res.getString(R.string.mocklogin);
		// indexOf > 0 needs at least one character before the first comma, and the split limit of
		// 2 keeps later commas in the second part, so "a,b,c" gives "a" and "b,c".
		if (!TextUtils.isEmpty(mock) && mock.indexOf(',') > 0) {
			mockLoginUInfo = mock.split(",", 2);
		}
	}

	/**
	 * Null or any text other than "true", in any letter case, gives false: "TRUE" gives true,
	 * "yes" gives false.
	 */
	private static boolean isTrue(String value) {
		return "true".equalsIgnoreCase(value);
	}

	/**
	 * Trims spaces first, so " 30 " gives 30; null, empty or non-numeric text gives 0 instead of
	 * throwing.
	 */
	private static long toLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public String getEnvironment() {
		return environment;
	}

	public String getSearchBaseUrl() {
		return searchBaseUrl;
	}

	public String getHybridCacheDir() {
		return hybridCacheDir;
	}

	public boolean isEnableGuide() {
		return enableGuide;
	}

	public boolean hasFirstLauchGuide() {
		return firstLauchGuide;
	}

	public boolean isNeedZifeiTip() {
		return needZifeiTip;
	}

	public boolean isEnableSpdy() {
		return enableSpdy;
	}

	public boolean isOpenMsgService() {
		return openMsgService;
	}

	public int getCustomSettingsMode() {
		return customSettingsMode;
	}

	public long getDelayUpdateTime() {
		return delayUpdateTime;
	}

	public long getLockPeriod() {
		return lockPeriod;
	}

	/**
	 * True only when the constructor parsed a mock string that passed the comma check.
	 */
	public boolean isMockLogin() {
		return mockLoginUInfo != null;
	}

	public String[] getMockLoginUInfo() {
		return mockLoginUInfo;
	}
}
