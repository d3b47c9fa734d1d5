/*
 * Implements XListLogicCallback by updating the business's status, keyed by the ListDataLogic, and
 * firing the matching LogicEvent. Every event carries the logic, the business and the request
 * given to the constructor. The binder's OnStateListener drives these calls. If business is null,
 * every method does nothing. Only the page-result methods and error change status; the start, end
 * and first-page notifications only fire events.
 */
package com.veltara.framework.handler;

import com.veltara.apirequest.ApiResultX;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XRequest;
import com.veltara.framework.event.LogicEvent;

/**
 * <p/>
 * <h3>描述:ListLogicCallBack默认实现</h3><br/>
 */
public class XListLogicCallbackImpl implements XListLogicCallback{
    private XBusiness business;
    private ListDataLogic listDataLogic;
    private XRequest requestDo;

    public XListLogicCallbackImpl(XBusiness business, ListDataLogic listDataLogic, XRequest requestDo){
        this.business = business;
        this.listDataLogic = listDataLogic;
        this.requestDo = requestDo;
    }

    @Override
    public void pageStart(){
        if (business != null){
            // setLogic comes first in each chain because the later setters return BusinessEvent,
            // which has no setLogic.
            business.fireEvent(new LogicEvent.ViewStartEvent().setLogic(listDataLogic).setBusiness(business).setRequest(requestDo));
        }
    }

    @Override
    public void allPageEnd(){
        if (business != null){
            business.fireEvent(new LogicEvent.ViewEndEvent().setLogic(listDataLogic).setBusiness(business).setRequest(requestDo));
        }
    }

    @Override
    public void currentPageSuccess(){
        if (business != null){
            // Status is recorded against the logic object rather than an ApiID, since a list load
            // spans many calls.
            business.setStatus(listDataLogic, XBusiness.ExecuteStatus.success);
            business.fireEvent(new LogicEvent.PageSuccessEvent().setLogic(listDataLogic).setBusiness(business).setRequest(requestDo));
        }
    }

    @Override
    public void currentPageFailed(ApiResultX apiResultX){
        // The order of checks is system error, then auth, then a generic page failure. The first
        // match decides which single event fires.
        if (business != null){
            business.setStatus(listDataLogic, XBusiness.ExecuteStatus.failed);
            if (apiResultX.isSystemError()){
                business.fireEvent(
                        new LogicEvent.SystemMistakeEvent().setLogic(listDataLogic).setApiCode(apiResultX.errCode).
                                setApiText(apiResultX.errDescription).setBusiness(business).setRequest(requestDo));
            }else if (isAuthError(apiResultX.errCode)){
                business.fireEvent(new LogicEvent.UnauthorizedEvent().setLogic(listDataLogic).setApiCode(apiResultX.errCode).
                        setApiText(apiResultX.errDescription).setBusiness(business).setRequest(requestDo));
            }else{
                business.fireEvent(new LogicEvent.PageFailureEvent().setLogic(listDataLogic).setApiCode(apiResultX.errCode).
                        setApiText(apiResultX.errDescription).setBusiness(business).setRequest(requestDo).setApiText(apiResultX.errDescription));
            }
        }
    }

    @Override
    public void error(ApiResultX apiResultX){
        // A null result ends the call before any status change or event, which covers the null
        // that dataReceived can pass in.
        if (apiResultX == null || business == null){
            return;
        }

        business.setStatus(listDataLogic, XBusiness.ExecuteStatus.error);
        // Auth is checked before lock and 41X, so an auth code wins even if the result also
        // matches those.
        if (isAuthError(apiResultX.errCode)){
            business.fireEvent(new LogicEvent.UnauthorizedEvent().setLogic(listDataLogic).setApiCode(apiResultX.errCode).
                    setApiText(apiResultX.errDescription).setBusiness(business).setRequest(requestDo));
        }else if (apiResultX.isApiLockedResult()){
            business.fireEvent(new LogicEvent.ApiLockedEvent().setLogic(listDataLogic).setApiCode(apiResultX.errCode).
                    setApiText(apiResultX.errDescription).setBusiness(business).setRequest(requestDo));
        }else if (apiResultX.is41XResult()){
            // The second setApiText replaces errDescription with getErrorData, so listeners get
            // the error data text.
            business.fireEvent(new LogicEvent.NeedManualCheckEvent().setLogic(listDataLogic).setApiCode(apiResultX.errCode).
                    setApiText(apiResultX.errDescription).setBusiness(business).setRequest(requestDo)
                    .setApiText(apiResultX.getErrorData()));
        }else{
            business.fireEvent(new LogicEvent.DataErrorEvent().setLogic(listDataLogic).setApiCode(apiResultX.errCode).
                    setApiText(apiResultX.errDescription).setBusiness(business).setRequest(requestDo));
        }
    }

    @Override
    public void oncePageSuccess(){
        // The binder calls this before currentPageSuccess, so FirstPageSuccessEvent precedes
        // PageSuccessEvent and the success status update.
        if (business != null){
            business.fireEvent(
                    new LogicEvent.FirstPageSuccessEvent().setLogic(listDataLogic).setBusiness(business).setRequest(requestDo));
        }
    }

    /**
     * The same two exact codes as in MTOPBusinessHandler; a null code returns false.
     */
    private boolean isAuthError(String errorCode){
        return "ERR_SID_INVALID".equals(errorCode) || "ERRCODE_AUTH_REJECT".equals(errorCode);
    }
}
