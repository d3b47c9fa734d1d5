/*
 * MTOP data object adding time, a seckill flag (default false), seckllTime and degradedItemUrl to
 * BuyControl.
 */
package com.taobao.apad.goods.model.vo;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.BuyControl;

public class ControlVO extends BuyControl implements IMTOPDataObject {

	public String time;

	public boolean isSkill = false;

	public long seckllTime;

	public String degradedItemUrl;

}
