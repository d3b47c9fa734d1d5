/*
 * Request body is a single 4-byte timestamp.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：获取联系人分组
 */
public class ImReqGetWwGroup extends ItfPacker {

	private int timestamp;

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeInt(timestamp);
	}
}
