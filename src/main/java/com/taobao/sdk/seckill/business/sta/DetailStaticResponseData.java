/*
 * Static detail payload, read as getItem().getTag().getValue(). item and tag are object fields
 * that stay null when unset.
 */
package com.taobao.sdk.seckill.business.sta;

public class DetailStaticResponseData {
	private Item item;

	public Item getItem() {
		return item;
	}

	public static class Item {
		private Tag tag;

		public Tag getTag() {
			return tag;
		}
	}

	//宝贝标记，按位表示
	public static class Tag {
		private long value;

		public long getValue() {
			return value;
		}
	}
}
