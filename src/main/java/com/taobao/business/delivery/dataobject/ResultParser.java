/*
 * Turns raw response bytes into a Result. On success it stores the response data and leaves the
 * error code unset, and the connector helpers check for a null code to mean success. Null or empty
 * bytes give NETWORK_ERROR, and a failed API call copies its code and message. Any exception while
 * decoding or parsing gives JSON_ERROR.
 */
package com.taobao.business.delivery.dataobject;

import android.taobao.apirequest.ApiResponse;

public class ResultParser {
    public static Result parse(byte[] pData) {
        Result result = new Result();
        if (pData != null) {
            try {
                ApiResponse res = new ApiResponse();
                String reStr = new String(pData, "UTF-8");
                if (reStr.length() > 0) {
                    if (res.parseResult(reStr).success) {
                        result.setData(res.data);
                    } else {
                        result.setErrCode(res.errCode);
                        result.setErrStr(res.errInfo);
                    }

                } else {
                    result.setErrCode("NETWORK_ERROR");
                    result.setErrStr("网络异常,请稍后再试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setErrCode("JSON_ERROR");
                result.setErrStr("接口信息出错");
            }

        } else {
            result.setErrCode("NETWORK_ERROR");
            result.setErrStr("网络异常");
        }
        return result;
    }
}
