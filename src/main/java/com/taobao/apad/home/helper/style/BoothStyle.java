/*
 * Carries one booth's display settings: title and label flags, width limits, ratios, label
 * offsets, margins and capacity. The constructor sets the defaults, and parse builds the object
 * from JSON. parse then always hands the result, or null on failure, to adjust. adjust converts
 * the size fields from px to dp through DisplayUtils and forces a capacity of at least one. clone
 * gives a field-by-field copy.
 */
package com.taobao.apad.home.helper.style;

import android.taobao.common.i.IMTOPDataObject;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

import unnamed.DisplayUtils;

/**
 * 货架样式配置
 * 
 */
public class BoothStyle implements IMTOPDataObject, Cloneable {
	private final static String LOG_TAG = "HomeBoothStyle";

	/**
	 * 是否允许标题
	 */
	public boolean enableTitle;
	/**
	 * 是否允许打折标签
	 */
	public boolean enableLabel;
	/**
	 * 货架所占列宽度份数
	 */
	public double ratio;
	/**
	 * 货架所占总宽度的最小值，单位像素
	 */
	public double minWidth;
	/**
	 * 货架所占总宽度的最大值，单位像素
	 */
	public double maxWidth;
	/**
	 * 宽/高比例
	 */
	public double hwRatio;
	/**
	 * 货架缩放宽度比例
	 */
	public double imageRatio;
	/**
	 * 货架缩放高度比例
	 */
	public double imageHWRatio;
	/**
	 * 打折标签缩放比例
	 */
	public double labelRatio;
	/**
	 * 打折标签缩放比例
	 */
	public double labelHWRatio;
	/**
	 * 打折标签横向偏移
	 */
	public int labelX;
	/**
	 * 打折标签纵向偏移
	 */
	public int labelY;
	/**
	 * 货架的marginleft
	 */
	public int marginLeft;
	/**
	 * 货架的marginRight
	 */
	public int marginRight;
	/**
	 * 货架的marginTop
	 */
	public int marginTop;
	/**
	 * 货架的marginBottom
	 */
	public int marginBottom;
	/**
	 * 默认货架容量，不大于0时取1
	 */
	public int capacity;

	/**
	 * Defaults are titles and labels on, no upper width limit, unit ratios, and zero offsets and
	 * margins. Capacity stays 0 here and becomes 1 only once adjust runs.
	 */
	public BoothStyle() {
		enableTitle = true;
		enableLabel = true;
		ratio = 0.0f;
		minWidth = 0.0f;
		maxWidth = Double.MAX_VALUE;
		hwRatio = 1.0f;
		imageRatio = 1.0f;
		imageHWRatio = 1.0f;
		labelRatio = 0.0f;
		labelHWRatio = 1.0f;
		labelX = 0;
		labelY = 0;
		marginLeft = 0;
		marginRight = 0;
		marginTop = 0;
		marginBottom = 0;
		capacity = 0;
	}

	@Override
	public BoothStyle clone() {
		BoothStyle style = null;

		try {
			// Object.clone copies every field, and all fields are primitives, so the copy shares
			// no state with this object. Because the class implements Cloneable, the catch branch
			// is not expected to run.
			style = (BoothStyle) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return style;
	}

	public static BoothStyle parse(String json) {
		BoothStyle style = null;

		try {
			style = JSON.parseObject(json, BoothStyle.class);
		} catch (Exception e) {
			if (e != null) {
				TaoLog.Logw(LOG_TAG, "parse(): json: " + json);
				TaoLog.Logw(LOG_TAG, "parse(): " + e.getMessage());
			}
		} finally {
			// Running adjust in finally means it sees either the parsed object or null. adjust
			// ignores null, so a failed parse still returns null.
			adjust(style);
		}

		return style;
	}

	/**
	 * Each call converts the values from px to dp again, so apply it once per object.
	 * LineStyle.adjust also calls it on the booth styles nested in a line.
	 */
	public static void adjust(BoothStyle style) {
		if (style != null) {
			// A maxWidth of zero or less means no limit and becomes Double.MAX_VALUE. A negative
			// minWidth is clamped to 0. Positive values of either are converted to dp.
			style.maxWidth = (style.maxWidth <= 0.0f) ? Double.MAX_VALUE : DisplayUtils
					.convertPxToDp((float) style.maxWidth);
			style.minWidth = (style.minWidth < 0.0f) ? 0.0f : DisplayUtils
					.convertPxToDp((float) style.minWidth);
			// The int offsets and margins are converted to dp, then truncated by the cast.
			style.labelX = (int) DisplayUtils.convertPxToDp(style.labelX);
			style.labelY = (int) DisplayUtils.convertPxToDp(style.labelY);
			style.marginLeft = (int) DisplayUtils.convertPxToDp(style.marginLeft);
			style.marginRight = (int) DisplayUtils.convertPxToDp(style.marginRight);
			style.marginTop = (int) DisplayUtils.convertPxToDp(style.marginTop);
			style.marginBottom = (int) DisplayUtils.convertPxToDp(style.marginBottom);
			if (style.capacity <= 0) {
				// 默认最小容量为一
				style.capacity = 1;
			}
		}
	}
}
