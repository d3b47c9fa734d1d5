/*
 * Describes one selectable option by key, name, type and value, with optional feature data for
 * price, group, checked and disabled.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

import java.io.Serializable;

/**
 * 选项单元
 */
public class Cell implements Serializable {
	public String key;
	public String name;
	public String type;
	public String value;
	public Feature feature;

	/**
	 * Feature values, including checked and disabled, are strings rather than booleans, and this
	 * class has no setters.
	 */
	public static class Feature implements Serializable {
		public String price;
		public String group;
		public String checked;
		public String disabled;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
