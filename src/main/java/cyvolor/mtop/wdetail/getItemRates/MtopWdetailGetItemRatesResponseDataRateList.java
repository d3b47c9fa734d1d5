/*
 * One review as shown in an item's rate list: reviewer nick and avatar URL, anonymity and star
 * strings, the feedback text and date, a reply, picture paths, a SKU map and an appended feed
 * object.
 */
package cyvolor.mtop.wdetail.getItemRates;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesResponseDataRateList implements IMTOPDataObject {
	private String userNick;
	private String headPicUrl;
	/**
	 * Kept as raw text; unlike the append-rate result, this class has no boolean helper that
	 * interprets it.
	 */
	private String annoy;
	private String userStar;
	private String feedback;
	/**
	 * The date is an unparsed string, so sorting by it needs parsing by the caller.
	 */
	private String feedbackDate;
	private String reply;
	/**
	 * Plain path strings, not the wrapper objects used for append-rate pictures.
	 */
	private List<String> feedPicPathList;
	/**
	 * Declared as HashMap rather than Map, so callers of the setter must pass a HashMap; keys and
	 * values are both strings.
	 */
	private HashMap<String, String> skuMap;
	/**
	 * Null until set, so callers should check it before reading the appended feed.
	 */
	private MtopWdetailGetItemRatesResponseDataRateListAppendedFeed appendedFeed;

	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public String getHeadPicUrl() {
		return headPicUrl;
	}
	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}
	public String getAnnoy() {
		return annoy;
	}
	public void setAnnoy(String annoy) {
		this.annoy = annoy;
	}
	public String getUserStar() {
		return userStar;
	}
	public void setUserStar(String userStar) {
		this.userStar = userStar;
	}
	public String getFeedback() {
		return feedback;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	public String getFeedbackDate() {
		return feedbackDate;
	}
	public void setFeedbackDate(String feedbackDate) {
		this.feedbackDate = feedbackDate;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public List<String> getFeedPicPathList() {
		return feedPicPathList;
	}
	public void setFeedPicPathList(List<String> feedPicPathList) {
		this.feedPicPathList = feedPicPathList;
	}
	public HashMap<String, String> getSkuMap() {
		return skuMap;
	}
	public void setSkuMap(HashMap<String, String> skuMap) {
		this.skuMap = skuMap;
	}
	public MtopWdetailGetItemRatesResponseDataRateListAppendedFeed getAppendedFeed() {
		return appendedFeed;
	}
	public void setAppendedFeed(MtopWdetailGetItemRatesResponseDataRateListAppendedFeed appendedFeed) {
		this.appendedFeed = appendedFeed;
	}
}
