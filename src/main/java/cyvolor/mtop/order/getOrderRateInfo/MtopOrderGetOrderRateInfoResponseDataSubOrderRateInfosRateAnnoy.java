/*
 * A single toggle option: a label plus checked and disabled flags.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateAnnoy implements IMTOPDataObject {
	private String showName;
	/**
	 * Both flags are primitive booleans that read false until set, so an unset option reads as
	 * unchecked and enabled.
	 */
	private boolean checked;
	private boolean disabled;

	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public boolean isDisabled() {
		return disabled;
	}
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
