/*
 * Data object for one appended feedback entry: its text, an interval-day string and a list of
 * picture paths.
 */
package cyvolor.mtop.wdetail.getItemRates;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesResponseDataRateListAppendedFeed implements IMTOPDataObject{
	private String appendedFeedback=null;
	private String intervalDay=null;
	/**
	 * Starts as an empty list, so the getter returns a non-null list unless null is passed to the
	 * setter.
	 */
	private List<String> appendFeedPicPathList = new ArrayList<String>();


	public String getAppendedFeedback() {
		return appendedFeedback;
	}

	public void setAppendedFeedback(String appendedFeedback) {
		this.appendedFeedback = appendedFeedback;
	}

	public String getIntervalDay() {
		return intervalDay;
	}

	public void setIntervalDay(String intervalDay) {
		this.intervalDay = intervalDay;
	}

	public List<String> getAppendFeedPicPathList() {
		return appendFeedPicPathList;
	}

	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list show
	 * through the getter.
	 */
	public void setAppendFeedPicPathList(List<String> appendFeedPicPathList) {
		this.appendFeedPicPathList = appendFeedPicPathList;
	}
}
