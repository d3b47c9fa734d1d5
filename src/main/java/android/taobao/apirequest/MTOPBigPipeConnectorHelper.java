/*
 * Builds the request URL for a bigPipe batch, reusing the parent's preProcess, convertor, base URL
 * and sign flag but passing a session id.
 */
package android.taobao.apirequest;

import android.taobao.util.TaoLog;

public class MTOPBigPipeConnectorHelper extends MTOPConnectorHelper {

    MTOPBigPipeConnectorHelper(Class<?> outputDoClass, String baseUrl) {
        super(outputDoClass, baseUrl);
    }

    String getApiUrlBigPipe(long sessionId) {
        MTaoApiRequest request = preProcess();
        request.setConvertor(mConvertor);

        String url = request.generalRequestUrl(baseUrl, mSign, true, sessionId);
        TaoLog.Logd("bigpipe","url:"+url);
        return url;
    }
}
