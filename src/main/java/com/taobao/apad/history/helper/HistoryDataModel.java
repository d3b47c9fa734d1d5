/*
 * Two getters supply a record's item id and time string.
 */
package com.taobao.apad.history.helper;

/**
 * 足迹中的一条浏览记录
 */
public interface HistoryDataModel {

	String getItem_id();

	/** 浏览时间，用作下一页请求的起点 */
	String getTime();
}
