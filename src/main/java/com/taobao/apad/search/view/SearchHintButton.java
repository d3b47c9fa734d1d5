/*
 * Floating button that shows a search hint as styled text. The hint title is split around its
 * first hint word, and that word can take its own color. One image value also turns on an icon and
 * a left-hand text. setContent does all the formatting and catches any exception, logging it
 * instead.
 */
package com.taobao.apad.search.view;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import unnamed.SearchHint;
import unnamed.SearchHintWord;

/**
 * 搜索自动提示（交易的），悬浮按钮
 */
public class SearchHintButton extends RelativeLayout{
	
	private TextView leftText;
	private TextView rightText;
	private ImageView icon;
	
	public SearchHintButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	public SearchHintButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	public SearchHintButton(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews(){
		// The layout is inflated into this view itself, so the child views below exist before any
		// setter is used.
		LayoutInflater.from(getContext()).inflate(R.layout.search_hint_button, this, true);
		leftText = (TextView) findViewById(R.id.leftText);
		rightText = (TextView) findViewById(R.id.rightText);
		icon = (ImageView) findViewById(R.id.search_hint_btn_icon);
	}
	
	public void setLeftText(CharSequence text){
		leftText.setText(text);
	}
	
	public void setRightText(String text){
		rightText.setText(text);
	}
	
	public void setIcon(int resId){
		try {
			icon.setImageResource(resId);
		} catch (Exception e) {
		}
	}
	/*
	 * 特殊处理“12.12”：显示图标并从提示词中去掉“12.12”
	 */
	public void setContent(SearchHint searchHit) {
		try {
			String content = searchHit.getTitle();
			// Highlighting needs at least one word and that word inside the title; otherwise the
			// whole title goes to the right text in the default gray.
			if (searchHit.getWords().size() > 0
					&& content.contains(searchHit.getWords().get(0).getWord())) {
				SearchHintWord hintWord = searchHit.getWords().get(0);
				// Example: title "buy shoes now" with word "shoes" gives wordStarPos 4, prefix
				// "buy " and suffix " now".
				int wordStarPos = content.indexOf(hintWord.getWord());
				// title的前缀
				String startChar = "<font color=\"#4e4e4e\">"
						+ content.substring(0, wordStarPos) + "</font>";
				// title的后缀
				String endChar = content.substring(wordStarPos
						+ hintWord.getWord().length(), content.length());
				// For this image value the prefix moves to the left text beside the icon, the
				// right text starts at the word, and "12.12" is removed from the word.
				if (!TextUtils.isEmpty(searchHit.getImg())
						&& searchHit.getImg().equals("12.12")) {
					this.leftText.setText(Html.fromHtml(startChar));
					this.icon.setImageResource(R.drawable.icon_12_12);
					startChar = "";
					hintWord.setWord(hintWord.getWord().replace("12.12", ""));
					this.icon.setVisibility(View.VISIBLE);
					this.leftText.setVisibility(View.VISIBLE);
				}else{
					this.icon.setVisibility(View.GONE);
					this.leftText.setVisibility(View.GONE);
				}
				// title的中间部分
				String richText;
				// Type "color" uses the word's own color; any other type gets the default gray,
				// and a null type throws and ends in the catch below.
				if (hintWord.getType().equals("color")) {
					richText = startChar + "<font color=\""
							+ hintWord.getColor() + "\">" + hintWord.getWord()
							+ "</font>";
				} else {
					richText = startChar + "<font color=\"#4e4e4e\">"
							+ hintWord.getWord() + "</font>";
				}
				// 完整title的组合

				richText += "<font color=\"#4e4e4e\">" + endChar + "</font>";
				
				this.rightText.setText(Html.fromHtml(richText));
			} else {
				String content_all = "<font color=\"#4e4e4e\">" + content
						+ "</font>";
				this.rightText.setText(Html.fromHtml(content_all));
			}
		} catch (Exception e) {
			// The failure is only logged; any text or icon already set before it stays as it is.
			TaoLog.Loge("SearchHintButton", "measureSearchHint error:"
					+ e.toString());
		}
	}
}
