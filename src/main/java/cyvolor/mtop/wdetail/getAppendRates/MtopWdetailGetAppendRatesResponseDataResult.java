/*
 * One reviewable entry: the main rate, a list of rates already appended to it, two permission
 * flags and an anonymity marker kept as a string.
 */
package cyvolor.mtop.wdetail.getAppendRates;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetAppendRatesResponseDataResult implements IMTOPDataObject {
	private MtopWdetailGetAppendRatesResponseDataResultMainRate mainRate;
	/**
	 * Appended rates reuse the MainRate type, so they carry the same order, item, score, text and
	 * picture fields.
	 */
	private List<MtopWdetailGetAppendRatesResponseDataResultMainRate> appendRateList;
	/**
	 * Primitive flags that default to false when never set.
	 */
	private boolean canAppend;
	private boolean allowUploadPic;
	private String anony;

	public MtopWdetailGetAppendRatesResponseDataResultMainRate getMainRate() {
		return mainRate;
	}
	public void setMainRate(MtopWdetailGetAppendRatesResponseDataResultMainRate mainRate) {
		this.mainRate = mainRate;
	}
	public List<MtopWdetailGetAppendRatesResponseDataResultMainRate> getAppendRateList() {
		return appendRateList;
	}
	public void setAppendRateList(List<MtopWdetailGetAppendRatesResponseDataResultMainRate> appendRateList) {
		this.appendRateList = appendRateList;
	}
	public boolean isCanAppend() {
		return canAppend;
	}
	public void setCanAppend(boolean canAppend) {
		this.canAppend = canAppend;
	}
	public boolean isAllowUploadPic() {
		return allowUploadPic;
	}
	public void setAllowUploadPic(boolean allowUploadPic) {
		this.allowUploadPic = allowUploadPic;
	}
	public String getAnony() {
		return anony;
	}
	public void setAnony(String anony) {
		this.anony = anony;
	}
	/**
	 * True only when anony is exactly "1"; null, "0" or any other text gives false, so "1 " with a
	 * trailing space reads as not anonymous.
	 */
	public boolean isAnony() {
		return "1".equals(anony);
	}
}
