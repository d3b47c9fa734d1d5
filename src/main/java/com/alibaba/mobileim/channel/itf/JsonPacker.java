package com.alibaba.mobileim.channel.itf;

/**
 * 以 JSON 字符串打包、解包的数据
 */
public interface JsonPacker {

	/** 打包为 JSON 字符串 */
	public String packData();

	/** 解包，返回 0 表示成功 */
	public int unpackData(String result);
}
