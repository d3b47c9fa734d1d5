/*
 * Mutable request bean for the user-info API, keeping the endpoint name, version and the ecode and
 * session flags in instance fields beside seven query options. Each query option is a String that
 * starts as null, so an option left unset stays null. Implementing IMTOPDataObject marks the bean
 * as an mtop SDK data object.
 */
package cyvolor.com.taobao.wireless.user.getUserInfo;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWirelessUserGetUserInfoRequest extends XRequest implements IMTOPDataObject {
	// api name
	private String API_NAME = "com.taobao.wireless.user.getUserInfo";
	// 版本
	private String VERSION = "1.0";
	// 是否需要ecode
	private boolean NEED_ECODE = true;
	/**
	 * Session flag, on by default alongside the ecode flag.
	 */
	private boolean NEED_SESSION = true;

	/**
	 * Query switches are text, not booleans; no value is checked here, so any string passes
	 * through unchanged.
	 */
	private String queryRateNum = null;
	private String queryTaoGold = null;
	private String queryAlipayInfo = null;
	private String queryDynamicConfig = null;
	private String queryVipLevel = null;
	private String queryTradeInfo = null;
	private String queryTmallPoint = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * Changes the endpoint name for this instance only, since the field is not static.
	 */
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	/**
	 * The same per-instance rule applies to the version; other request objects keep "1.0".
	 */
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public String getQueryRateNum() {
		return this.queryRateNum;
	}

	public void setQueryRateNum(String queryRateNum) {
		this.queryRateNum = queryRateNum;
	}

	public String getQueryTaoGold() {
		return this.queryTaoGold;
	}

	public void setQueryTaoGold(String queryTaoGold) {
		this.queryTaoGold = queryTaoGold;
	}

	public String getQueryAlipayInfo() {
		return this.queryAlipayInfo;
	}

	public void setQueryAlipayInfo(String queryAlipayInfo) {
		this.queryAlipayInfo = queryAlipayInfo;
	}

	public String getQueryDynamicConfig() {
		return this.queryDynamicConfig;
	}

	public void setQueryDynamicConfig(String queryDynamicConfig) {
		this.queryDynamicConfig = queryDynamicConfig;
	}

	public String getQueryVipLevel() {
		return this.queryVipLevel;
	}

	public void setQueryVipLevel(String queryVipLevel) {
		this.queryVipLevel = queryVipLevel;
	}

	public String getQueryTradeInfo() {
		return this.queryTradeInfo;
	}

	public void setQueryTradeInfo(String queryTradeInfo) {
		this.queryTradeInfo = queryTradeInfo;
	}

	public String getQueryTmallPoint() {
		return this.queryTmallPoint;
	}

	public void setQueryTmallPoint(String queryTmallPoint) {
		this.queryTmallPoint = queryTmallPoint;
	}
}
