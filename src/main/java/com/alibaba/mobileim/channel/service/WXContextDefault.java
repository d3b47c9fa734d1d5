/*
 * Per-account state kept by the channel service behind the IEgoAccount stub. InetIO.doLogin fills
 * the id, tokens and times after a successful login and checks isLoginSuccess before reusing a
 * connection. InetIO sets login state 0 while connecting and after logout, 1 on success and 2
 * after a failed attempt. The cloud fields are plain storage with no logic.
 */
package com.alibaba.mobileim.channel.service;

import unnamed.AccountUtils;

/**
 * 通道服务中一个账号的上下文：帐号、登录状态、各类 token 与服务器时间
 */
public class WXContextDefault extends IEgoAccount.Stub {

	private String account;
	private String id;
	private byte onlineState;
	private int loginState;
	private String loginToken;
	private String webToken;
	private String webTokenNew;
	private String authUrl;
	private long serverTime;
	private long clientLocalTime;
	private String cloudToken;
	private String cloudQToken;
	private String cloudUniqKey;
	private long cloudTokenTime;
	private long cloudGetQStatBTime;
	private long cloudExpire;
	private boolean cloudOpened;

	public WXContextDefault(String account) {
		this.account = account;
	}

	@Override
	public String getAccount(int type) {
		// Account and id both go through AccountUtils.getLAccountOrId with the caller's type;
		// setId stores the converted form, so the raw id passed in is not kept.
		return AccountUtils.getLAccountOrId(account, type);
	}

	@Override
	public String getId(int type) {
		return AccountUtils.getLAccountOrId(id, type);
	}

	@Override
	public void setId(String id, int type) {
		this.id = AccountUtils.getLAccountOrId(id, type);
	}

	@Override
	public int getLoginState() {
		return loginState;
	}

	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	@Override
	public boolean isLoginSuccess() {
		return loginState == 1;
	}

	@Override
	public byte getOnlineState() {
		return onlineState;
	}

	@Override
	public void setOnlineState(byte state) {
		onlineState = state;
	}

	@Override
	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	@Override
	public void restoreTokenFromDB(String restore) {
		// Both this and updateTokenAfterBindPhone just overwrite the token that login set.
		loginToken = restore;
	}

	@Override
	public void updateTokenAfterBindPhone(String update) {
		loginToken = update;
	}

	@Override
	public String getWebToken() {
		return webToken;
	}

	public void setWebToken(String webToken) {
		this.webToken = webToken;
	}

	@Override
	public String getWebTokenNew() {
		return webTokenNew;
	}

	@Override
	public void setWebTokenNew(String tokenNew) {
		webTokenNew = tokenNew;
	}

	@Override
	public String getAuthUrl() {
		return authUrl;
	}

	/** 服务器时间 = 下发的服务器时间 + 此后本机走过的时间 */
	@Override
	public long getServerTime() {
		// Before setClientLocalTime is called the raw server time is returned. Example: server
		// time 1,000,000 recorded at local time 5,000 and read at local 8,000 gives 1,003,000.
		if (clientLocalTime == 0) {
			return serverTime;
		}
		return serverTime + System.currentTimeMillis() - clientLocalTime;
	}

	@Override
	public void setServerTime(long time) {
		serverTime = time;
	}

	@Override
	public void setClientLocalTime(long time) {
		clientLocalTime = time;
	}

	@Override
	public String getCloudToken() {
		return cloudToken;
	}

	@Override
	public void setCloudToken(String token) {
		cloudToken = token;
	}

	@Override
	public String getCloudQToken() {
		return cloudQToken;
	}

	@Override
	public void setCloudQToken(String token) {
		cloudQToken = token;
	}

	@Override
	public String getCloudUniqKey() {
		return cloudUniqKey;
	}

	@Override
	public void setCloudUniqKey(String uniqKey) {
		cloudUniqKey = uniqKey;
	}

	@Override
	public long getCloudTokenTime() {
		return cloudTokenTime;
	}

	@Override
	public void setCloudTokenTime(long time) {
		cloudTokenTime = time;
	}

	@Override
	public long getCloudGetQStatBTime() {
		return cloudGetQStatBTime;
	}

	@Override
	public void setCloudGetQStatBTime(long time) {
		cloudGetQStatBTime = time;
	}

	@Override
	public long getCloudExpire() {
		return cloudExpire;
	}

	@Override
	public void setCloudExpire(long expire) {
		cloudExpire = expire;
	}

	@Override
	public boolean isCloudOpened() {
		return cloudOpened;
	}

	@Override
	public void setCloudIsOpened(boolean open) {
		cloudOpened = open;
	}
}
