/*
 * Request for a route-based service lookup. It names the API, uses version "*", and needs neither
 * ecode nor session. Each setting is a mutable instance field with a getter and setter, so a
 * caller can override the defaults per instance.
 */
package cyvolor.com.taobao.client.getTms;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 获取tms服务.
 * 
 * 请求参数：
 * 
 * string route
 * 
 */
public class ComTaobaoClientGetTmsRequest extends XRequest implements
		IMTOPDataObject {
	private String API_NAME = "com.taobao.client.getTms";
	private String VERSION = "*";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	/**
	 * The route stays null until setRoute is called, and it is the only request parameter.
	 */
	private String route = null;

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

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}
}
