/*
 * Groups history items under one start date for HistoryGroup consumers. setDate stores a
 * reformatted label, getData and getCount expose the item list, and addItemGroup appends another
 * group's matching items to that list. getName builds the title from the start date and an
 * optional end date.
 */
package cyvolor.mtop.taobao.mustang.newmypath;

import android.text.TextUtils;

import com.taobao.apad.history.helper.HistoryDataModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.HistoryGroup;

public class MtopTaobaoMustangNewmypathResponseDataItem implements HistoryGroup,IMTOPDataObject {

	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String text) {
		// The first dash-joined 4-2-2 digit run found anywhere in the text is rewritten with the
		// 年, 月 and 日 markers, and text without a match is stored unchanged. A null text throws.
		Matcher matcher = Pattern.compile("([\\d]{4})-([\\d]{2})-([\\d]{2})").matcher(text);
		if (matcher.find()) {
			this.date = matcher.group(1)+ "年" + matcher.group(2) + "月" + matcher.group(3) + "日";
		} else {
			this.date = text;
		}
	}
	
	private List<MtopTaobaoMustangNewmypathResponseDataItemItem> myPathItemDOs;

	public List<MtopTaobaoMustangNewmypathResponseDataItemItem> getMyPathItemDOs() {
		return myPathItemDOs;
	}

	public void setMyPathItemDOs(List<MtopTaobaoMustangNewmypathResponseDataItemItem> myPathItemDOs) {
		this.myPathItemDOs = myPathItemDOs;
	}

	@Override
	public List<? extends HistoryDataModel> getData() {
		return myPathItemDOs;
	}

	@Override
	public String getStartDate() {
		return date;
	}

	@Override
	public String getEndDate() {
		return endDate;
	}

	@Override
	public int getCount() {
		// Throws if the item list was never set.
		return myPathItemDOs.size();
	}

	@Override
	public void addItemGroup(HistoryGroup group) {
		// Items of any other HistoryDataModel type are skipped, and the list is modified in place,
		// so it must be non-null and modifiable.
		for (HistoryDataModel obj : group.getData()) {
			if (obj instanceof MtopTaobaoMustangNewmypathResponseDataItemItem) {
				myPathItemDOs.add((MtopTaobaoMustangNewmypathResponseDataItemItem)obj);
			}
		}
	}
	
	private String endDate;
	@Override
	public void setEndDate(String date) {
		this.endDate = date;
	}
	
	@Override
	public String getName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日",Locale.getDefault());
		Date nowDate = new Date();
		String mDateStr;
		String mNowDateStr = dateFormat.format(nowDate);
		// Shows the today label only when setDate produced the same zero-padded form as this
		// pattern. An unmatched raw date never matches it.
		if (mNowDateStr.equals(date)) {
			mDateStr = "今天";
		}else{
			mDateStr = date;
		}
		if (!TextUtils.isEmpty(getEndDate())) {
			mDateStr = getEndDate() + "至" + mDateStr;
		}
		return mDateStr;
	}
}
