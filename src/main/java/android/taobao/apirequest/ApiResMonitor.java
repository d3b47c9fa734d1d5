/*
 * Sends API-level error codes from received results to TBS statistics, skipping local failures,
 * successful calls and codes on a prefix ignore list.
 */
package android.taobao.apirequest;

import android.taobao.common.SDKConstants;

import com.taobao.statistic.TBS;

public class ApiResMonitor {

    /**
     * Matched by prefix, so a code that merely starts with an entry is ignored as well.
     */
    static String[] ignoreErro = new String[]{"ALREADY_COLLECT","ER_PARAM_DEVICE_ID","ER_BIZ_BIND_USER_WITHOUT_USERINFO","ERR_SID_INVALID","ERRCODE_AUTH_REJECT","ERRCODE_NOTIFY_TOO_MANY",
            "ERROR_PARAM_DEVICE_ID","FAIL::登录失败","INVALID_TOKEN","NO_RATES","PUSH_TOKEN_CHECK_INVALID"};
    
    static void report(ApiResult res,String url){
        if(res != null && url != null){
            String err = res.errCode;
            if(err != null){
                // Only results that arrived but carry an API error are reported; local failures
                // and API successes return early.
                if(res.isSuccess() == false)//本地错误
                    return;
                if(res.isApiSuccess() == true)//API调用成功
                    return;
                
                int len = ignoreErro.length;
                for(int i=0;i<len;i++){
                    if(err.startsWith(ignoreErro[i]))
                        return;
                }
                TBS.Ext.commitEvent("Page_ImgStat",
                        SDKConstants.ID_PAGE_APROXY_ERROR, res.errCode,res.getDescription()+","+url);
            }
        }
    }
}
