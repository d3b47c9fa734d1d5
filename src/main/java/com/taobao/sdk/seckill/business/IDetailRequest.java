/*
 * Lets DetailBusiness set the item id and sid on either detail request without knowing which one
 * it is.
 */
package com.taobao.sdk.seckill.business;

//详情请求的公共参数
public interface IDetailRequest {
	void setItem_num_id(String itemNumId);

	void setSid(String sid);
}
