/*
 * A Button that sets one of two app fonts and, when inflated from XML with no style attribute,
 * rebuilds its background as rounded shapes per state from the background color. Every constructor
 * runs custom: setFont picks the typeface from the Button styleable, then defaultStyle runs only
 * when attrs is non-null and hasStyle finds no non-empty style.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import unnamed.AppFonts;
import unnamed.StrokedRoundRectDrawable;

public class Button extends android.widget.Button {

	public Button(Context context) {
		super(context);
		custom(context, null);
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		custom(context, attrs);
	}

	public Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		custom(context, attrs);
	}

	private void custom(Context context, AttributeSet attrs) {
		setFont(context, attrs);
		if (null != attrs) {
			if (!hasStyle(attrs)) {
				defaultStyle(context, attrs);
			}
		}
	}

	private void defaultStyle(Context context, AttributeSet attrs) {
		// An absent background reads as 0 and falls back to transparent, whose RGB is zero.
		int bgRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
		if (bgRes <= 0) {
			bgRes = android.R.color.transparent;
		}
		int bgColor;
		try {
			bgColor = context.getResources().getColor(bgRes);
		} catch (Resources.NotFoundException e) {
			// A background that is not a color, such as a drawable, is kept as inflated.
			return;
		}
		// Alpha is masked off and %06X yields uppercase, which equalsIgnoreCase still matches, so
		// any color with white RGB gets the stroke.
		String hex = String.format("#%06X", 0xFFFFFF & bgColor);

		int strokeColor = 0;
		boolean stroke = false;
		if ("#ffffff".equalsIgnoreCase(hex)) {
			stroke = true;
			strokeColor = context.getResources().getColor(R.color.button_white_stroke);
		}

		int corners = APadApplication.getScreen().dp2px(4);
		// A StateListDrawable takes the first matching entry; pressed comes before enabled because
		// a pressed button is also enabled.
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[] { android.R.attr.state_pressed }, new StrokedRoundRectDrawable(corners, deepColor(bgColor), strokeColor, stroke ? 1
				: 0));
		stateDrawable
				.addState(new int[] { android.R.attr.state_enabled }, new StrokedRoundRectDrawable(corners, bgColor, strokeColor, stroke ? 1 : 0));
		stateDrawable.addState(new int[] { -android.R.attr.state_enabled }, new StrokedRoundRectDrawable(corners, disableColor(bgColor), strokeColor,
				stroke ? 1 : 0));
		// Padding is read before setBackgroundDrawable, which can replace it with the drawable's
		// padding, then restored.
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int paddingRight = getPaddingRight();
		int paddingLeft = getPaddingLeft();
		setBackgroundDrawable(stateDrawable);
		this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	private int disableColor(int color) {
		// Keeps the RGB and sets alpha to 0x66, about 40 percent opacity.
		int a = 0x66;
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		return Color.argb(a, r, g, b);
	}

	/**
	 * Darkens each channel by 50, floored at 0, and returns it opaque: (60, 140, 220) becomes (10,
	 * 90, 170).
	 */
	private int deepColor(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		return Color.rgb(deep(r), deep(g), deep(b));
	}

	private int deep(int value) {
		if (value >= 50) {
			return value - 50;
		} else {
			return 0;
		}
	}

	private void setFont(Context context, AttributeSet attrs) {
		if (null == attrs) {
			this.setTypeface(AppFonts.wordFont);
		} else {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Button);
			// Index 0 is the styleable's first attribute; 1 selects letterFont, any other value or
			// an unset one selects wordFont.
			int style = array.getInt(0, 0);
			if (1 == style) {
				this.setTypeface(AppFonts.letterFont);
			} else {
				this.setTypeface(AppFonts.wordFont);
			}
			array.recycle();
		}
	}

	private boolean hasStyle(AttributeSet attrs) {
		// Reads the bare style attribute with no namespace; an empty value counts as no style.
		String styleAttribute = attrs.getAttributeValue(null, "style");
		if (styleAttribute != null) {
			return styleAttribute.length() > 0;
		}
		return false;
	}

}
