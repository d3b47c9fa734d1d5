/*
 * Converts between SDK objects and JSON: input objects become requests through MtopBuilder,
 * response bytes become output objects with Gson, and a raw network result becomes an MtopResponse
 * whose JSON body is then parsed.
 */
package mtopsdk.mtop.util;

import com.google.gson.Gson;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;

import unnamed.HttpResponse2;

/**
 * 请求对象、网络结果与mtop请求/返回之间的转换
 */
public class MtopConvert {

    private static final String TAG = "mtopsdk.MtopConvert";

    private static final Gson gson = new Gson();

    public static MtopRequest inputDoToMtopRequest(Object inputDo) {
        return MtopBuilder.inputDoToMtopRequest(inputDo);
    }

    /**
     * 返回的json字节转为输出对象
     */
    public static <T extends BaseOutDo> T mtopResponseToOutputDO(MtopResponse response, Class<T> outputClass) {
        // A missing response, body or target class gives null rather than an exception.
        if (response == null || response.getBytedata() == null || outputClass == null) {
            return null;
        }
        try {
            // Bytes are decoded as UTF-8, and malformed JSON is logged and returns null.
            return gson.fromJson(new String(response.getBytedata(), "UTF-8"), outputClass);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[mtopResponseToOutputDO] parse to " + outputClass.getName() + " error.", e);
            return null;
        }
    }

    /**
     * 网络结果转为MtopResponse，并解析其中的mtop返回
     */
    public static MtopResponse parseNetworkRlt(HttpResponse2 networkResponse) {
        if (networkResponse == null) {
            return null;
        }
        MtopResponse response = new MtopResponse();
        response.setResponseCode(networkResponse.getStatusCode());
        response.setHeaderFields(networkResponse.getConnHeadFields());
        response.setBytedata(networkResponse.getBytedata());
        // Runs after the status, headers and body bytes have been copied onto the response.
        response.parseJsonByte();
        return response;
    }
}
