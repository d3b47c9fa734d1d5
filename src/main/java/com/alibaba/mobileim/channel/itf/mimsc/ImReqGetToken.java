/*
 * Request body writes the 4-byte type first, then clientusedata as a length-prefixed string, or -1
 * when null.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：获取应用 token
 */
public class ImReqGetToken extends ItfPacker {

	private int type;
	private String clientusedata;

	public void setType(int type) {
		this.type = type;
	}

	public void setClientusedata(String clientusedata) {
		this.clientusedata = clientusedata;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeInt(type);
		writeString(out, clientusedata);
	}
}
