/*
 * Request body is a count followed by each ChgContactInfo packed inline; a null list is written as
 * -1 alone.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 请求：修改联系人
 */
public class CntReqChgContact extends ItfPacker {

	private ArrayList<ChgContactInfo> contactList;

	public void setContactList(ArrayList<ChgContactInfo> contactList) {
		this.contactList = contactList;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeList(out, contactList);
	}
}
