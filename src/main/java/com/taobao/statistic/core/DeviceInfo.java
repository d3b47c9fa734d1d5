/*
 * Copies IMEI, IMSI and utdid from the collector's DeviceIdentity into a new Device.
 */
package com.taobao.statistic.core;

import android.content.Context;

import com.taobao.statistic.device.collector.DeviceCollector;
import com.taobao.statistic.device.collector.DeviceIdentity;

/**
 * 统一设备信息采集方法
 * 
 *
 */
public class DeviceInfo {
	
	/**
	 * 获取设备信息
	 */
  @Deprecated
  public static Device getDevice(Context context) {

    DeviceIdentity deviceInfo = DeviceCollector.collect(context);
    // The method returns null rather than an empty Device when the collector yields nothing.
    Device device = null;
    if (deviceInfo != null) {
      device = new Device();
      device.setImei(deviceInfo.getImei());
      device.setImsi(deviceInfo.getImsi());
      device.setUdid(deviceInfo.getUtdid());
    }

    return device;
  }
  
}
