/*
 * Dynamic detail payload: the flash-sale start time as a string, plus a SKU list in which each
 * entry carries a quantity.
 */
package com.taobao.sdk.seckill.business;

import com.taobao.sdk.seckill.business.dyn.DynDataSkus;

import java.util.List;

public class DetailDynResponseData {
	//秒杀开始时间 yyyy-MM-dd HH:mm:ss
	private String secKillsStart;
	private List<DynDataSkus> skus;

	public String getSecKillsStart() {
		return secKillsStart;
	}

	public List<DynDataSkus> getSkus() {
		return skus;
	}
}
