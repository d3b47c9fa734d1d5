/*
 * One rating record: order and item ids, an item picture URL, an int score, the feedback text and
 * a list of picture wrappers.
 */
package cyvolor.mtop.wdetail.getAppendRates;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetAppendRatesResponseDataResultMainRate implements IMTOPDataObject {
	private String tradeId;
	private String aucNumId;
	private String auctionPicUrl;
	/**
	 * An int, so a missing score reads 0; no range is enforced here.
	 */
	private int score;
	private String feedback;
	/**
	 * Each element wraps one thumbnail string; the list is null when never set.
	 */
	private List<MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic> ratePics;

	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	public String getAucNumId() {
		return aucNumId;
	}
	public void setAucNumId(String aucNumId) {
		this.aucNumId = aucNumId;
	}
	public String getAuctionPicUrl() {
		return auctionPicUrl;
	}
	public void setAuctionPicUrl(String auctionPicUrl) {
		this.auctionPicUrl = auctionPicUrl;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getFeedback() {
		return feedback;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	public List<MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic> getRatePics() {
		return ratePics;
	}
	public void setRatePics(List<MtopWdetailGetAppendRatesResponseDataResultMainRateRatePic> ratePics) {
		this.ratePics = ratePics;
	}
}
