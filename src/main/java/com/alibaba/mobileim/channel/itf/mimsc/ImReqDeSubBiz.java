/*
 * Request body is a count followed by each business id as a 4-byte int; a null list writes -1
 * only.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 请求：退订业务消息
 */
public class ImReqDeSubBiz extends ItfPacker {

	private ArrayList<Integer> bizIds;

	public void setBizIds(ArrayList<Integer> bizIds) {
		this.bizIds = bizIds;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeInt(bizIds == null ? -1 : bizIds.size());
		if (bizIds != null) {
			for (Integer i : bizIds) {
				out.writeInt(i);
			}
		}
	}
}
