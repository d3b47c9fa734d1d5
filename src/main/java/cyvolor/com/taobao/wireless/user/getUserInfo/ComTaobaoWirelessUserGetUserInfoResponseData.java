/*
 * Payload of the user-info response, grouping nested objects for account and trade details with
 * String profile values and a list of dynamic config entries. Nested objects and Strings start
 * null while the list starts empty, so readers must null-check everything except dynamicConfig,
 * and that only until setDynamicConfig receives null.
 */
package cyvolor.com.taobao.wireless.user.getUserInfo;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWirelessUserGetUserInfoResponseData implements IMTOPDataObject {

	/**
	 * Null until set; the nested object carries its own defaults once present.
	 */
	private ComTaobaoWirelessUserGetUserInfoResponseDataAlipay alipay;
	private List<ComTaobaoWirelessUserGetUserInfoResponseDataDynamicConfig> dynamicConfig = new ArrayList<ComTaobaoWirelessUserGetUserInfoResponseDataDynamicConfig>();
	private String logo = null;
	private String nick = null;
	private String rateNum = null;
	/**
	 * Coin and point balances are kept as text, so any arithmetic needs parsing first.
	 */
	private String taobaoCoin = null;
	private String tmallPoint = null;
	private ComTaobaoWirelessUserGetUserInfoResponseDataTrade trade;
	private String vipLevel = null;

	public ComTaobaoWirelessUserGetUserInfoResponseDataAlipay getAlipay() {
		return this.alipay;
	}

	public void setAlipay(ComTaobaoWirelessUserGetUserInfoResponseDataAlipay alipay) {
		this.alipay = alipay;
	}

	/**
	 * Returns the stored list by reference, so edits through it change this object.
	 */
	public List<ComTaobaoWirelessUserGetUserInfoResponseDataDynamicConfig> getDynamicConfig() {
		return this.dynamicConfig;
	}

	public void setDynamicConfig(List<ComTaobaoWirelessUserGetUserInfoResponseDataDynamicConfig> dynamicConfig) {
		this.dynamicConfig = dynamicConfig;
	}

	public String getLogo() {
		return this.logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNick() {
		return this.nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getRateNum() {
		return this.rateNum;
	}

	public void setRateNum(String rateNum) {
		this.rateNum = rateNum;
	}

	public String getTaobaoCoin() {
		return this.taobaoCoin;
	}

	public void setTaobaoCoin(String taobaoCoin) {
		this.taobaoCoin = taobaoCoin;
	}

	public String getTmallPoint() {
		return this.tmallPoint;
	}

	public void setTmallPoint(String tmallPoint) {
		this.tmallPoint = tmallPoint;
	}

	public ComTaobaoWirelessUserGetUserInfoResponseDataTrade getTrade() {
		return this.trade;
	}

	public void setTrade(ComTaobaoWirelessUserGetUserInfoResponseDataTrade trade) {
		this.trade = trade;
	}

	public String getVipLevel() {
		return this.vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

}
