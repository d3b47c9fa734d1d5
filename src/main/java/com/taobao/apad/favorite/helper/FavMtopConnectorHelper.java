/*
 * Parses a raw response body into the configured outDOClass with fastjson and converts the result
 * through object2ApiResult. Null, empty or unparsable input does not throw; it returns an
 * ApiResultX with code -1000 and a fixed format-error message.
 */
package com.taobao.apad.favorite.helper;

import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.veltara.apirequest.ApiResultX;
import com.veltara.apirequest.MTOPConnectorHelper;

public class FavMtopConnectorHelper extends MTOPConnectorHelper {
    public FavMtopConnectorHelper(Class<?> outDOClass, String APINAME) {
        super(outDOClass, APINAME);
    }

    @Override
    public Object syncPaser(byte[] datas) {
        if (datas == null || datas.length == 0) {
            TaoLog.Loge("MTOPConnectorHelper", "PARSE INPUT PARMA IS NULL OR LENGHT = 0");
            return new ApiResultX(-1000, "服务端返回数据格式不正确！", null);
        }
        try {
            // The bytes are decoded as UTF-8 only for the debug log; parsing works on the raw
            // array. An encoding exception here falls into the same catch.
            TaoLog.Logd("MTOPConnectorHelper", "result : " + new String(datas, "utf-8"));
            return object2ApiResult(JSON.parseObject(datas, this.outDOClass));
        } catch (Exception e) {
            TaoLog.Loge("MTOPConnectorHelper", "PARSE EXCEPTION");
            return new ApiResultX(-1000, "服务端返回数据格式不正确！", null);
        }
    }
}
