/*
 * Request that submits user feedback. Content and appInfo are null until they are set, while
 * apptype defaults to "taobao_apad". Like the other requests here, it keeps its API settings in
 * mutable instance fields with getters and setters.
 */
package cyvolor.com.taobao.client.user.feedback;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 用户反馈.
 * 
 * 请求参数：
 * 
 * String content 反馈内容; String appInfo App基本信息; String apptype 默认值为
 * taobao_apad
 * 
 * 响应参数：
 * 
 * 无
 * 
 */

public class ComTaobaoClientUserFeedbackRequest extends XRequest implements
		IMTOPDataObject {
	private String API_NAME = "com.taobao.client.user.feedback";
	private String VERSION = "*";
	/**
	 * Unlike the getTms and checkcode requests, this one sets both NEED_ECODE and NEED_SESSION to
	 * true.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	private String content = null;
	private String appInfo = null;
	/**
	 * This default is sent unless setApptype replaces it.
	 */
	private String apptype = "taobao_apad";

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
}
