/*
 * Holds the parameters for one call to mtop.taobao.wireless.homepage.pad.loadStartPic at version
 * 1.0, with NEED_ECODE and NEED_SESSION both false by default. The os, ttid and deviceId values
 * are private, reached through plain getters and setters, and stay null until set.
 */
package cyvolor.mtop.taobao.wireless.homepage.pad.loadStartPic;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessHomepagePadLoadStartPicRequest extends XRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.taobao.wireless.homepage.pad.loadStartPic";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	/**
	 * Unlike the page-content request, this one needs no session by default.
	 */
	private boolean NEED_SESSION = false;
	private String os = null;
	private String ttid = null;
	/**
	 * deviceId is stored as given; no format is checked here.
	 */
	private String deviceId = null;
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
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getTtid() {
		return ttid;
	}
	public void setTtid(String ttid) {
		this.ttid = ttid;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

}
