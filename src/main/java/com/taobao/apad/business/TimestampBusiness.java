/*
 * Requests the common timestamp by passing the given request to the inherited asyncCall and
 * returning its ApiID.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.common.getTimestamp.MtopCommonGetTimestampRequest;

import mtopsdk.mtop.common.ApiID;

public class TimestampBusiness extends XBusiness {

    public ApiID getTimestamp(MtopCommonGetTimestampRequest timestampParam) {
        return asyncCall(timestampParam);
    }
}
