/*
 * Request descriptor naming the timestamp API with a wildcard version, and with neither ecode nor
 * a login session required.
 */
package com.taobao.tao.timestamp;

/**
 * 取服务端时间戳的请求
 */
public class GetTimeStampRequest {
	private String API_NAME = "mtop.common.getTimestamp";
	private String VERSION = "*";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
}
