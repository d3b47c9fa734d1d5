/*
 * Builds the request body for sending one chat message: callers fill the fields through the
 * setters, then pack writes them in a fixed order that the reader on the other side must follow
 * field for field.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：发送消息
 */
public class ImReqSendimmessage extends ItfPacker {

	private long msgId;
	private String targetId;
	private byte type;
	private byte msgType;
	private byte[] message;
	private byte devtype;
	/**
	 * Fixed when the request is built and written last, after the device type byte; any setter
	 * left uncalled sends zero or null for its field.
	 */
	private int channelId;

	public ImReqSendimmessage(int channelId) {
		this.channelId = channelId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}

	public void setMessage(byte[] message) {
		this.message = message;
	}

	public void setDevtype(byte devtype) {
		this.devtype = devtype;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeLong(msgId);
		writeString(out, targetId);
		out.writeByte(type);
		out.writeByte(msgType);
		writeBytes(out, message);
		out.writeByte(devtype);
		out.writeInt(channelId);
	}
}
