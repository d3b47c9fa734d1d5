/*
 * Data holder for one data-traffic denomination in an mtop response. Its name, price and default
 * flag are all kept as strings behind plain getters and setters.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 一个流量面值，defaultFace为"true"时是默认选中的面值
 */
public class ValidFlowFace implements IMTOPDataObject {
	private String faceName;
	private String facePrice;
	private String defaultFace;

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public String getFacePrice() {
		return facePrice;
	}

	public void setFacePrice(String facePrice) {
		this.facePrice = facePrice;
	}

	public String getDefaultFace() {
		return defaultFace;
	}

	public void setDefaultFace(String defaultFace) {
		this.defaultFace = defaultFace;
	}
}
