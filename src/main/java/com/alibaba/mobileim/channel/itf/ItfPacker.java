/*
 * Base for the channel's binary protocol bodies. Subclasses override pack and unpack to write and
 * read fields in a fixed order through the Data streams, using the helpers here for
 * length-prefixed UTF-8 strings, byte arrays, string lists and nested packers. packData and
 * unpackData wrap that in byte arrays. The format has no field tags, so both sides must agree on
 * order and count.
 */
package com.alibaba.mobileim.channel.itf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 通道协议数据的打包与解包：字段按顺序写入，字符串与数组带长度，null 长度为 -1
 */
public abstract class ItfPacker {

	/** 写出各字段 */
	public void pack(DataOutputStream out) throws IOException {
	}

	/** 按 pack 的顺序读回各字段 */
	public void unpack(DataInputStream in) throws IOException {
	}

	public byte[] packData() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// ByteArrayOutputStream itself does not throw, so an IOException can only come from a
			// subclass's pack; it is rethrown unchecked.
			pack(new DataOutputStream(bos));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bos.toByteArray();
	}

	/**
	 * @return 0 成功，-1 数据为空或不完整
	 */
	public int unpackData(byte[] data) {
		if (data == null) {
			return -1;
		}
		try {
			// Trailing bytes after the last field are ignored. Data too short for a field raises
			// EOFException, which is reported as -1.
			unpack(new DataInputStream(new ByteArrayInputStream(data)));
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	protected static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
		// A null array is written as length -1, and an empty array as length 0 with no bytes, so
		// the reader can tell them apart.
		if (b == null) {
			out.writeInt(-1);
		} else {
			out.writeInt(b.length);
			out.write(b);
		}
	}

	protected static byte[] readBytes(DataInputStream in) throws IOException {
		int len = in.readInt();
		// Any negative length is read back as null.
		if (len < 0) {
			return null;
		}
		byte[] b = new byte[len];
		in.readFully(b);
		return b;
	}

	protected static void writeString(DataOutputStream out, String s) throws IOException {
		// Strings are UTF-8 bytes with an int length; "ab" becomes 00 00 00 02 61 62.
		writeBytes(out, s == null ? null : s.getBytes(StandardCharsets.UTF_8));
	}

	protected static String readString(DataInputStream in) throws IOException {
		byte[] b = readBytes(in);
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	protected static void writeStrings(DataOutputStream out, List<String> ls) throws IOException {
		// Writes the element count, then each string with its own length prefix; a null list is
		// just -1.
		out.writeInt(ls == null ? -1 : ls.size());
		if (ls != null) {
			for (String s : ls) {
				writeString(out, s);
			}
		}
	}

	protected static ArrayList<String> readStrings(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		ArrayList<String> ls = new ArrayList<String>(n);
		for (int i = 0; i < n; i++) {
			ls.add(readString(in));
		}
		return ls;
	}

	protected static void writeList(DataOutputStream out, List<? extends ItfPacker> ls) throws IOException {
		out.writeInt(ls == null ? -1 : ls.size());
		if (ls != null) {
			for (ItfPacker p : ls) {
				p.pack(out);
			}
		}
	}

	/**
	 * Each element is created through type's no-argument constructor and then reads its own
	 * fields. Reflection failures become IOException, so unpackData reports them as -1.
	 */
	protected static <T extends ItfPacker> ArrayList<T> readList(DataInputStream in, Class<T> type) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		ArrayList<T> ls = new ArrayList<T>(n);
		try {
			for (int i = 0; i < n; i++) {
				T item = type.newInstance();
				item.unpack(in);
				ls.add(item);
			}
		} catch (InstantiationException e) {
			throw new IOException(e);
		} catch (IllegalAccessException e) {
			throw new IOException(e);
		}
		return ls;
	}
}
