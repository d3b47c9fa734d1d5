/*
 * Parameterless request for the client check-code API. Its name, its "*" version and its false
 * ecode and session flags sit in instance fields, which the getters read and the setters can
 * replace per instance. The result comes back as CheckCodeInfo in the matching response.
 */
package cyvolor.com.taobao.client.sys.checkcode;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 请求参数：<BR>
 * 无<BR>
 * 响应参数：<BR>
 * <code>CheckCodeInfo data</code> 检查信息<BR>
 * 
 */
public class ComTaobaoClientSysCheckcodeRequest extends XRequest implements IMTOPDataObject 
{
	private String API_NAME = "com.taobao.client.sys.checkcode";
	private String VERSION = "*";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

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
