/*
 * Click handler that forwards every click, whichever view fired it, to the held fragment.
 */
package com.taobao.apad.trade.ui;

import android.view.View;

/**
 * 导航栏刷新按钮：重新请求下单数据
 */
public class RefreshClickListener implements View.OnClickListener {
	final NewTradeFragment fragment;

	public RefreshClickListener(NewTradeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Each tap sends a new request; repeated taps are not filtered here.
		fragment.requestBuildOrderData();
	}
}
