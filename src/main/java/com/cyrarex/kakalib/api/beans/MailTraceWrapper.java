/*
 * Holds the list of express trace results for a tracking number; toString prints that list, or
 * "null" when it is unset.
 */
package com.cyrarex.kakalib.api.beans;

import com.cyrarex.kakalib.express.ExpressResult;

import java.util.ArrayList;

/**
 * 快递单号的物流信息
 */
public class MailTraceWrapper {
	private ArrayList<ExpressResult> traces;

	public ArrayList<ExpressResult> getTraces() {
		return traces;
	}

	public void setTraces(ArrayList<ExpressResult> traces) {
		this.traces = traces;
	}

	@Override
	public String toString() {
		return "MailTraceWrapper traces=" + traces;
	}
}
