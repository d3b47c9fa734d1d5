/*
 * Holder for counts of transmitted and received bytes, whose total is their sum.
 */
package org.garnevio.android.library.traffic;

public class TrafficCounter {

	private long tx = 0;
	private long rx = 0;
	
	public TrafficCounter(){
	}

	public long getTx() {
		return tx;
	}

	public void setTx(long tx) {
		this.tx = tx;
	}

	public long getRx() {
		return rx;
	}

	public void setRx(long rx) {
		this.rx = rx;
	}
	
	public  long getTotal(){
		return rx + tx;
	}

}
