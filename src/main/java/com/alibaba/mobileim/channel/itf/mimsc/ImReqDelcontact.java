/*
 * Request body is one string list: a count, then each contact id as a length-prefixed string.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 请求：删除联系人
 */
public class ImReqDelcontact extends ItfPacker {

	private ArrayList<String> contactList;

	public void setContactList(ArrayList<String> contactList) {
		this.contactList = contactList;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeStrings(out, contactList);
	}
}
