/*
 * Reads a contact-list reply: the common reply header first, then a four-byte timestamp, then the
 * contacts as a list of ContactInfo records read by the parent's list reader.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 应答：联系人列表
 */
public class ImRspGetUnionContact extends ItfRsp {

	private int timestamp;
	private ArrayList<ContactInfo> contactList;

	public int getTimestamp() {
		return timestamp;
	}

	public ArrayList<ContactInfo> getContactList() {
		return contactList;
	}

	@Override
	public void unpack(DataInputStream in) throws IOException {
		super.unpack(in);
		timestamp = in.readInt();
		contactList = readList(in, ContactInfo.class);
	}
}
