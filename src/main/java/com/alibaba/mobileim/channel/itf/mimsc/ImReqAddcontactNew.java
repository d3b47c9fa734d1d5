/*
 * Request body that starts with a one-byte presence flag for the contact. A null contact writes
 * only false; otherwise ContactInfo's fields follow inline with no length prefix, then type,
 * message and supportFlag.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求：添加联系人
 */
public class ImReqAddcontactNew extends ItfPacker {

	private ContactInfo contact;
	private int type;
	private String message;
	private int supportFlag;

	public void setContact(ContactInfo contact) {
		this.contact = contact;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSupportFlag(int supportFlag) {
		this.supportFlag = supportFlag;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeBoolean(contact != null);
		if (contact != null) {
			contact.pack(out);
		}
		out.writeInt(type);
		writeString(out, message);
		out.writeInt(supportFlag);
	}
}
