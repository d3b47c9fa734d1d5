/*
 * Check-button field: a button value plus feature data saying whether it is checked or disabled,
 * which group it joins and its price.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

import java.io.Serializable;

/**
 * checkButton类型
 */
public class CheckButtonFormatData extends ButtonFormatData {
	public Feature feature;

	/**
	 * This class is distinct from Cell.Feature; checked and disabled are strings, so readers
	 * compare text rather than test a boolean.
	 */
	public static class Feature implements Serializable {
		public String checked;
		public String disabled;
		public String group;
		public String price;

		public void setChecked(String checked) {
			this.checked = checked;
		}

		public void setDisabled(String disabled) {
			this.disabled = disabled;
		}

		public void setGroup(String group) {
			this.group = group;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}

	public void setFeature(Feature feature) {
		this.feature = feature;
	}
}
