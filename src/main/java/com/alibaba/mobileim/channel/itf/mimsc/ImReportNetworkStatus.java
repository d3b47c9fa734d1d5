/*
 * Network report body, fixed at construction: net type string, one device-type byte, then operator
 * string.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 上报网络状态
 */
public class ImReportNetworkStatus extends ItfPacker {

	private String netType;
	private byte devType;
	private String operator;

	public ImReportNetworkStatus(String netType, byte devType, String operator) {
		this.netType = netType;
		this.devType = devType;
		this.operator = operator;
	}

	@Override
	public void pack(DataOutputStream out) throws IOException {
		writeString(out, netType);
		out.writeByte(devType);
		writeString(out, operator);
	}
}
