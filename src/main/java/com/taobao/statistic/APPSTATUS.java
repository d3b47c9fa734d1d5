/*
 * Application states, one value for each stop reason: stopped, screen off or crashed.
 */
package com.taobao.statistic;

/**
 * 应用状态，存于APP_STATUS
 */
public enum APPSTATUS {
	STOPPED, SCREEN_OFF, CRASHED
}
