/*
 * Main-order rating block of the rate-info response, grouping four score objects (merchandise,
 * logistics service, sale consignment and service quality), each of its own type. None of them has
 * an initializer, so each getter returns null until its setter runs, and callers need a null check
 * before they read a score. The merchandise score type is shared with
 * MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos, so a change to that type affects both
 * levels.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo implements
		IMTOPDataObject {

	/**
	 * The fields are independent; setting one score leaves the others untouched, so a block can be
	 * only partly filled.
	 */
	private MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore orderMerchandiseScore;
	private MtopOrderGetOrderRateInfoResponseDataLogisticsServiceScore logisticsServiceScore;
	private MtopOrderGetOrderRateInfoResponseDataSaleConsignmentScore saleConsignmentScore;
	private MtopOrderGetOrderRateInfoResponseDataServiceQualityScore serviceQualityScore;

	public MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore getOrderMerchandiseScore() {
		return orderMerchandiseScore;
	}

	public void setOrderMerchandiseScore(
			MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore orderMerchandiseScore) {
		this.orderMerchandiseScore = orderMerchandiseScore;
	}

	public MtopOrderGetOrderRateInfoResponseDataLogisticsServiceScore getLogisticsServiceScore() {
		return logisticsServiceScore;
	}

	public void setLogisticsServiceScore(
			MtopOrderGetOrderRateInfoResponseDataLogisticsServiceScore logisticsServiceScore) {
		this.logisticsServiceScore = logisticsServiceScore;
	}

	public MtopOrderGetOrderRateInfoResponseDataSaleConsignmentScore getSaleConsignmentScore() {
		return saleConsignmentScore;
	}

	public void setSaleConsignmentScore(
			MtopOrderGetOrderRateInfoResponseDataSaleConsignmentScore saleConsignmentScore) {
		this.saleConsignmentScore = saleConsignmentScore;
	}

	public MtopOrderGetOrderRateInfoResponseDataServiceQualityScore getServiceQualityScore() {
		return serviceQualityScore;
	}

	public void setServiceQualityScore(
			MtopOrderGetOrderRateInfoResponseDataServiceQualityScore serviceQualityScore) {
		this.serviceQualityScore = serviceQualityScore;
	}

}
