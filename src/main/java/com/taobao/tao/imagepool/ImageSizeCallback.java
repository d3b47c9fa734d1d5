package com.taobao.tao.imagepool;

/**
 * 图片尺寸监控的回调
 */
public interface ImageSizeCallback {
}
