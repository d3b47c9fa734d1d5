/*
 * Same layout as the add-to-blacklist request: blacklist id, one flag byte, then a message.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：移出黑名单
 */
public class CntReqDelblack extends ItfPacker {

	private String blackId;
	private byte flag;
	private String msg;

	public void setBlackId(String blackId) {
		this.blackId = blackId;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeString(out, blackId);
		out.writeByte(flag);
		writeString(out, msg);
	}
}
