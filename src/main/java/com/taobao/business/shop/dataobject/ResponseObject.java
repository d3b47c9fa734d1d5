/*
 * Wraps one API call's result; hasException starts false, and parsedData stays null unless set.
 */
package com.taobao.business.shop.dataobject;

import android.taobao.apirequest.ApiResponse;

/**
 * 接口返回：orginData为原始解析结果，parsedData为成功时的数据对象
 */
public class ResponseObject {
	public ApiResponse orginData;
	public Object parsedData;
	public boolean hasException = false;
}
