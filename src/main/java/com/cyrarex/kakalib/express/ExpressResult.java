/*
 * Holds one logistics record as a time string and a description, which ExpressDialogFragment shows
 * as one row. It is Serializable so a list of records can be stored in a Bundle.
 */
package com.cyrarex.kakalib.express;

import java.io.Serializable;

/**
 * 一条物流记录
 */
public class ExpressResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String time;
	private String desc;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
