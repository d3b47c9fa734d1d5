/*
 * After the return code it reads a timestamp, a total count and a string list. The list is null
 * when its count is negative.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 应答：黑名单
 */
public class CntRspGetblack extends ItfRsp {

	private int timestamp;
	private int totalCount;
	private ArrayList<String> blackList;

	public int getTimestamp() {
		return timestamp;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public ArrayList<String> getBlackList() {
		return blackList;
	}

	@Override
	public void unpack(DataInputStream in) throws IOException {
		super.unpack(in);
		timestamp = in.readInt();
		totalCount = in.readInt();
		blackList = readStrings(in);
	}
}
