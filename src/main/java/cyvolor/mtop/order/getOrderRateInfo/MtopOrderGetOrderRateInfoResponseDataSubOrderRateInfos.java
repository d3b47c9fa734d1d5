/*
 * Rating block for one sub-order in the rate-info response: a key string, auctionInfo, a
 * merchandise score, rateResult, rateAnnoy, feedback, a list of extra rate options and
 * ratePicInfos. Only key and extRateOptionList have initializers; every other reference field is
 * null until its setter runs. Getters return the stored objects directly, so changes made through
 * them show in this block.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos implements
		IMTOPDataObject {
	/**
	 * Defaults to the string "0" until it is set; this class does not check that keys are unique
	 * across sub-orders.
	 */
	private String key = "0"; 
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosAuctionInfo auctionInfo;
	/**
	 * Uses the same score type as MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo, so one
	 * type describes merchandise scores at both the main-order and sub-order level.
	 */
	private MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore orderMerchandiseScore;
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateResult rateResult;
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateAnnoy rateAnnoy;
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosFeedback feedback;
	/**
	 * Starts as an empty ArrayList, so it reads as empty rather than null until
	 * setExtRateOptionList replaces it, possibly with null.
	 */
	private List<MtopOrderGetOrderRateInfoResponseDataExtRateOptions> extRateOptionList = new ArrayList<MtopOrderGetOrderRateInfoResponseDataExtRateOptions>();
	/**
	 * Holds picture settings of type
	 * MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRatePicInfos, whose descriptive fields
	 * are untyped Object values.
	 */
	private MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRatePicInfos ratePicInfos;

	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosAuctionInfo getAuctionInfo() {
		return auctionInfo;
	}

	public void setAuctionInfo(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosAuctionInfo auctionInfo) {
		this.auctionInfo = auctionInfo;
	}

	public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateResult getRateResult() {
		return rateResult;
	}

	public void setRateResult(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateResult rateResult) {
		this.rateResult = rateResult;
	}

	public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateAnnoy getRateAnnoy() {
		return rateAnnoy;
	}

	public void setRateAnnoy(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateAnnoy rateAnnoy) {
		this.rateAnnoy = rateAnnoy;
	}

	public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosFeedback getFeedback() {
		return feedback;
	}

	public void setFeedback(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosFeedback feedback) {
		this.feedback = feedback;
	}

	public MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore getOrderMerchandiseScore() {
		return orderMerchandiseScore;
	}

	public void setOrderMerchandiseScore(
			MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore orderMerchandiseScore) {
		this.orderMerchandiseScore = orderMerchandiseScore;
	}

	public List<MtopOrderGetOrderRateInfoResponseDataExtRateOptions> getExtRateOptionList() {
		return extRateOptionList;
	}

	public void setExtRateOptionList(
			List<MtopOrderGetOrderRateInfoResponseDataExtRateOptions> extRateOptionList) {
		this.extRateOptionList = extRateOptionList;
	}

	public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRatePicInfos getRatePicInfos() {
		return ratePicInfos;
	}

	public void setRatePicInfos(
			MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRatePicInfos ratePicInfos) {
		this.ratePicInfos = ratePicInfos;
	}

}
