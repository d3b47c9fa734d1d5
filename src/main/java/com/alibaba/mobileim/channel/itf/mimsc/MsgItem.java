/*
 * One piece of a message body, packed and unpacked field by field. Both directions use the same
 * order: sub-type byte, data bytes, url string, file size and play time as ints, then the
 * extension string.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataInputStream;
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

	public byte[] getData() {
		return data;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	public int getPlayTime() {
		return playTime;
	}

	public void setCliExtData(String cliExtData) {
		this.cliExtData = cliExtData;
	}

	/**
	 * Any change to this order must be made in unpack too, or this field and every later field of
	 * this item and of the items after it is read wrongly.
	 */
	@Override
	public void pack(DataOutputStream out) throws IOException {
		out.writeByte(subType);
		writeBytes(out, data);
		writeString(out, url);
		out.writeInt(fileSize);
		out.writeInt(playTime);
		writeString(out, cliExtData);
	}

	@Override
	public void unpack(DataInputStream in) throws IOException {
		subType = in.readByte();
		data = readBytes(in);
		url = readString(in);
		fileSize = in.readInt();
		playTime = in.readInt();
		cliExtData = readString(in);
	}
}
