/*
 * Success and failure callbacks for a bonus request, each echoing the caller's tag.
 */
package com.taobao.business.interfaces;

/**
 * 领取红包的结果，tag为请求时传入的标记
 */
public interface BonusRequestListener {
	public void onResponseArrived(Object tag, Object data);

	public void onError(String errCode, String errInfo, Object tag, Object data);
}
