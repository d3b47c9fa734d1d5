/*
 * Holds the three identifiers from DeviceCollector as given, null included; none can change after
 * construction.
 */
package com.taobao.statistic.device.collector;

/**
 * 设备标识
 */
public class DeviceIdentity {
	private final String imei;
	private final String imsi;
	private final String utdid;

	public DeviceIdentity(String imei, String imsi, String utdid) {
		this.imei = imei;
		this.imsi = imsi;
		this.utdid = utdid;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getUtdid() {
		return utdid;
	}
}
