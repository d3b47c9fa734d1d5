/*
 * Common base for the rate-info cell types, holding one String value that each subclass inherits
 * unchanged.
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

import android.taobao.common.i.IMTOPDataObject;

public class BaseCell implements IMTOPDataObject {
	private String value;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
