/*
 * Carries one value, maxLength, kept as a String, so callers must parse it before using it as a
 * limit.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosFeedback implements IMTOPDataObject {
	private String maxLength;

	public String getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
}
