/*
 * Plain holder for three device identifiers, each an empty string until set; DeviceInfo.getDevice
 * fills it.
 */
package com.taobao.statistic.core;

/**
 * 设备信息
 * 
 *
 */
public class Device {
	private String udid = "";//utdid
	private String imei = "";
	private String imsi = "";

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getUdid() {
		return udid;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}
}
