/*
 * Reads a contact-group reply in the same shape as the contact list: common reply header,
 * four-byte timestamp, then a list of UserGroup records.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 应答：联系人分组
 */
public class ImRspGetWwGroup extends ItfRsp {

	private int timestamp;
	private ArrayList<UserGroup> groupList;

	public int getTimestamp() {
		return timestamp;
	}

	public ArrayList<UserGroup> getGroupList() {
		return groupList;
	}

	@Override
	public void unpack(DataInputStream in) throws IOException {
		super.unpack(in);
		timestamp = in.readInt();
		groupList = readList(in, UserGroup.class);
	}
}
