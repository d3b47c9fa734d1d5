package cyvolor.mtop.order.queryOrderList;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * All three fields are strings that stay null until their setters run.
 */
public class MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTradeOperateInfo implements IMTOPDataObject {

	/**
	 * 操作名称
	 */
	private String operateName;
	/**
	 * 操作类型
	 */
	private String extraInfo;
	/**
	 * 操作链接
	 */
	private String operateUrl;

	/**
	 * @return the operateName
	 */
	public String getOperateName() {
		return operateName;
	}

	/**
	 * @param operateName
	 *            the operateName to set
	 */
	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	/**
	 * @return the extraInfo
	 */
	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * @param extraInfo
	 *            the extraInfo to set
	 */
	public void setExtraInfo(String extraInfo) {
		// Any string is stored as given; it is not checked against a fixed set of values.
		this.extraInfo = extraInfo;
	}

	/**
	 * @return the operateUrl
	 */
	public String getOperateUrl() {
		return operateUrl;
	}

	/**
	 * @param operateUrl
	 *            the operateUrl to set
	 */
	public void setOperateUrl(String operateUrl) {
		this.operateUrl = operateUrl;
	}

}
