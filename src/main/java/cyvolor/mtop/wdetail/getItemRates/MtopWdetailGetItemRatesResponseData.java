/*
 * Summary of an item's ratings: a total, counts for good, normal, bad, appended and picture
 * feedback, and the list of individual rate entries.
 */
package cyvolor.mtop.wdetail.getItemRates;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesResponseData implements IMTOPDataObject {
	/**
	 * Every count is a string, so arithmetic needs parsing first, and nothing here checks that the
	 * counts add up to the total or match the size of the list.
	 */
	private String total;
	private String feedGoodCount;
	private String feedNormalCount;
	private String feedBadCount;
	private String feedAppendCount;
	private String feedPicCount;
	/**
	 * One element per review; null when the list was never set.
	 */
	private List<MtopWdetailGetItemRatesResponseDataRateList> rateList;

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getFeedGoodCount() {
		return feedGoodCount;
	}
	public void setFeedGoodCount(String feedGoodCount) {
		this.feedGoodCount = feedGoodCount;
	}
	public String getFeedNormalCount() {
		return feedNormalCount;
	}
	public void setFeedNormalCount(String feedNormalCount) {
		this.feedNormalCount = feedNormalCount;
	}
	public String getFeedBadCount() {
		return feedBadCount;
	}
	public void setFeedBadCount(String feedBadCount) {
		this.feedBadCount = feedBadCount;
	}
	public String getFeedAppendCount() {
		return feedAppendCount;
	}
	public void setFeedAppendCount(String feedAppendCount) {
		this.feedAppendCount = feedAppendCount;
	}
	public String getFeedPicCount() {
		return feedPicCount;
	}
	public void setFeedPicCount(String feedPicCount) {
		this.feedPicCount = feedPicCount;
	}
	public List<MtopWdetailGetItemRatesResponseDataRateList> getRateList() {
		return rateList;
	}
	public void setRateList(List<MtopWdetailGetItemRatesResponseDataRateList> rateList) {
		this.rateList = rateList;
	}
}
