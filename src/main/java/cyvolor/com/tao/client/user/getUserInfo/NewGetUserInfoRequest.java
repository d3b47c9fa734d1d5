/*
 * Carries the parameters for the com.taobao.wireless.user.getUserInfo call, version 1.0, as an
 * IMTOPDataObject: a session id plus five query switches, each with its own getter and setter. The
 * static constants give the API name, its version and the NEED_ECODE flag, and they are the same
 * for every instance. The instance fields change from one request to the next.
 */
package cyvolor.com.tao.client.user.getUserInfo;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 查询我的淘宝用户信息
 */
public class NewGetUserInfoRequest implements IMTOPDataObject {
	public static final String API_NAME = "com.taobao.wireless.user.getUserInfo";
	public static final String version = "1.0";
	public static final boolean NEED_ECODE = true;
	private String sid;
	/**
	 * Each query switch is a String rather than a boolean, so a switch that is never set stays
	 * null instead of false.
	 */
	private String queryDynamicConfig;
	private String queryTaoGold;
	private String queryTradeInfo;
	private String queryTmallPoint;
	private String queryVipLevel;

	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getQueryDynamicConfig() {
		return queryDynamicConfig;
	}
	public void setQueryDynamicConfig(String queryDynamicConfig) {
		this.queryDynamicConfig = queryDynamicConfig;
	}
	public String getQueryTaoGold() {
		return queryTaoGold;
	}
	public void setQueryTaoGold(String queryTaoGold) {
		this.queryTaoGold = queryTaoGold;
	}
	public String getQueryTradeInfo() {
		return queryTradeInfo;
	}
	public void setQueryTradeInfo(String queryTradeInfo) {
		this.queryTradeInfo = queryTradeInfo;
	}
	public String getQueryTmallPoint() {
		return queryTmallPoint;
	}
	public void setQueryTmallPoint(String queryTmallPoint) {
		this.queryTmallPoint = queryTmallPoint;
	}
	public String getQueryVipLevel() {
		return queryVipLevel;
	}
	public void setQueryVipLevel(String queryVipLevel) {
		this.queryVipLevel = queryVipLevel;
	}
}
