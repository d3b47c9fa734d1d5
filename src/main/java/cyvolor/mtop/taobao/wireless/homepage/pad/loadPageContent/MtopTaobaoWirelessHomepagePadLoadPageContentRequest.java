/*
 * Holds the parameters for one call to mtop.taobao.wireless.homepage.pad.loadPageContent at
 * version 2.0, needing a session but with NEED_ECODE false by default. The API name, version and
 * the two flags are private with getters and setters, while the device, user and location fields
 * are public and are read or written directly.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadPageContentRequest extends XRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.taobao.wireless.homepage.pad.loadPageContent";
	private String VERSION = "2.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;	
	public String os = null;
	public String ttid  = null;
	public String utdid = null;
	public String osVersion = null;
	/**
	 * userId is the only numeric field here and defaults to 0; the other public fields are strings
	 * that start null.
	 */
	public long userId = 0;
	public String ua = null;
	public String product = null;
	public String isTest = null;
	/**
	 * 经度
	 */
	public String longitude = null;
	/**
	 * 纬度
	 */
	public String latitude = null;
	/**
	 * 是否为第一次使用。1表示是，0表示不是
	 */
	public String isFirstUse = null;
	/**
	 * 格式为mac:12:3456:789,android:45:6789045这种格式
	 */
	public String deviceId = null;
	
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
}
