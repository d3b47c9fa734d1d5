/*
 * Request body is a single byte holding the basic status.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：修改在线状态
 */
public class ImReqChgstatus extends ItfPacker {

	private byte basicStatus;

	public void setBasicStatus(byte basicStatus) {
		this.basicStatus = basicStatus;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeByte(basicStatus);
	}
}
