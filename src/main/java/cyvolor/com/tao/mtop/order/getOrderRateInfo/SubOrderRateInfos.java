/*
 * Holds one sub-order's rating form: its key, cells for the rating result, rateAnnoy, merchandise
 * score, feedback text and pictures, plus the rated item's info.
 * OrderRateInfoData.generateCommitData reads the key, rateAnnoy, feedback and picList for every
 * item, along with either orderMerchandiseScore (orderType "2") or rateResult (other types).
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

import android.taobao.common.i.IMTOPDataObject;

public class SubOrderRateInfos implements IMTOPDataObject{
    private String key;
    /**
     * Read only for orders whose type is not "2".
     */
    private SelectCell rateResult;
    private CheckboxCell rateAnnoy;
    /**
     * Read only for orders of type "2".
     */
    private ScoreCell orderMerchandiseScore;
    /**
     * generateCommitData never reads this field, so it does not appear in the committed JSON.
     */
    private AuctionInfo auctionInfo;
    private TextCell feedback;
    private PicCell picList;
    
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public SelectCell getRateResult() {
		return rateResult;
	}
	public void setRateResult(SelectCell rateResult) {
		this.rateResult = rateResult;
	}
	public TextCell getFeedback() {
		return feedback;
	}
	public void setFeedback(TextCell feedback) {
		this.feedback = feedback;
	}
	public PicCell getPicList() {
		return picList;
	}
	public void setPicList(PicCell picList) {
		this.picList = picList;
	}
	public AuctionInfo getAuctionInfo() {
		return auctionInfo;
	}
	public void setAuctionInfo(AuctionInfo auctionInfo) {
		this.auctionInfo = auctionInfo;
	}
	public CheckboxCell getRateAnnoy() {
		return rateAnnoy;
	}
	public void setRateAnnoy(CheckboxCell rateAnnoy) {
		this.rateAnnoy = rateAnnoy;
	}
	public ScoreCell getOrderMerchandiseScore() {
		return orderMerchandiseScore;
	}
	public void setOrderMerchandiseScore(ScoreCell orderMerchandiseScore) {
		this.orderMerchandiseScore = orderMerchandiseScore;
	}

}
