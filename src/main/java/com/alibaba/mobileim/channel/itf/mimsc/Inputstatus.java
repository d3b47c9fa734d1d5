/*
 * Packs a typing-status notice as a single byte; the value is whatever the caller set, or zero if
 * setInputStatus was never called.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 输入状态
 */
public class Inputstatus extends ItfPacker {

	private byte inputStatus;

	public void setInputStatus(byte inputStatus) {
		this.inputStatus = inputStatus;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeByte(inputStatus);
	}
}
