/*
 * Parameters for mtop.wdetail.getItemDetailSnapshot version 1.0: the order id and an archive flag,
 * with no session id. The flag's field is named isArchive; isArchive() reads it and setIsArchive()
 * writes it.
 */
package cyvolor.com.tao.mtop.wdetai.getItemDetailSnapshot;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 查询宝贝交易快照
 */
public class GetItemDetaiSnapshotRequest implements IMTOPDataObject {
	public static final String API_NAME = "mtop.wdetail.getItemDetailSnapshot";
	public static final String version = "1.0";
	public static final boolean NEED_ECODE = true;
	private String orderId;
	private boolean isArchive;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public boolean isArchive() {
		return isArchive;
	}
	public void setIsArchive(boolean isArchive) {
		this.isArchive = isArchive;
	}
}
