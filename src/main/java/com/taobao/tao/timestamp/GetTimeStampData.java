/*
 * Response payload holding a single field t, read only through getT and never set in this class.
 */
package com.taobao.tao.timestamp;

/**
 * 服务端时间戳，t为毫秒数的字符串
 */
public class GetTimeStampData {
	private String t;

	public String getT() {
		return t;
	}
}
