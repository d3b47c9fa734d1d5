/*
 * Changed contact entry: contactId, nickName and an int mask, written in that order. It is packed
 * as an element of CntReqChgContact's list.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 修改的联系人信息
 */
public class ChgContactInfo extends ItfPacker {

	private String contactId;
	private String nickName;
	private int mask;

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeString(out, contactId);
		writeString(out, nickName);
		out.writeInt(mask);
	}
}
