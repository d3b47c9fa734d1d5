/*
 * Holds the parameters for mtop.chongzhimobile.queryEcard: a card number, a mobile number and a
 * client source, next to the API name, version and flags. Unlike the two order requests, both
 * flags default to false here.
 */
package cyvolor.mtop.chongzhimobile.queryEcard;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopChongzhiQueryEcardRequest extends XRequest implements IMTOPDataObject{

	private String API_NAME="mtop.chongzhimobile.queryEcard";
	private String VERSION="1.0";
	private boolean NEED_ECODE=false;
	private boolean NEED_SESSION=false;
	/**
	 * 手机端来源
	 */
	private String clientSource=null;
	
	//充值卡卡号
	private String ecardNum=null;
	/**
	 * mobile has no initializer, so like ecardNum it is null until set.
	 */
	private String mobile; //手机号码
	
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
	public String getClientSource() {
		return clientSource;
	}
	public void setClientSource(String clientSource) {
		this.clientSource = clientSource;
	}
	public String getEcardNum() {
		return ecardNum;
	}
	public void setEcardNum(String ecardNum) {
		this.ecardNum = ecardNum;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}
