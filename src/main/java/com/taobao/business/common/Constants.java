/*
 * Gateway base URL read once from the SDK config when the class loads.
 */
package com.taobao.business.common;

import android.taobao.common.SDKConfig;

public class Constants {
	/** 3.0接口的网关地址 */
	public static String Api3BaseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
}
