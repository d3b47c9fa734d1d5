/*
 * Handles a successful campaign banner response for the logistics page. It parses the JSON body,
 * checks that a link is present and that the current time lies between the start and end dates,
 * then decides from the fragment's shared preferences whether to show the banner. When the banner
 * is shown, it fills the title and attaches the close and link listeners. Every early exit only
 * logs and returns, leaving the banner views untouched.
 */
package com.taobao.apad.logistic.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.View;

import com.taobao.apad.activity.MainActivity;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpResponse;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils;
import unnamed.LogisticBannerCloseListener;
import unnamed.LogisticWebLinkListener;

public class LogisticCampaignSuccessListener implements
		IBusinessListener<APIEvent.SuccessEvent> {

	public final LogisticFragment fragment;

	LogisticCampaignSuccessListener(LogisticFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHappen(APIEvent.SuccessEvent event) {
		TaoLog.Logw("LogisticFragment","logistic campaign request suc");
		// The preferences file named by the fragment holds the id of the last campaign and its
		// "closed" flag, which are read further down.
		SharedPreferences prefs = MainActivity.getInstance()
				.getSharedPreferences(fragment.prefsName, Context.MODE_PRIVATE);
		HttpResponse response = event.getResponse(HttpResponse.class);
		// An empty body gives nothing to parse, so the banner stays as it is.
		if (response.getData() == null) {
			return;
		}
		String content = new String(response.getData());
		try {
			JSONObject json = new JSONObject(content);
			// optString returns an empty string for a missing key rather than throwing, so absent
			// fields show up as "" and not as an exception.
			String id = json.optString("id");
			final String url = json.optString("url");
			String start = json.optString("startdate");
			String end = json.optString("enddate");
			String title = json.optString("title");
			// A campaign without a link is dropped, because tapping the banner is meant to open
			// that link.
			if (TextUtils.isEmpty(url)) {
				TaoLog.Logw("LogisticFragment", "campaign url is empty or null");
				return;
			}
			final Date now = new Date();
			Date startDate = null;
			Date endDate = null;
			// The start and end dates arrive as numeric strings. If either fails to parse, the
			// error is logged and both dates stay null; they are still passed to between below.
			try {
				long _start = Long.parseLong(start);
				long _end = Long.parseLong(end);
				startDate = DateUtils.parse(_start);
				endDate = DateUtils.parse(_end);
			} catch (NumberFormatException e) {
				TaoLog.Loge("LogisticFragment", "time format error: start:" + start
						+ " end:" + end);
			}
			if(!DateUtils.between(now, startDate, endDate)){
				TaoLog.Logw("LogisticFragment", "campaign out of date");
				return;
			}
			String savedId = prefs.getString("id", "-1");
			boolean hidden = prefs.getBoolean("closed", false);
			// The banner is hidden only when the "closed" flag is set and the saved id matches
			// this campaign. For example, with saved id "7" and closed true, a response with id
			// "8" is still shown.
			if(!(hidden && savedId.equals(id))){
				LogisticFragment.getBannerLayout(fragment).setVisibility(View.VISIBLE);
				fragment.bannerText.setText(title);
				fragment.bannerCloseView
						.setOnClickListener(new LogisticBannerCloseListener(LogisticCampaignSuccessListener.this,prefs,id));
				LogisticFragment.getBannerLayout(fragment).setOnClickListener(
						new LogisticWebLinkListener(LogisticCampaignSuccessListener.this, url));
			}else{
				TaoLog.Logw("LogisticFragment", id+"# bunos banner hidden");
			}
		} catch (JSONException e) {
			TaoLog.Loge("Logistic", e.getMessage());
		}
	}

}
