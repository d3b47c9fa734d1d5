/*
 * Groups the four score cells of an order rating: merchandise, service quality, sale consignment
 * and logistics service. Each is a ScoreCell, so every score travels as the String value it
 * inherits from BaseCell. Nothing here parses or checks these values, and any of the four stays
 * null if it is never set. A caller that turns a score into a number must handle both null and
 * text that is not a number.
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

import android.taobao.common.i.IMTOPDataObject;

public class MainOrderRateInfo implements IMTOPDataObject {
	private ScoreCell orderMerchandiseScore;
	private ScoreCell serviceQualityScore;
	private ScoreCell saleConsignmentScore;
	private ScoreCell logisticsServiceScore;

	public ScoreCell getOrderMerchandiseScore() {
		return orderMerchandiseScore;
	}
	public void setOrderMerchandiseScore(ScoreCell orderMerchandiseScore) {
		this.orderMerchandiseScore = orderMerchandiseScore;
	}
	public ScoreCell getServiceQualityScore() {
		return serviceQualityScore;
	}
	public void setServiceQualityScore(ScoreCell serviceQualityScore) {
		this.serviceQualityScore = serviceQualityScore;
	}
	public ScoreCell getSaleConsignmentScore() {
		return saleConsignmentScore;
	}
	public void setSaleConsignmentScore(ScoreCell saleConsignmentScore) {
		this.saleConsignmentScore = saleConsignmentScore;
	}
	public ScoreCell getLogisticsServiceScore() {
		return logisticsServiceScore;
	}
	public void setLogisticsServiceScore(ScoreCell logisticsServiceScore) {
		this.logisticsServiceScore = logisticsServiceScore;
	}
}
