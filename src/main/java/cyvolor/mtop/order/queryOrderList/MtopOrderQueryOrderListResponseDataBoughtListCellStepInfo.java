package cyvolor.mtop.order.queryOrderList;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Prices, quantity and status text are strings that stay null until set. The nested info objects
 * are null too, so check them before reading.
 */
public class MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo implements IMTOPDataObject {

	/**
	 * 订单流程
	 */
	private String step;
	/**
	 * Unlike the detail step class, no field here has a default, so an unset quantity is null
	 * rather than "0".
	 */
	private String stepName;
	/**
	 * 标识是否当前订单状态
	 */
	private boolean currentStep;
	/**
	 * stepPrice and payPrice are separate fields, and the detail step class has no payPrice.
	 */
	private String stepPrice;
	private String payPrice;
	private String quantity;
	private String orderStatusInfo;

	/**
	 * Each nested object stays null until its setter runs. Its getter returns the stored
	 * reference, not a copy.
	 */
	private MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTotalPriceInfo totalPriceInfo;
	private MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo tradeOperateInfo;
	private MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate orderOperate;

	/**
	 * @return the step
	 */
	public String getStep() {
		return step;
	}

	/**
	 * @param step
	 *            the step to set
	 */
	public void setStep(String step) {
		this.step = step;
	}

	/**
	 * @return the stepName
	 */
	public String getStepName() {
		return stepName;
	}

	/**
	 * @param stepName
	 *            the stepName to set
	 */
	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	/**
	 * @return the currentStep
	 */
	public boolean isCurrentStep() {
		// Returns false until set, because a primitive boolean defaults to false.
		return currentStep;
	}

	/**
	 * @param currentStep
	 *            the currentStep to set
	 */
	public void setCurrentStep(boolean currentStep) {
		this.currentStep = currentStep;
	}

	/**
	 * @return the stepPrice
	 */
	public String getStepPrice() {
		return stepPrice;
	}

	/**
	 * @param stepPrice
	 *            the stepPrice to set
	 */
	public void setStepPrice(String stepPrice) {
		this.stepPrice = stepPrice;
	}

	/**
	 * @return the payPrice
	 */
	public String getPayPrice() {
		return payPrice;
	}

	/**
	 * @param payPrice
	 *            the payPrice to set
	 */
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	/**
	 * @return the quantity
	 */
	public String getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the orderStatusInfo
	 */
	public String getOrderStatusInfo() {
		return orderStatusInfo;
	}

	/**
	 * @param orderStatusInfo
	 *            the orderStatusInfo to set
	 */
	public void setOrderStatusInfo(String orderStatusInfo) {
		this.orderStatusInfo = orderStatusInfo;
	}

	/**
	 * @return the totalPriceInfo
	 */
	public MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTotalPriceInfo getTotalPriceInfo() {
		return totalPriceInfo;
	}

	/**
	 * @param totalPriceInfo
	 *            the totalPriceInfo to set
	 */
	public void setTotalPriceInfo(MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTotalPriceInfo totalPriceInfo) {
		this.totalPriceInfo = totalPriceInfo;
	}

	/**
	 * @return the tradeOperateInfo
	 */
	public MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo getTradeOperateInfo() {
		return tradeOperateInfo;
	}

	/**
	 * @param tradeOperateInfo
	 *            the tradeOperateInfo to set
	 */
	public void setTradeOperateInfo(MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo tradeOperateInfo) {
		this.tradeOperateInfo = tradeOperateInfo;
	}

	/**
	 * @return the orderOperate
	 */
	public MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate getOrderOperate() {
		return orderOperate;
	}

	/**
	 * @param orderOperate
	 *            the orderOperate to set
	 */
	public void setOrderOperate(MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate orderOperate) {
		this.orderOperate = orderOperate;
	}

}
