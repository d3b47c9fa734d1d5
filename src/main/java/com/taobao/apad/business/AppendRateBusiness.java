/*
 * Sends the two append-rate requests, fetch and create, by passing each one straight to the
 * inherited asyncCall and returning its ApiID.
 */
package com.taobao.apad.business;

import com.taobao.apad.appendrate.helper.CreateAppendRateRequest;
import com.taobao.apad.appendrate.helper.GetAppendRateRequest;
import com.veltara.framework.XBusiness;

import mtopsdk.mtop.common.ApiID;

public class AppendRateBusiness extends XBusiness{
    
    public ApiID getAppendRates(GetAppendRateRequest request) {
        return asyncCall(request);
    }
    
    public ApiID createAppendRates(CreateAppendRateRequest request) {
        return asyncCall(request);
    }
}
