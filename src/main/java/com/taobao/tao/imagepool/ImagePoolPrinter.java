/*
 * Debug output sink taking text lines, obtained through ImagePool.getDebugPrinter.
 */
package com.taobao.tao.imagepool;

/**
 * 调试输出：打印一个图片组下载过的图片
 */
public interface ImagePoolPrinter {
	void printExt(String[] lines);
}
