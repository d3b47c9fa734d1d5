/*
 * MTOP data object with status, a nullable quantity, the isTmall flag and guarantee items typed by
 * ItemDetailInfo's nested GuaranteeItem.
 */
package com.taobao.apad.goods.model.vo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ItemDetailInfo;

public class GoodsSQGVO implements IMTOPDataObject {

	public String mStatus;

	public Long mQuantity;

	public boolean isTmall;

	public List<ItemDetailInfo.ItemData.GuaranteeInfo.GuaranteeItem> guarantees;

}
