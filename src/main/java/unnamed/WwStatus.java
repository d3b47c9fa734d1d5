/*
 * Plain data holder for a ww value and its status string; both stay null until their setters fill
 * them.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 单个旺旺账号的在线状态，status为"1"时在线
 */
public class WwStatus implements IMTOPDataObject {
	private String ww = null;
	private String status = null;

	public String getWw() {
		return ww;
	}

	public void setWw(String ww) {
		this.ww = ww;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
