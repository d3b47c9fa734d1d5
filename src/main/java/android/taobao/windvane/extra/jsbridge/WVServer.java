/*
 * Handles the page's send action on a new thread. The JSON parameters become an API request, which
 * runs synchronously through ApiRequestMgr, and the reply body goes back through
 * WVCallBackContext. A flow-limit reply shows a toast on the main thread and is reported as an
 * error. A successful reply with a body goes to success, and anything else becomes an error that
 * carries the result code.
 */
package android.taobao.windvane.extra.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import java.util.Iterator;

import org.json.JSONObject;

import unnamed.ErrorToastTask;

/**
 * H5发送MTOP请求的插件。send的参数为{"api":..., "v":..., "param":{...}}，
 * 成功时把接口返回的JSON交给页面；被限流时提示用户
 */
public class WVServer extends WVApiPlugin {
    /**
     * Read when the plugin is created, so GlobalConfig.context must already be set.
     */
    public Context mContext = GlobalConfig.context;

    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callback) {
        // Returning false for other actions lets WVJsBridge fall back to annotated methods.
        if (!"send".equals(action)) {
            return false;
        }
        // A new thread per call keeps the blocking request off the thread that called execute;
        // execute returns true at once, and the result arrives later through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(params, callback);
            }
        }).start();
        return true;
    }

    private void send(String params, WVCallBackContext callback) {
        try {
            JSONObject obj = new JSONObject(params);
            TaoApiRequest request = new TaoApiRequest();
            request.addParams("api", obj.getString("api"));
            // Version defaults to "*" when v is absent.
            request.addParams("v", obj.optString("v", "*"));
            JSONObject param = obj.optJSONObject("param");
            if (param != null) {
                Iterator<String> keys = param.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Android's getString coerces non-string values, e.g. the number 3 becomes
                    // "3".
                    request.addDataParam(key, param.getString(key));
                }
            }
            ApiResult result = ApiRequestMgr.getInstance().syncConnect(
                    request.generalRequestUrl(SDKConfig.getInstance().getGlobalBaseUrl()));
            String body = result.bytedata == null ? null : new String(result.bytedata, "utf-8");
            // Checked before success, so a flow-limited reply is an error even when the result
            // reports success.
            if (body != null && body.contains("FAIL_SYS_FLOWLIMIT")) {
                // The toast is posted to the main looper, while the error callback still runs on
                // this worker thread.
                new Handler(Looper.getMainLooper()).post(new ErrorToastTask(this));
                callback.error(body);
            } else if (result.isSuccess() && body != null) {
                callback.success(body);
            } else {
                // e.g. a resultCode of 500 produces {"ret":["HY_FAILED::500"]}.
                callback.error("{\"ret\":[\"HY_FAILED::" + result.resultCode + "\"]}");
            }
        } catch (Exception e) {
            // Bad parameter JSON, a missing api field and a failed text decode all end here,
            // reported as HY_PARAM_ERR.
            callback.error("{\"ret\":[\"HY_PARAM_ERR\"]}");
        }
    }
}
