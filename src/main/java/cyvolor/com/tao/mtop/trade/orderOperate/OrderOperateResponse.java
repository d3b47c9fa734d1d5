/*
 * Result of orderOperate; getData always returns null, so no payload is read.
 */
package cyvolor.com.tao.mtop.trade.orderOperate;

import android.taobao.apirequest.BaseOutDo;

public class OrderOperateResponse extends BaseOutDo {
	/**
	 * 不读取返回数据
	 */
	@Override
	public Object getData() {
		return null;
	}
}
