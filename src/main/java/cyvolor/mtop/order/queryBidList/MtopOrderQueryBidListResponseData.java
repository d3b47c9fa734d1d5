/*
 * One page of transaction records: a total kept as text plus the list of TransactionRateData
 * records.
 */
package cyvolor.mtop.order.queryBidList;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.TransactionRateData;

public class MtopOrderQueryBidListResponseData implements IMTOPDataObject {
	/**
	 * Not tied to the size of bidRecord, so callers should not treat one as the other.
	 */
	private String totalNum;
	private List<TransactionRateData> bidRecord;

	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public List<TransactionRateData> getBidRecord() {
		return bidRecord;
	}
	public void setBidRecord(List<TransactionRateData> bidRecord) {
		this.bidRecord = bidRecord;
	}
}
