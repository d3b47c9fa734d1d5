/*
 * Request body is three 4-byte ints, timestamp, count and reqCount, in that order, twelve bytes in
 * all.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：获取黑名单
 */
public class CntReqGetblack extends ItfPacker {

	private int timestamp;
	private int count;
	private int reqCount;

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setReqCount(int reqCount) {
		this.reqCount = reqCount;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeInt(timestamp);
		out.writeInt(count);
		out.writeInt(reqCount);
	}
}
