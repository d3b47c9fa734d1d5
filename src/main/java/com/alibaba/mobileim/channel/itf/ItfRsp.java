/*
 * Response base whose body starts with a 4-byte return code. Subclasses call super.unpack first
 * and then read their own fields.
 */
package com.alibaba.mobileim.channel.itf;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 通道协议的应答，首个字段为返回码
 */
public abstract class ItfRsp extends ItfPacker {

	private int retcode;

	public int getRetcode() {
		return retcode;
	}

	@Override
	public void unpack(DataInputStream in) throws IOException {
		retcode = in.readInt();
	}
}
