/*
 * Plain holder for an uploaded file's key, its size in a long, and its extension string, with
 * getters and setters only.
 */
package com.taobao.apad.order.helper;

/**
 * 图片上传成功后返回的uploadInfo
 */
public class UploadFileData {

	private String tfsKey;
	private long fileSize;
	private String fileExt;

	public String getTfsKey() {
		return tfsKey;
	}

	public void setTfsKey(String tfsKey) {
		this.tfsKey = tfsKey;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileExt() {
		return fileExt;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}
}
