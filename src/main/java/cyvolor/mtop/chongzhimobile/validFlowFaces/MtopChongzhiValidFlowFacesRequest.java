/*
 * Holds the parameters for mtop.chongzhimobile.validFlowFaces, whose only parameter is mobiles.
 * The accessors come before the fields they use, which Java allows because member order does not
 * matter inside a class.
 */
package cyvolor.mtop.chongzhimobile.validFlowFaces;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopChongzhiValidFlowFacesRequest extends XRequest implements IMTOPDataObject{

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

	/**
	 * mobiles is a single String that starts null; this class neither splits nor checks it.
	 */
	private String mobiles;
	private String API_NAME="mtop.chongzhimobile.validFlowFaces";
	private String VERSION="1.0";
	private boolean NEED_ECODE=false;
	private boolean NEED_SESSION=false;
	public String getMobiles() {
		return mobiles;
	}
	public void setMobiles(String mobiles) {
		this.mobiles = mobiles;
	}
	
}
