/*
 * Sends a receipt for a group version as an asynchronous POST, using the token ConfigContainer
 * holds at call time. The reply goes to ReceiptRequestListener, which only logs it. The detail
 * listener calls this when a group's status asks for a receipt.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigReceiptInputDO;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.MtopConvert;

public class ConfigReceiptRequest {
	
    
	/**
	 * Synchronized on the class, so concurrent callers build and start their requests one at a
	 * time. The version arrives as a string, so version 5 is sent as "5".
	 */
	public static synchronized void configReceiptRequest(String gname, String cversion){
        MtopRequest mtopRequest = MtopConvert.inputDoToMtopRequest(new ConfigReceiptInputDO(gname, 
                     cversion, ConfigContainer.getInstance().getTokenValue()));
        MtopNetworkProp mtopNetworkProp = new MtopNetworkProp();
        mtopNetworkProp.setMethod(MethodEnum.POST);
        MtopProxy mtopProxy = new MtopProxy(mtopRequest, mtopNetworkProp, null, null);
        mtopProxy.setContext(new Object());
        mtopProxy.setCallback(new ReceiptRequestListener());
        mtopProxy.asyncApiCall();
    }
	
}
