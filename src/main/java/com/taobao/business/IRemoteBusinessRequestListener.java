/*
 * Callbacks for a remote business request: success with the data, or failure with the API id and
 * result.
 */
package com.taobao.business;

import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiResult;

public interface IRemoteBusinessRequestListener {
    void onSuccess(BaseRemoteBusiness business, Object context, int requestType, Object data);

    void onError(BaseRemoteBusiness business, Object context, int requestType, ApiID apiId, ApiResult apiResult);
}
