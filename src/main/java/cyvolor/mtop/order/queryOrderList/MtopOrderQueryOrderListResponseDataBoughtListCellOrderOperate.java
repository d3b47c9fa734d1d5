/*
 * One action offered on an order: a name, a description and a URL, all strings that start null.
 */
package cyvolor.mtop.order.queryOrderList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate implements IMTOPDataObject {
	private String name;
	private String desc;
	/**
	 * Stored as given; nothing here validates it.
	 */
	private String url;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
