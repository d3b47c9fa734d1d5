/*
 * Connection listener that samples this UID's traffic on each connection change and adds the
 * growth since the previous sample to Wi-Fi or mobile totals in a TrafficTracker. Growth is
 * charged to the connection that was active before the change, or to the new one when none was
 * known yet. Any connection name other than "Wi-Fi" counts as mobile. finish and reset each take
 * one more sample under the last connection.
 */
package org.garnevio.android.library.traffic;

import android.content.Context;

import org.garnevio.android.library.connection.OnConnectionChangeListener;
import org.garnevio.android.utils.StringUtils;

public class TrafficMonitor implements OnConnectionChangeListener{

	private TrafficTracker tracker = new TrafficTracker();
	private String lastConnection = "";
	/**
	 * Set before the first sample, since every sample is compared against the previous one
	 * whatever uid it was taken for.
	 */
	private int uid = 0;
	
	public void setUid(int u){
		uid = u;
	}
	
	public void finish(){
		TrafficCounter counter = UidTraffic.sample(uid);
		record(false, lastConnection, counter);
	}
	
	public void reset(){
		// Clearing also drops the tracker's baseline, so the sample taken next only sets a new
		// baseline and adds nothing.
		tracker.clear();
		
		TrafficCounter counter = UidTraffic.sample(uid);
		record(false, lastConnection, counter);
	}

	@Override
	public void onConnectionChange(Context context, String connection,
			String address) {
		
		TrafficCounter counter = UidTraffic.sample(uid);
		if(counter != null){
			if(!StringUtils.isEmpty(lastConnection)){
				//之前有网络连接,按之前的连接类型记录流量
				record(false, lastConnection, counter);
			}else{
				//之前无网络连接,按新的连接类型记录流量
				record(false, connection, counter);
			}
		}
		
		lastConnection = connection;
	}
	
	private void record(boolean reset,String connection,TrafficCounter counter){
		if(counter == null || StringUtils.isEmpty(connection)){
			return;
		}
		
		if(connection.equals("Wi-Fi")){
			if(!reset){
				tracker.addWifiSample(counter);
			}
		}else{
			if(!reset){
				tracker.addMobileSample(counter);
			}
		}
	}

	public long getMobileTotal(){
		return tracker.getMobileTotal();
	}
	
	public long getWifiTotal(){
		return tracker.getWifiTotal();
	}
	
	public long getMobileRx(){
		return tracker.getMobileRx();
	}
	
	public long getMobileTx(){
		return tracker.getMobileTx();
	}
	
	public long getWifiRx(){
		return tracker.getWifiRx();
	}
	
	public long getWifiTx(){
		return tracker.getWifiTx();
	}
	
}
