/*
 * One SKU entry of the dynamic detail; quantity is a long and reads 0 when unset.
 */
package com.taobao.sdk.seckill.business.dyn;

public class DynDataSkus {
	private long quantity;

	public long getQuantity() {
		return quantity;
	}
}
