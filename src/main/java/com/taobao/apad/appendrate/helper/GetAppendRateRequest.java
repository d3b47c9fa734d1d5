/*
 * Abstract fetch request; subclasses store the parent order id and archive flag that the dialog
 * sets before sending.
 */
package com.taobao.apad.appendrate.helper;

import com.veltara.framework.XRequest;

abstract public class GetAppendRateRequest extends XRequest{
	
	abstract public void setParentBizOrderId(String parentBizOrderId);

	abstract public String getParentBizOrderId();
	
	abstract public void setArchive(boolean arch);
	
	abstract public boolean isArchive();
	
}
