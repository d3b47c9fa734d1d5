/*
 * Describes a row of booths: whether the count is fixed, the booth count, total spacing, a list of
 * per-position booth styles, a default booth style and background settings, all parsed from JSON.
 * parse runs adjust, which converts spacing to dp, supplies or adjusts the default booth style and
 * adjusts each listed style. getBoothStyle resolves keys "p1", "p2", and so on to the list entry
 * at that position. It can optionally cache the whole mapping in styleMap.
 */
package com.taobao.apad.home.helper.style;

import android.taobao.common.i.IMTOPDataObject;
import android.taobao.util.StringUtils;
import android.taobao.windvane.util.TaoLog;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import unnamed.DisplayUtils;

/**
 * 货道样式配置
 * 
 */
public class LineStyle implements IMTOPDataObject {
	private final static String LOG_TAG = "HomeLineStyle";

	/**
	 * 是否固定货架数量
	 */
	public boolean holdBooth;
	/**
	 * 固定货架数量/最大货架数量
	 */
	public int boothCount;
	/**
	 * 最大间隔(px)
	 */
	public double spacingSum;
	/**
	 * 货架样式列表
	 */
	public List<BoothStyle> styles;
	/**
	 * 样式的哈希表
	 */
	public HashMap<String, BoothStyle> styleMap;
	/**
	 * 是否允许货道背景
	 */
	public boolean enableBGImage;
	/**
	 * 背景图片的宽/高比例
	 */
	public double bgImageHWRatio;
	/**
	 * 货架默认样式
	 */
	public BoothStyle boothStyle;

	public LineStyle() {
		this.holdBooth = false;
		this.boothCount = 0;
		this.spacingSum = 0.0f;
		this.styles = null;
		this.styleMap = null;
		this.enableBGImage = false;
		this.bgImageHWRatio = 0.0f;
		this.boothStyle = null;
	}

	public static LineStyle parse(String json) {
		LineStyle style = null;

		try {
			style = JSON.parseObject(json, LineStyle.class);
		} catch (Exception e) {
			if (e != null) {
				TaoLog.w(LOG_TAG, "parser(): json: " + json);
				TaoLog.w(LOG_TAG, "parser(): " + e.getMessage());
			}
		} finally {
			// adjust does nothing for null, so a failed parse returns null.
			adjust(style);
		}

		return style;
	}

	/**
	 * Returns null for an empty key, a null style or an empty list. Once styleMap exists, it
	 * answers every later lookup, even if styles changes afterwards. Example: with three styles,
	 * key "p2" gives styles.get(1), and with buildMap the map holds p1 to p3.
	 */
	public static BoothStyle getBoothStyle(LineStyle style, String key, boolean buildMap) {
		BoothStyle boothStyle = null;
		int count = (style == null || style.styles == null) ? 0 : style.styles.size();

		if (StringUtils.isEmpty(key)) {
			return null;
		}
		if (count <= 0) {
			return null;
		}
		if (style.styleMap != null) {
			return style.styleMap.get(key);
		}
		// With buildMap false the map stays null, so each call rescans the list and stops at the
		// first match.
		style.styleMap = buildMap ? new HashMap<String, BoothStyle>() : null;
		for (int i = 1; i <= count; i++) {
			String k = "p" + i;

			if (buildMap) {
				style.styleMap.put(k, style.styles.get(i - 1));
			}
			if (boothStyle == null && k.equals(key)) {
				boothStyle = style.styles.get(i - 1);
				if (!buildMap) {
					break;
				}
			}
		}

		return boothStyle;
	}

	public static void adjust(LineStyle style) {
		if (style != null) {
			// A negative boothCount is treated as no limit and becomes Integer.MAX_VALUE.
			if (style.boothCount < 0) {
				style.boothCount = Integer.MAX_VALUE;
			}
			style.spacingSum = DisplayUtils.convertPxToDp((float) style.spacingSum);
			if (style.boothStyle == null) {
				// A default style created here keeps the constructor values and is not passed
				// through BoothStyle.adjust, so its capacity stays 0.
				style.boothStyle = new BoothStyle();
			} else {
				BoothStyle.adjust(style.boothStyle);
			}
			for (int i = 0; (style.styles != null) && (i < style.styles.size()); i++) {
				BoothStyle.adjust(style.styles.get(i));
			}
			if (style.boothStyle.maxWidth < 0) {
				style.boothStyle.maxWidth = Double.MAX_VALUE;
			}
			if (style.boothCount < 0) {
				style.boothCount = Integer.MAX_VALUE;
			}
		}
	}
}
