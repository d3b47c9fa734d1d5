/*
 * Parameters for mtop.order.queryOrderList version 1.0: a numeric status id, an archive flag and a
 * search string q. Unlike most requests here, it has no sid field. Until they are set, statusId is
 * 0, archive is false and q is null.
 */
package cyvolor.com.tao.mtop.order.queryOrderList;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 查询订单列表
 */
public class QueryOrderListRequest implements IMTOPDataObject {
	public static final String API_NAME = "mtop.order.queryOrderList";
	public static final String version = "1.0";
	public static final boolean NEED_ECODE = true;
	private int statusId;
	private boolean archive;
	private String q;

	public int getStatusId() {
		return statusId;
	}
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
	public boolean isArchive() {
		return archive;
	}
	public void setArchive(boolean archive) {
		this.archive = archive;
	}
	public String getQ() {
		return q;
	}
	public void setQ(String q) {
		this.q = q;
	}
}
