/*
 * MTOP data object grouping the tip texts shown for an item; an unset limitCount reads as 0.
 */
package com.taobao.apad.goods.model.vo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GoodsMsgTipsVO implements IMTOPDataObject {

	/**
	 * 秒杀返回信息
	 */
	public String seckillTip;

	/**
	 * 每人限购
	 */
	public int limitCount;

	/**
	 * 错误信息，如失效
	 */
	public String errorMsg;

	/**
	 * 上新的时间
	 */
	public String jhstime;
}
