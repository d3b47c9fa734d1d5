/*
 * Describes a request that submits appended ratings for an order. It keeps the list of per-item
 * argument holders itself, and leaves the archive flag, parent order id and append data string to
 * subclasses.
 */
package com.taobao.apad.appendrate.helper;

import com.veltara.framework.XRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppendRateArgHolder;

abstract public class CreateAppendRateRequest extends XRequest{

	/**
	 * Starts as an empty list, and the setter replaces it with the caller's list rather than
	 * copying it.
	 */
	List<AppendRateArgHolder> argHolders = new ArrayList<AppendRateArgHolder>();	
	
	public void setArgHolders(List<AppendRateArgHolder> argHolders) {
		this.argHolders = argHolders;
	}

	public List<AppendRateArgHolder> getArgHolders() {
		return argHolders;
	}
	
	abstract public void setIsArchive(boolean isArchive);
	
	abstract public void setParentBizOrderId(String parentBizOrderId);
	
	abstract public String getAppendData();
	
	abstract public void setAppendData(String appendData);
	
}
