/*
 * Public-field holder with no logic of its own: seller and shop identifiers and names, display
 * flags, a numeric level, a list of evaluation entries, and preformatted strings such as the
 * rating percentage, registration date, deposit and fan count.
 */
package com.taobao.apad.goods.model.vo;

import java.util.List;

import unnamed.ItemDetailInfo.ItemData.SellerInfo.EvaluateInfo;

/**
 * 商品详情中的卖家和店铺信息
 */
public class SellerVO {

	public String userNumId;

	public String nick;

	public String shopTitle;

	public String type;

	public boolean isTmall;

	public boolean hide;

	public boolean hideDsr;

	public String shopId;

	public String certify;

	public int level;

	public List<EvaluateInfo> evaluateInfo;

	public String goodRatePercentage;

	public String userRegDate;

	public String bailAmount;

	public String fansCount;

	public String logo;

	public String itemId;

	public boolean isSecondHand;
}
