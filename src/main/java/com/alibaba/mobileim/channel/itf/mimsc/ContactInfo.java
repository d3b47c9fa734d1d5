/*
 * Contact record with symmetric pack and unpack, so a packed record reads back field for field.
 * Written inline inside ImReqAddcontactNew and readable as a list element through readList.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 联系人
 */
public class ContactInfo extends ItfPacker {

	private String contactId;
	private String nickName;
	private String md5Phone;
	/**
	 * Has no setter, so a record built locally packs 0 here; only unpack sets another value.
	 */
	private long groupId;

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getContactId() {
		return contactId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setMd5Phone(String md5Phone) {
		this.md5Phone = md5Phone;
	}

	public long getGroupId() {
		return groupId;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeString(out, contactId);
		writeString(out, nickName);
		writeString(out, md5Phone);
		out.writeLong(groupId);
	}

	@Override
	public void unpack(DataInputStream in) throws IOException {
		contactId = readString(in);
		nickName = readString(in);
		md5Phone = readString(in);
		// groupId is an 8-byte long, unlike the 4-byte ints used elsewhere in these bodies.
		groupId = in.readLong();
	}
}
