/*
 * Request body is the contact id list followed by the 4-byte type, so the reader must take the
 * list first.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 请求：查询联系人标志
 */
public class ImReqGetContactsFlag extends ItfPacker {

	private ArrayList<String> contactList;
	private int type;

	public void setContactList(ArrayList<String> contactList) {
		this.contactList = contactList;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeStrings(out, contactList);
		out.writeInt(type);
	}
}
