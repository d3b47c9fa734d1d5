/*
 * Request parameters for the "mtop.ww.wwstatusbatch" API at version "1.0", with both flags false
 * by default. Every field has a getter and a setter, and the setters overwrite the defaults for
 * this instance only.
 */
package cyvolor.mtop.ww.wwstatusbatch;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWwWwstatusbatchRequest extends XRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.ww.wwstatusbatch";
	private String VERSION  = "1.0";
	private boolean NEED_ECODE   = false;
    private boolean NEED_SESSION = false;
	/**
	 * The batch is passed as a single string, not a list; it stays null until setWwList is called.
	 */
	private String wwList=null;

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

	public String getWwList() {
		return wwList;
	}

	public void setWwList(String wwList) {
		this.wwList = wwList;
	}
 

}
