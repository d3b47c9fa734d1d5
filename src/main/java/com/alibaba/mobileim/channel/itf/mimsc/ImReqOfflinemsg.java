/*
 * Request body is two length-prefixed UTF-8 strings, operation then reqData, each written as -1
 * when null.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：获取离线消息
 */
public class ImReqOfflinemsg extends ItfPacker {

	private String operation;
	private String reqData;

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setReqData(String reqData) {
		this.reqData = reqData;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeString(out, operation);
		writeString(out, reqData);
	}
}
