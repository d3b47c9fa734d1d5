/*
 * Turns an MTOP ApiResultX into a status update and exactly one APIEvent on the business. Checks
 * run in a fixed order: API locked, the 41X manual-check case, then isSuccess with its sub-cases,
 * and finally a generic error. The first match wins. On API success, the data is also written to
 * the persisted cache on a background AsyncTask. Locked, manual-check and non-success results
 * record status error, while the failing sub-cases under isSuccess record failed.
 */
package com.veltara.framework.handler;

import android.os.AsyncTask;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.ApiResultX;
import com.veltara.cache.Cache;
import com.veltara.framework.IBusinessHandler;
import com.veltara.framework.XBusiness;
import com.veltara.framework.event.APIEvent;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * <h3>描述:业务回调处理类MTOP版本的</h3><br/>
 */
public class MTOPBusinessHandler implements IBusinessHandler{
    @Override
    public void handleResponse(final XBusiness business,final ApiRequestContext context,final ApiResultX apiResultX, boolean reSend){
        // Locked and 41X are tested before isSuccess, so either one takes precedence over every
        // other branch.
        if (apiResultX.isApiLockedResult()){//API 被锁定
            //更改状态,触发事件
            business.setStatus(context.apiId, XBusiness.ExecuteStatus.error);
            business.fireEvent(new APIEvent.ApiLockedEvent().setBusiness(business).setRequest(context.requestDO).setApiID(
                    context.apiId).setSysCode(apiResultX.resultCode).setApiCode(apiResultX.errCode));
        }else if (apiResultX.is41XResult()){//需要手工审核
            business.setStatus(context.apiId, XBusiness.ExecuteStatus.error);
            APIEvent.NeedManualCheckEvent event = new APIEvent.NeedManualCheckEvent();
            event.setBusiness(business).setRequest(context.requestDO).setApiID(
                    context.apiId).setSysCode(apiResultX.resultCode).setApiCode(apiResultX.errCode)
                    .setApiText(apiResultX.getErrorData());
            // Both lookups tolerate missing pieces: no response, no headers, or no "location" key
            // all lead to null. The key match is exact-case via containsKey.
            Map<String,List<String>> header = (apiResultX.response != null ? apiResultX.response.getHeaderFields() : null);
            List<String> locations = (header != null && header.containsKey("location") ? header.get("location") : null);
            // This replaces the getErrorData text set above. With locations ["a","b"] the text
            // becomes "a"; with none, or an empty list, it falls back to the fixed default
            // address.
            event.setApiText((locations != null && locations.size() > 0 ? locations.get(0): "http://www.taobao.com"));
            business.fireEvent(event);
        }else if (apiResultX.isSuccess()){
            final Object data = apiResultX.data;
            if (apiResultX.isApiSuccess()){
                // A null cache key means this request is not cached, and the write is skipped
                // entirely.
                final String bodyCode = business.getCacheKey(context.requestDO);
                // The name is captured on the calling thread so the background task only uses
                // final locals for its log tag.
                final String simpleName = business.getClass().getSimpleName();
                if (bodyCode!=null){
                    // The cache write runs off the calling thread, and the success event below
                    // fires without waiting for it. A failed write is only logged and does not
                    // change the outcome.
                    new AsyncTask<Void, Void, Object>(){
                        @Override
                        protected Object doInBackground(Void... params){
                            if (!Cache.putPersistedCache(bodyCode, data)){
                                TaoLog.Logw(simpleName, "Write to Cache is failed!Key=" + bodyCode);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object result){

                        }
                    }.execute();
                }

                //更改状态,触发请求成功事件
                business.setStatus(context.apiId, XBusiness.ExecuteStatus.success);
                // fromCache is taken from reSend, so listeners can tell a re-delivered result from
                // a fresh one.
                business.fireEvent(new APIEvent.SuccessEvent().setBusiness(business).setRequest(context.requestDO).setResponse(data)
                        .setApiID(context.apiId).setSysCode(apiResultX.resultCode).setApiCode(apiResultX.errCode).setFromCache(reSend));
            }else if (apiResultX.isSystemError()){
                business.setStatus(context.apiId, XBusiness.ExecuteStatus.failed);
                business.fireEvent(new APIEvent.SystemMistakeEvent().setBusiness(business).setRequest(context.requestDO).setApiID(context.apiId)
                        .setSysCode(apiResultX.resultCode).setApiCode(apiResultX.errCode));
            }else if (isAuthError(apiResultX)){
                business.setStatus(context.apiId, XBusiness.ExecuteStatus.failed);
                business.fireEvent(new APIEvent.UnauthorizedEvent().setBusiness(business).setRequest(context.requestDO).setApiID(context.apiId)
                        .setSysCode(apiResultX.resultCode).setApiCode(apiResultX.errCode));
            }else{
                business.setStatus(context.apiId, XBusiness.ExecuteStatus.failed);
                // This is the only failure event that carries the response data and the error
                // text, so listeners can inspect the body.
                business.fireEvent(new APIEvent.FailureEvent().setBusiness(business).setRequest(context.requestDO).setResponse(data)
                        .setApiID(context.apiId).setSysCode(apiResultX.resultCode).setApiCode(apiResultX.errCode).setApiText(apiResultX.getErrorData()));
            }
        }else{
            // Reached when isSuccess is false and neither locked nor 41X matched.
            business.setStatus(context.apiId, XBusiness.ExecuteStatus.error);
            business.fireEvent(new APIEvent.ErrorEvent().setBusiness(business).setRequest(context.requestDO).setApiID(context.apiId)
                    .setSysCode(apiResultX.resultCode).setApiCode(apiResultX.errCode));
        }
    }

    /**
     * The literal-first equals makes a null errCode simply return false. Only these two exact
     * codes count as auth errors.
     */
    private boolean isAuthError(ApiResultX resultX){
        return "ERR_SID_INVALID".equals(resultX.errCode) || "ERRCODE_AUTH_REJECT".equals(resultX.errCode);
    }
}
