/*
 * Payload of the card-code view: an order title, a total fee and a list of card entries, all plain
 * fields with getters and setters.
 */
package cyvolor.mtop.order.viewCardCode;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderViewCardCodeResponseData implements IMTOPDataObject {
  /**
	 订单title
	 */	
	private String  auctionTitle;
	/**
	 * Kept as a String with no parsing or check here, so any numeric handling of the fee is left
	 * to the caller.
	 */
	private String  totalFee;
  /**
	 卡券信息
	 */	
	private List<MtopOrderViewCardCodeResponseDataCCList> ccList = new ArrayList<MtopOrderViewCardCodeResponseDataCCList>();

	public String getAuctionTitle() {
		return this.auctionTitle;
	}
	
	public void setAuctionTitle(String auctionTitle) {
		this.auctionTitle = auctionTitle;
	}

	public String getTotalFee() {
		return this.totalFee;
	}
	
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public List<MtopOrderViewCardCodeResponseDataCCList> getCcList() {
		return this.ccList;
	}
	
	public void setCcList(List<MtopOrderViewCardCodeResponseDataCCList> ccList) {
		this.ccList = ccList;
	}

}
