package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 消息体中的一段内容
 */
public class MsgItem extends ItfPacker {

	private byte subType;
	private byte[] data;
	private String url;
	private int fileSize;
	private int playTime;
	private String cliExtData;

	public void setSubType(byte subType) {
		this.subType = subType;
	}

	public byte getSubType() {
		return subType;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	public void setCliExtData(String cliExtData) {
		this.cliExtData = cliExtData;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeByte(subType);
		writeBytes(out, data);
		writeString(out, url);
		out.writeInt(fileSize);
		out.writeInt(playTime);
		writeString(out, cliExtData);
	}
}
