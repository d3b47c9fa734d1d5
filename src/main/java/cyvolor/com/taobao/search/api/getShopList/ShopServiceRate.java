/*
 * Holds six string values under short field names, each with a plain getter and setter, and all
 * null until set.
 */
package cyvolor.com.taobao.search.api.getShopList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShopServiceRate implements IMTOPDataObject {
	/**
	 * None of these strings is parsed or checked here, so whatever the payload carries passes
	 * through unchanged.
	 */
	private String mas;
	private String mg;
	private String sas;
	private String sg;
	private String cas;
	private String cg;

	public String getMas() {
		return mas;
	}
	public void setMas(String mas) {
		this.mas = mas;
	}
	public String getMg() {
		return mg;
	}
	public void setMg(String mg) {
		this.mg = mg;
	}
	public String getSas() {
		return sas;
	}
	public void setSas(String sas) {
		this.sas = sas;
	}
	public String getSg() {
		return sg;
	}
	public void setSg(String sg) {
		this.sg = sg;
	}
	public String getCas() {
		return cas;
	}
	public void setCas(String cas) {
		this.cas = cas;
	}
	public String getCg() {
		return cg;
	}
	public void setCg(String cg) {
		this.cg = cg;
	}
}
