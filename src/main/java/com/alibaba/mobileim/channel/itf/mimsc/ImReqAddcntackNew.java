/*
 * Request body of contactId, nickName and message strings, followed by a single opcode byte at the
 * end.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：回应加好友请求
 */
public class ImReqAddcntackNew extends ItfPacker {

	private String contactId;
	private String nickName;
	private String message;
	private byte opcode;

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOpcode(byte opcode) {
		this.opcode = opcode;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeString(out, contactId);
		writeString(out, nickName);
		writeString(out, message);
		out.writeByte(opcode);
	}
}
