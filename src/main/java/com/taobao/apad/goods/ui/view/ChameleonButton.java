/*
 * Gives a button one of four fill colours (buy, cart, or a disabled grey for each) and turns it on
 * or off to match. setPattern looks up the colour in the enum, asks getButtonDrawable for a
 * background, then sets the enabled flag. getButtonDrawable builds three rounded, stroked
 * backgrounds from that colour: a darker one for pressed, the plain one for enabled, and a
 * see-through one for disabled.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.Button;

import unnamed.StrokedRoundRectDrawable;

/**
 * 变色按钮(加入购物车,立刻购买)
 *
 */
public class ChameleonButton extends Button {

	/**
	 * Each constant holds a colour resource id. getButtonDrawable resolves that id when setPattern
	 * runs, not when the enum is created.
	 */
	public enum DisplayPattern {
		BUY_DEFAULT(R.color.apad_detail_buy_color),
		BUY_NOT_SUPPORTED(R.color.apad_detail_button_disable),
		CART_DEFAULT(R.color.apad_detail_cart_color),
		CART_NOT_SUPPORTED(R.color.apad_detail_button_disable);

		private int res;

		DisplayPattern(int res){
			this.res = res;
		}
	}

	public ChameleonButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChameleonButton(Context context) {
		super(context);
	}

	public ChameleonButton(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	/**
	 * 设置按钮的样式
	 */
	public void setPattern(DisplayPattern pattern) {
		// A null pattern leaves the background and enabled state as they were.
		if (pattern == null) {
			return;
		}

		setBackgroundDrawable(this.getButtonDrawable(pattern.res));

		switch(pattern) {
			case BUY_DEFAULT:
			case CART_DEFAULT:
				this.setEnabled(true);
				break;
			case BUY_NOT_SUPPORTED:
			case CART_NOT_SUPPORTED:
				this.setEnabled(false);
				break;
			default:
				this.setEnabled(true);
				break;
		}
	}


	/**
	 * 获取按钮的返回图片
	 */
	public Drawable getButtonDrawable(int res) {
		int fillColor = getContext().getResources().getColor(res);
		int borderColor = getContext().getResources().getColor(R.color.apad_detail_button_border);
		int borderSize = APadApplication.getScreen().dp2px(4);
		StateListDrawable bg = new StateListDrawable();
		// StateListDrawable uses the first entry that matches. Pressed must come before enabled,
		// or a pressed enabled button would match the enabled entry and never look darker.
		bg.addState(new int[] { android.R.attr.state_pressed }, new StrokedRoundRectDrawable(borderSize, this.deepColor(fillColor), borderColor, 1));
		bg.addState(new int[] { android.R.attr.state_enabled }, new StrokedRoundRectDrawable(borderSize, fillColor, borderColor, 1));
		// The negative attribute matches when the view is not enabled. This is the look the
		// NOT_SUPPORTED patterns get after setEnabled(false).
		bg.addState(new int[] {-android.R.attr.state_enabled }, new StrokedRoundRectDrawable(borderSize, this.disableColor(fillColor), borderColor, 1));
		return bg;
	}

	private int disableColor(int color) {
		// Keeps the red, green and blue parts and sets alpha to 0x66, which is 102 of 255. The
		// colour is drawn at about 40% opacity.
		int midColor = 0x66;
		return Color.argb(midColor, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Color.rgb gives a fully opaque result, so any alpha in the source colour is dropped.
	 */
	private int deepColor(int ocolor) {
		int red = Color.red(ocolor);
		int green = Color.green(ocolor);
		int blue = Color.blue(ocolor);
		return Color.rgb(deep(red), deep(green), deep(blue));
	}

	private int deep(int val) {
		// Lowers a channel by 50, stopping at 0. For example 128 becomes 78, and 30 becomes 0.
		return val >= 50 ? val - 50 : 0;
	}
}
