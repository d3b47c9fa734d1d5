/*
 * One page of seller ratings: the total result count and current page, both kept as text, plus the
 * list of RateData entries.
 */
package cyvolor.mtop.shop.getSellerRate;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.RateData;

public class MtopShopGetSellerRateResponseData implements IMTOPDataObject {
	private String totalResults;
	/**
	 * A String, so paging code must parse it and handle null before doing any arithmetic.
	 */
	private String currentPage;
	private List<RateData> rateList;

	public String getTotalResults() {
		return totalResults;
	}
	public void setTotalResults(String totalResults) {
		this.totalResults = totalResults;
	}
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public List<RateData> getRateList() {
		return rateList;
	}
	public void setRateList(List<RateData> rateList) {
		this.rateList = rateList;
	}
}
