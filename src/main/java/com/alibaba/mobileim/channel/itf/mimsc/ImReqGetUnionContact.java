/*
 * Request body is three 4-byte ints: timestamp, count and flag, in that order.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：获取联系人列表
 */
public class ImReqGetUnionContact extends ItfPacker {

	private int timestamp;
	private int count;
	private int flag;

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeInt(timestamp);
		out.writeInt(count);
		out.writeInt(flag);
	}
}
