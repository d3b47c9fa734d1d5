/*
 * Response wrapper for orderOperate that overrides getData with the narrower return type
 * MtopTradeOrderOperateResponseData and returns whatever setData stored, which stays null until
 * then.
 */
package cyvolor.mtop.trade.orderOperate;

import android.taobao.apirequest.BaseOutDo;

public class MtopTradeOrderOperateResponse extends BaseOutDo {
	private MtopTradeOrderOperateResponseData data;
	@Override
	public MtopTradeOrderOperateResponseData getData() {
		return data;
	}
	public void setData(MtopTradeOrderOperateResponseData data) {
		this.data = data;
	}
}
