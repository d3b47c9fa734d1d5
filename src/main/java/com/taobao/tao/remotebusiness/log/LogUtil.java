/*
 * Builds a one-line summary of a RemoteBusiness request and logs it at info level under a fixed
 * tag, but only when TBSdkLog printing is on. The two-argument overloads pass no class name and no
 * extra info.
 */
package com.taobao.tao.remotebusiness.log;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.common.util.TBSdkLog;

public class LogUtil {
    private static final String TAG = "mtop.rb-RemoteBusiness";

    /**
     * 打印RemoteBusiness的关键信息log
     */
    public static void logRequestInfo(String action, RemoteBusiness remoteBusiness) {
        logRequestInfo(action, remoteBusiness, false, null);
    }

    public static void logRequestInfo(String action, RemoteBusiness remoteBusiness,
                                      boolean withClassName, String extraInfo) {
        // The check comes before the string is built, so no StringBuilder work is done when
        // logging is off.
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.i(TAG, getRequestLogInfo(action, remoteBusiness, withClassName, extraInfo));
        }
    }

    public static String getRequestLogInfo(String action, RemoteBusiness remoteBusiness) {
        return getRequestLogInfo(action, remoteBusiness, false, null);
    }

    /**
     * For example, action "send", apiName "a", version "1.0", requestType T and extraInfo null
     * give "send [apiName=a;version=1.0;requestType=T]". A null remoteBusiness with extraInfo "x"
     * gives "send [;x]".
     */
    public static String getRequestLogInfo(String action, RemoteBusiness remoteBusiness,
                                           boolean withClassName, String extraInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(action).append(" [");
        if (remoteBusiness != null) {
            sb.append("apiName=").append(remoteBusiness.request.getApiName())
                .append(";version=").append(remoteBusiness.request.getVersion())
                .append(";requestType=").append(remoteBusiness.getRequestType());
            if (withClassName) {
                sb.append(";clazz=").append(remoteBusiness.clazz);
            }
        }
        if (extraInfo != null) {
            sb.append(";").append(extraInfo);
        }
        sb.append("]");
        return sb.toString();
    }
}
