/*
 * Pairs a lock owner with the time it was taken; only the constructor sets either.
 */
package com.taobao.statistic.module.data;

/**
 * 上传锁：所有者与加锁时间
 */
public class UploadLock {
	private String owner;
	private long timestamp;

	public UploadLock(String owner, long timestamp) {
		this.owner = owner;
		this.timestamp = timestamp;
	}

	public String getOwner() {
		return owner;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
