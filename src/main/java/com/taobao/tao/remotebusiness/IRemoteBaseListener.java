/*
 * Callbacks through which RemoteBusiness reports a result, each with the request type, raw
 * response and callback context; onSystemError can get a null response.
 */
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * RemoteBusiness请求结果的回调：成功、业务错误、系统（网络）错误
 */
public interface IRemoteBaseListener {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo outputObject, Object context);

    void onError(int requestType, MtopResponse response, Object context);

    void onSystemError(int requestType, MtopResponse response, Object context);
}
