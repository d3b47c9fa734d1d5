/*
 * Two public string fields, both null until they are filled from the response.
 */
package com.taobao.wireless.homepage.act1212.OpenningService.check;

public class ComTaobaoWirelessHomepageAct1212OpenningServiceCheckResponseData {
	// "y"表示开启
	public String open = null;
	// 开屏页面地址
	public String url = null;
}
