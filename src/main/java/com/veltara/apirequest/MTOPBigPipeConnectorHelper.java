/*
 * Builds request URLs that carry a sequence id, reusing the parent's preProcess for all
 * parameters.
 */
package com.veltara.apirequest;

import android.taobao.util.TaoLog;

/**
 * @ClassName MTOPBigPipeConnectorHelper
 * @Description 此类 用于发送get请求
 *
 */
public class MTOPBigPipeConnectorHelper extends MTOPConnectorHelper{

    MTOPBigPipeConnectorHelper(Class<?> clazz, String baseUrl) {
        super(clazz,baseUrl);
    }

    /**
     * 获得大管道请求的ApiUrl
     */
    String getApiUrlBigPipe(long sequenceId) {
        // preProcess also fills in the default base URL, so baseUrl is set before it is read two
        // lines below.
        MTaoApiRequest mrequest = preProcess();
        mrequest.setConvertor(mConvertor);
        String url = mrequest.generalRequestUrl( baseUrl, mSign, true, sequenceId);
        TaoLog.Logd("bigpipe", "url:" + url);
        return url;
    }
}
