/*
 * A text section holding one string, read by bind or set by fastjson, and shown as a plain
 * TextView.
 */
package com.taobao.apad.shop.model.multiend.section;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.taobao.apad.core.APadApplication;

import org.json.JSONObject;

public class TextSectionData extends SectionData {

	private String text_content;

	/**
	 * @return the text_content
	 */
	public String getText_content() {
		return text_content;
	}

	/**
	 * @param text_content
	 *            the text_content to set
	 */
	public void setText_content(String text_content) {
		this.text_content = text_content;
	}

	@Override
	public boolean bind(JSONObject jsonObject) {
		if (jsonObject == null) {
			return false;
		}
		// A missing key yields an empty string, yet bind still returns true.
		this.text_content = jsonObject.optString("text_content");
		return true;
	}
	
	public View getTextSectionView() {
		View v = null;
		// Returns null for null or empty text; otherwise builds a dark gray TextView on a
		// transparent background using the application context.
		if (text_content == null || text_content.isEmpty())
			return v;
		v = new TextView(APadApplication.me());
		((TextView)v).setTextColor(Color.DKGRAY);
		((TextView)v).setBackgroundColor(Color.TRANSPARENT);
		((TextView)v).setText(this.getText_content());
		
		return v;
	}

}
