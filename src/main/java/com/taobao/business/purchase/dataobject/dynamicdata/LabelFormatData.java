/*
 * Label field: the value from ButtonFormatData plus a feature holding a description string.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

import java.io.Serializable;

/**
 * label类型
 */
public class LabelFormatData extends ButtonFormatData {
	/**
	 * Stays null until setFeature is called.
	 */
	public Feature feature;

	public static class Feature implements Serializable {
		public String desc;

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}

	public void setFeature(Feature feature) {
		this.feature = feature;
	}
}
