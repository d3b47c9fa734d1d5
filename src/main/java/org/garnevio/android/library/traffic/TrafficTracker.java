/*
 * Turns a stream of cumulative counter samples into mobile and Wi-Fi byte totals. Both add methods
 * share one previous sample. Each delta is therefore measured from the last sample of either kind
 * and added to the kind named by the call. Every method synchronizes on the instance.
 */
package org.garnevio.android.library.traffic;

public class TrafficTracker {

	private TrafficCounter mobileCounter = null;
	private TrafficCounter wifiCounter = null;
	/**
	 * Baseline for the next delta; while it is null (after construction or clear), the next sample
	 * only becomes the baseline.
	 */
	private TrafficCounter lastCounter = null;
	
	public TrafficTracker(){
		mobileCounter = new TrafficCounter();
		wifiCounter = new TrafficCounter();
	}

	public synchronized long getMobileTotal() {
		return mobileCounter != null ? mobileCounter.getTotal():0;
	}

	public synchronized long getWifiTotal() {
		return wifiCounter != null ? wifiCounter.getTotal():0;
	}
	
	public synchronized long getMobileRx(){
		return mobileCounter != null ? mobileCounter.getRx():0;
	}
	
	public synchronized long getMobileTx(){
		return mobileCounter != null ? mobileCounter.getTx():0;
	}
	
	public synchronized long getWifiRx(){
		return wifiCounter != null ? wifiCounter.getRx():0;
	}
	
	public synchronized long getWifiTx(){
		return wifiCounter != null ? wifiCounter.getTx():0;
	}
	
	/**
	 * 增加一个移动网络数据流量样本
	 * @param counter
	 */
	public void addMobileSample(TrafficCounter counter){
		synchronized (this) {
			if(counter == null){
				return;
			}
			if(lastCounter == null){
				lastCounter = counter;
			}else{
				//计算流量增量
				long rx = counter.getRx() - lastCounter.getRx();
				long tx = counter.getTx() - lastCounter.getTx();
				// Added only when both directions grew. With previous rx 1000, tx 500 and current
				// rx 1800, tx 500, the deltas are 800 and 0, so nothing is added. The baseline
				// still moves to the current sample, so that 800 is not added later either.
				// Negative deltas are skipped the same way.
				if(tx > 0 && rx > 0){
					mobileCounter.setRx(mobileCounter.getRx() + rx);
					mobileCounter.setTx(mobileCounter.getTx() + tx);
				}
				lastCounter = counter;
			}
		}
	}

	/**
	 * 增加一个Wifi数据流量样本
	 * @param counter
	 */
	public void addWifiSample(TrafficCounter counter){
		synchronized (this) {
			if(counter == null){
				return;
			}
			if(lastCounter == null){
				lastCounter = counter;
			}else{
				//计算流量增量
				long rx = counter.getRx() - lastCounter.getRx();
				long tx = counter.getTx() - lastCounter.getTx();
				// Same rule as for mobile samples, but the delta goes into the Wi-Fi totals.
				if(tx > 0 && rx > 0){
					wifiCounter.setRx(wifiCounter.getRx() + rx);
					wifiCounter.setTx(wifiCounter.getTx() + tx);
				}
				lastCounter = counter;
			}
		}
	}
	
	/**
	 * 清空计数
	 */
	public void clear(){
		synchronized (this) {
			if(mobileCounter != null){
				mobileCounter.setRx(0);
				mobileCounter.setTx(0);
			}
			if(wifiCounter != null){
				wifiCounter.setRx(0);
				wifiCounter.setTx(0);
			}
			// Dropping the baseline makes the next sample start fresh instead of being compared
			// with a value from before the clear.
			lastCounter = null;
		}
	}
}
