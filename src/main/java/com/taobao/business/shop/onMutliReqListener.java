/*
 * Extends RequestListener with variants that carry a code, letting one listener serve several
 * requests, as ShopBusiness does with its MSG_RSP_ constants.
 */
package com.taobao.business.shop;

import com.taobao.business.interfaces.RequestListener;

public interface onMutliReqListener extends RequestListener {

	  /**
	   * 数据成功返回，由框架调用此方法
	   * @param code 标记数据使用场景的code
	   */
	  public void onResponseArrived(int code);
	  
	  public void onError(int code,String errorType, String msg);
	  
	  public static final int ERR_TIMEOUT = -101;
	  public static final int ERR_EMPTY = -102;

}
