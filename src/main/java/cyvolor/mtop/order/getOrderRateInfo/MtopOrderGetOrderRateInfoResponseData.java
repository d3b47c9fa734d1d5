/*
 * Top level of the rate-info response: an order type string, one main-order rating block and a
 * list of per-sub-order rating blocks. The main block is null until it is set, while the sub-order
 * list starts as an empty ArrayList that getSubOrderRateInfos returns directly, not as a copy.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseData implements IMTOPDataObject {

	public MtopOrderGetOrderRateInfoResponseData() {
		super();
	}

	/**
	 * Defaults to the string "0" when it is never set; this class gives its values no other
	 * meaning.
	 */
	private String orderType = "0";
	private MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo mainOrderRateInfo;
	private List<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos> subOrderRateInfos = new ArrayList<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos>();

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo getMainOrderRateInfo() {
		return mainOrderRateInfo;
	}

	public void setMainOrderRateInfo(
			MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo mainOrderRateInfo) {
		this.mainOrderRateInfo = mainOrderRateInfo;
	}

	public List<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos> getSubOrderRateInfos() {
		return subOrderRateInfos;
	}

	public void setSubOrderRateInfos(
			List<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos> subOrderRateInfos) {
		this.subOrderRateInfos = subOrderRateInfos;
	}

}
