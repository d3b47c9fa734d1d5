/*
 * Reads a token reply: the common reply header through the parent unpack, then a one-byte type,
 * then the token string.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 应答：应用 token
 */
public class ImRspGetToken extends ItfRsp {

	private byte type;
	private String token;

	public byte getType() {
		return type;
	}

	public String getToken() {
		return token;
	}

	@Override
	public void unpack(DataInputStream in) throws IOException {
		super.unpack(in);
		type = in.readByte();
		token = readString(in);
	}
}
