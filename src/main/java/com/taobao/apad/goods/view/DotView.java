/*
 * An ImageView that sets itself up as a dot on construction, with wrap-content LinearLayout
 * parameters of weight 16, padding on each side and the dots drawable.
 */
package com.taobao.apad.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.apad.R;

public class DotView extends ImageView {

	public DotView(Context context) {
		this(context, null);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDotView();
	}

	/**
	 * 初始化点点图片
	 */
	public void initDotView() {
		// 设置图片参数
		setLayoutParams();
		// 设置边距
		setPadding();
		// 加入图片资源
		setImageResource();
	}

	/**
	 * 设置小点参数
	 */
	public void setLayoutParams() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16f);
		super.setLayoutParams(layoutParams);
	}

	/**
	 * 设置固定边距
	 */
	public void setPadding() {
		// Padding values are raw pixels.
		super.setPadding(5, 5, 5, 5);
	}

	/**
	 * 加入图片资源
	 */
	public void setImageResource() {
		super.setImageResource(R.drawable.icon_dots);
	}

}
