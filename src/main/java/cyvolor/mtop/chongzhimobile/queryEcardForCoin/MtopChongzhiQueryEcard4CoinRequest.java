/*
 * Holds the parameters for mtop.chongzhimobile.queryEcardForCoin. It has the same API fields and
 * false flags as MtopChongzhiQueryEcardRequest, plus a userId. Setters store values unchecked, and
 * each field is read back through its getter.
 */
package cyvolor.mtop.chongzhimobile.queryEcardForCoin;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopChongzhiQueryEcard4CoinRequest extends XRequest implements IMTOPDataObject{

	private String API_NAME="mtop.chongzhimobile.queryEcardForCoin";
	private String VERSION="1.0";
	private boolean NEED_ECODE=false;
	private boolean NEED_SESSION=false;
	/**
	 * 手机端来源
	 */
	private String clientSource="taobao";
	
	//充值卡卡号
	private String ecardNum;
	
	// 淘宝会员ID
	private String userId;
	//手机号码
	private String mobile;
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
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
	public String getEcardNum() {
		return ecardNum;
	}
	public void setEcardNum(String ecardNum) {
		this.ecardNum = ecardNum;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getClientSource() {
		return clientSource;
	}
	public void setClientSource(String clientSource) {
		this.clientSource = clientSource;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}
