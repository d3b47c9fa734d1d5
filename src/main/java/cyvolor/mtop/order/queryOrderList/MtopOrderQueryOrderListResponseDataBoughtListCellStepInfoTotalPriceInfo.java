package cyvolor.mtop.order.queryOrderList;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * All four values are strings that stay null until set, so null-check and parse them before
 * summing fees.
 */
public class MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTotalPriceInfo implements IMTOPDataObject {

	/**
	 * 服务费
	 */
	private String serviceFee;
	/**
	 * 总计费用
	 */
	private String totalPrice;
	/**
	 * 邮费
	 */
	private String postFee;
	/**
	 * 当前阶段参与人数
	 */
	private String currentStagePeople;

	/**
	 * @return the serviceFee
	 */
	public String getServiceFee() {
		return serviceFee;
	}

	/**
	 * @param serviceFee
	 *            the serviceFee to set
	 */
	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	/**
	 * @return the totalPrice
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * @param totalPrice
	 *            the totalPrice to set
	 */
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * @return the postFee
	 */
	public String getPostFee() {
		return postFee;
	}

	/**
	 * @param postFee
	 *            the postFee to set
	 */
	public void setPostFee(String postFee) {
		this.postFee = postFee;
	}

	/**
	 * @return the currentStagePeople
	 */
	public String getCurrentStagePeople() {
		// Kept as text even though it is a count, so parse it before comparing or adding.
		return currentStagePeople;
	}

	/**
	 * @param currentStagePeople
	 *            the currentStagePeople to set
	 */
	public void setCurrentStagePeople(String currentStagePeople) {
		this.currentStagePeople = currentStagePeople;
	}

}
