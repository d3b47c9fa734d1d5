/*
 * Event carrying one API call's outcome: the ApiID and the raw response, on top of the codes held
 * by BusinessEvent. The business handlers pick one nested subclass per result category and fire
 * it, so listeners tell outcomes apart by type alone.
 */
package com.veltara.framework.event;

import com.veltara.framework.XBusiness;
import com.veltara.framework.XRequest;

import mtopsdk.mtop.common.ApiID;

/**
 * <p/>
 * <h3>描述:API事件</h3><br/>
 */
public class APIEvent extends BusinessEvent{
    private ApiID apiID;
    private Object response;

    /**
     * The cast is unchecked, and clazz only fixes T. If the stored response has another type, the
     * ClassCastException appears where the caller assigns the result.
     */
    public <T> T getResponse(Class<T> clazz){
        return (T)response;
    }

    public APIEvent setResponse(Object response){
        this.response = response;
        return this;
    }

    public ApiID getApiID(){
        return apiID;
    }

    public APIEvent setApiID(ApiID apiID){
        this.apiID = apiID;
        return this;
    }

    /**
     * These overrides narrow the return type to APIEvent so a chain can still call setApiID or
     * setResponse afterwards. The inherited code setters return BusinessEvent, which is why the
     * handlers place setApiID before them.
     */
    @Override
    public APIEvent setBusiness(XBusiness business){
        this.business = business;
        return this;
    }

    @Override
    public APIEvent setRequest(XRequest request){
        this.request = request;
        return this;
    }

    /**
     * None of the nested subclasses adds state; each one exists only as a distinct type to
     * dispatch on.
     */
    public static class SystemMistakeEvent extends APIEvent{

    }

    /**
     * 具体API被锁
     *
     */
    public static class ApiLockedEvent extends APIEvent{

    }

    /**
     * 需要手工确认
     *
     */
    public static class NeedManualCheckEvent extends APIEvent{

    }

    public static class UnauthorizedEvent extends APIEvent{

    }

    public static class FailureEvent extends APIEvent{

    }

    public static class SuccessEvent extends APIEvent{

    }

    public static class ErrorEvent extends APIEvent{

    }
}
