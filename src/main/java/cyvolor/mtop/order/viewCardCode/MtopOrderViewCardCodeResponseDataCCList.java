/*
 * One card-and-code pair held as two strings, each null until set and stored without checks.
 */
package cyvolor.mtop.order.viewCardCode;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderViewCardCodeResponseDataCCList implements IMTOPDataObject {
	private String card;
	private String code;

	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
