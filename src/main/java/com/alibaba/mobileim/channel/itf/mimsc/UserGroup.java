/*
 * One contact group: id, name and parent id, read and written in that same order so pack output
 * can be fed back into unpack. Only getters are exposed, so values arrive through unpack.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 联系人分组
 */
public class UserGroup extends ItfPacker {

	private long groupId;
	private String groupName;
	private long parentId;

	public long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public long getParentId() {
		return parentId;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeLong(groupId);
		writeString(out, groupName);
		out.writeLong(parentId);
	}

	@Override
	public void unpack(DataInputStream in) throws IOException {
		groupId = in.readLong();
		groupName = readString(in);
		parentId = in.readLong();
	}
}
