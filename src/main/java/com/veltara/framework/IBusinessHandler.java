/*
 * Defines the callback that receives an API result, along with a context that ties a request, its
 * API id and its handler together.
 */
package com.veltara.framework;

import com.veltara.apirequest.ApiResultX;

import mtopsdk.mtop.common.ApiID;

public interface IBusinessHandler {
	public class ApiRequestContext {
		public IBusinessHandler handler;
		public XRequest requestDO;
		public ApiID apiId;
	}

	void handleResponse(XBusiness business, ApiRequestContext ctx,
			ApiResultX apiResult, boolean requstOK);
}
