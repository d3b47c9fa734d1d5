/*
 * index is passed back unchanged to feedImage; a null ih means no task.
 */
package com.taobao.tao.imagepool;

/**
 * 图片组交给ImagePool的下一个下载任务
 */
public class ScheduleInfo {
	public int index;
	public ImageHandler ih;
}
