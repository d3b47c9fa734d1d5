/*
 * Request object for the receipt call that acknowledges a group version. ConfigReceiptRequest
 * fills in the group name, the version string and the current token, then passes it to
 * MtopConvert.inputDoToMtopRequest; only those three parameters vary.
 */
package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConfigReceiptInputDO implements IMTOPDataObject{

	private String gname;
	private String cversion;
	private String token;
	private final String API_NAME = "mtop.auks.mc.receipt";
	private final String VERSION = "1.0";
	
	/**
	 * The no-arg constructor leaves all three parameters null.
	 */
	public ConfigReceiptInputDO(){}
	
	public ConfigReceiptInputDO(String gname, String cversion, String token) {
		super();
		this.gname = gname;
		this.cversion = cversion;
		this.token = token;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public String getCversion() {
		return cversion;
	}
	public void setCversion(String cversion) {
		this.cversion = cversion;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}		
	public String getAPI_NAME() {
		return API_NAME;
	}	
	public String getVERSION() {
		return VERSION;
	}
}
