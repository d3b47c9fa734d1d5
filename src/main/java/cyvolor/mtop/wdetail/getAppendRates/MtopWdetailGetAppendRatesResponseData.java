/*
 * Top level of the appendable-reviews payload: the seller id and a list of per-review results.
 */
package cyvolor.mtop.wdetail.getAppendRates;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetAppendRatesResponseData implements IMTOPDataObject {
	private String sellerId;
	/**
	 * Each element pairs one main rate with its appended rates; the field is null when never set.
	 */
	private List<MtopWdetailGetAppendRatesResponseDataResult> appendRateList;

	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public List<MtopWdetailGetAppendRatesResponseDataResult> getAppendRateList() {
		return appendRateList;
	}
	public void setAppendRateList(List<MtopWdetailGetAppendRatesResponseDataResult> appendRateList) {
		this.appendRateList = appendRateList;
	}
}
