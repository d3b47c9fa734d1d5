package cyvolor.mtop.wdetail.getAppendRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Wraps one thumbnail string so that a rate's pictures can be held as a typed list.
 */
public class MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic implements IMTOPDataObject {
	private String thumbnail;

	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
