/*
 * Base event for business callbacks. It holds the owning XBusiness and request, the API code and
 * its text, the system code, and whether the data came from cache. Every setter returns this for
 * chaining, but typed as BusinessEvent. Subclass-specific setters must therefore come earlier in a
 * chain, or be overridden covariantly as APIEvent does.
 */
package com.veltara.framework.event;

import com.veltara.framework.XBusiness;
import com.veltara.framework.XRequest;

/**
 * <p/>
 * <h3>描述:事件基类</h3><br/>
 */
public class BusinessEvent{
    /**
     * Protected so subclasses can assign these fields directly in their covariant setters.
     */
    protected XBusiness business;
    protected XRequest request;
    /**
     * 具体的返回码
     */
    private String apiCode;
    /**
     * 具体的返回码的描述
     */
    private String apiText;
    /**
     * 系统返回码
     */
    private int sysCode;

    /**
     * Defaults to false; only a caller that sets it marks the event as cache-sourced.
     */
    private boolean fromCache;

    public XBusiness getBusiness(){
        return business;
    }

    public XRequest getRequest(){
        return request;
    }

    public BusinessEvent setBusiness(XBusiness business){
        this.business = business;
        return this;
    }

    public BusinessEvent setRequest(XRequest request){
        this.request = request;
        return this;
    }

    public String getApiCode(){
        return apiCode;
    }

    public BusinessEvent setApiCode(String apiCode){
        this.apiCode = apiCode;
        return this;
    }

    public int getSysCode(){
        return sysCode;
    }

    public BusinessEvent setSysCode(int sysCode){
        this.sysCode = sysCode;
        return this;
    }

    public String getApiText(){
        return apiText;
    }

    public BusinessEvent setApiText(String apiText){
        this.apiText = apiText;
        return this;
    }

    public boolean isFromCache(){
        return fromCache;
    }

    public BusinessEvent setFromCache(boolean fromCache){
        this.fromCache = fromCache;
        return this;
    }
}
