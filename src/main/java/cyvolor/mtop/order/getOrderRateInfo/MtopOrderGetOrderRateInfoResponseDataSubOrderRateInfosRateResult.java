/*
 * A rating result group: a display name with separate choice-name and choice-value lists.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateResult implements IMTOPDataObject {
	private String showName;
	/**
	 * Nothing here keeps the two lists the same length or order, so code that reads them side by
	 * side should compare their sizes first.
	 */
	private List<String> choiceNameEnum;
	private List<String> choiceValueEnum;

	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public List<String> getChoiceNameEnum() {
		return choiceNameEnum;
	}
	public void setChoiceNameEnum(List<String> choiceNameEnum) {
		this.choiceNameEnum = choiceNameEnum;
	}
	public List<String> getChoiceValueEnum() {
		return choiceValueEnum;
	}
	public void setChoiceValueEnum(List<String> choiceValueEnum) {
		this.choiceValueEnum = choiceValueEnum;
	}
}
