/*
 * One related order in the payment response, with its business order id, its price as text and a
 * list of detail entries of type MtopOrderDoPayResponseDataRelationOrderDetail.
 */
package cyvolor.mtop.order.doPay;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDoPayResponseDataRelationOrder implements IMTOPDataObject {
	private String bizOrderId = null;
	private String price = null;
	/**
	 * Starts as an empty list; getDetails returns this same list, not a copy.
	 */
	private List<MtopOrderDoPayResponseDataRelationOrderDetail> details = new ArrayList<MtopOrderDoPayResponseDataRelationOrderDetail>();
	public String getBizOrderId() {
		return bizOrderId;
	}
	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public List<MtopOrderDoPayResponseDataRelationOrderDetail> getDetails() {
		return details;
	}
	public void setDetails(
			List<MtopOrderDoPayResponseDataRelationOrderDetail> details) {
		this.details = details;
	}
	
}
