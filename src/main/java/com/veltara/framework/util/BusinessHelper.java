/*
 * Static helpers used when running a request: they pick the handler for a request, find a response
 * class by naming convention, read a request's session flag by reflection, and pull a readable
 * message from a failed API event. The methods keep no state and do not call one another.
 */
package com.veltara.framework.util;

import android.taobao.apirequest.BaseOutDo;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.top.ITopRequest;
import com.veltara.framework.IBusinessHandler;
import com.veltara.framework.XRequest;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.handler.MTOPBusinessHandler;
import com.veltara.framework.handler.TOPBusinessHandler;

/**
 * 处理Business时的一些通用操作的工具类
 */
public class BusinessHelper {

    /**
     * 判断是否使用TOP或MTOP发送接口请求
     * <p>ITopRequest用于标识使用TOP接口，其余使用MTOP接口</p>
     *
     * @param requestDO 请求DO
     * @return IBusinessHandler 具体处理接口类
     */
    public static IBusinessHandler newHandlerByRequest(XRequest requestDO) {
        // Only requests implementing ITopRequest get the TOP handler; every other request, null
        // included, gets the MTOP handler.
        if (requestDO instanceof ITopRequest) {
            return new TOPBusinessHandler();
        } else {
            //如果扩展其他的请求，可在此添加代码，并对应添加类
            return new MTOPBusinessHandler();
        }
    }

    /**
     * 反射获得请求DO对应的响应DO
     *
     * @param xDataObjectClass 请求DO类型
     * @return Class<?> 响应DO类型
     */
    public static Class<?> getResponseClass(Class<?> xDataObjectClass) {
        String packageName = xDataObjectClass.getPackage().getName();
        String xResponseName = xDataObjectClass.getSimpleName();
        // Cuts the simple name at its first "Request" and appends "Response" in the same package,
        // e.g. com.x.ItemGetRequest gives com.x.ItemGetResponse; a name without "Request" makes
        // indexOf return -1 and substring throw.
        String responseObjectName = packageName + "." + xResponseName.substring(0, xResponseName.indexOf("Request")) + "Response";
        Class<?> responseObjectClass = null;
        try {
            responseObjectClass = Class.forName(responseObjectName);
        } catch (ClassNotFoundException e) {
            // A missing class is only logged, so the caller gets null.
            TaoLog.Loge("VeltaRa getResponseClass", e.toString());
        }
        return responseObjectClass;
    }

    /**
     * 获取请求DO是否需要登陆
     *
     * @param requestDO 请求DO
     * @return true则需要登陆，false则不需要。默认为false
     */
    public static boolean needAuthorized(XRequest requestDO) {
        Boolean needSession = false;
        try {
            // Needs a public no-arg isNEED_SESSION method; a missing method, a non-Boolean result
            // or a failing call all leave the default false.
            needSession = (Boolean) requestDO.getClass().getMethod("isNEED_SESSION").invoke(requestDO);
        } catch (Exception e) {
            //do nothing 采用默认值，不需要授权
        }
        return needSession;
    }

    public static String getFailureMessage(APIEvent.FailureEvent event) {
        BaseOutDo response = event.getResponse(BaseOutDo.class);
        String message = null;
        if (response != null) {
            String[] ret = response.getRet();
            if (ret != null && ret.length > 0 && ret[0] != null) {
                message = ret[0];
                // Keeps the text after the first "::" of ret[0], then strips every "]", e.g.
                // "ERR_X::bad input]" becomes "bad input"; with no response or no first entry,
                // null is returned.
                int index = message.indexOf("::");
                if (index >= 0) {
                    message = message.substring(index + 2);
                }
                message = message.replaceAll("]", "");
            }
        }
        return message;
    }
}
