/*
 * Order counters from the user-info payload, each a long defaulting to 0 with a plain getter and
 * setter.
 */
package cyvolor.com.taobao.wireless.user.getUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWirelessUserGetUserInfoResponseDataTrade implements IMTOPDataObject {
	/**
	 * all is set on its own and never summed from the other counters; nothing here checks it
	 * against their sum.
	 */
	private long all = 0L;
	private long hasPaid = 0L;
	private long refuandBiz = 0L;
	private long successBiz = 0L;
	/**
	 * Because every counter defaults to 0, a value the response left out reads the same as a true
	 * zero.
	 */
	private long toComment = 0L;
	private long toConfirmBiz = 0L;
	private long toPayBiz = 0L;

	public long getAll() {
		return this.all;
	}

	public void setAll(long all) {
		this.all = all;
	}

	public long getHasPaid() {
		return this.hasPaid;
	}

	public void setHasPaid(long hasPaid) {
		this.hasPaid = hasPaid;
	}

	public long getRefuandBiz() {
		return this.refuandBiz;
	}

	public void setRefuandBiz(long refuandBiz) {
		this.refuandBiz = refuandBiz;
	}

	public long getSuccessBiz() {
		return this.successBiz;
	}

	public void setSuccessBiz(long successBiz) {
		this.successBiz = successBiz;
	}

	public long getToComment() {
		return this.toComment;
	}

	public void setToComment(long toComment) {
		this.toComment = toComment;
	}

	public long getToConfirmBiz() {
		return this.toConfirmBiz;
	}

	public void setToConfirmBiz(long toConfirmBiz) {
		this.toConfirmBiz = toConfirmBiz;
	}

	public long getToPayBiz() {
		return this.toPayBiz;
	}

	public void setToPayBiz(long toPayBiz) {
		this.toPayBiz = toPayBiz;
	}
}
