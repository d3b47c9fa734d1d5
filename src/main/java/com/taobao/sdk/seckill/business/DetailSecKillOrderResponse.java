/*
 * Response wrapper for the order call; getData returns the DetailSecKillOrderBean that holds the
 * payment details, so no cast is needed.
 */
package com.taobao.sdk.seckill.business;

import com.taobao.sdk.seckill.bean.DetailSecKillOrderBean;

import android.taobao.apirequest.BaseOutDo;

public class DetailSecKillOrderResponse extends BaseOutDo {
	private DetailSecKillOrderBean data;

	@Override
	public DetailSecKillOrderBean getData() {
		return data;
	}
}
