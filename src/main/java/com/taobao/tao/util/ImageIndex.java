/*
 * Mutable public holder with no behaviour; callers read and write both fields directly.
 */
package com.taobao.tao.util;

/**
 * 图片缓存索引：文件标识，以及高16位宽、低16位高的规格
 */
public class ImageIndex {
	public String mIdentificacion;
	public int mImageInfo;
}
