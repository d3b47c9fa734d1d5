/*
 * Holds the pieces of one message as a list of MsgItem and moves it to and from the wire as one
 * list, so pack and unpack mirror each other; unpack replaces any list set before.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 消息体
 */
public class MessageBody extends ItfPacker {

	private ArrayList<MsgItem> messageList;

	public void setMessageList(ArrayList<MsgItem> messageList) {
		this.messageList = messageList;
	}

	public ArrayList<MsgItem> getMessageList() {
		return messageList;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeList(out, messageList);
	}

	@Override
	public void unpack(DataInputStream in) throws IOException {
		messageList = readList(in, MsgItem.class);
	}
}
