/*
 * Ties one bridge call to its WebView and callback id. success and error run a script in the page
 * and then queue a report task, and fireEvent dispatches a DOM CustomEvent. Report tasks run one
 * at a time on a single shared background thread, after the script call has been issued.
 */
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.WVWebView;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CallbackReporter;
import unnamed.JsBridgeFailureReporter;
import unnamed.JsFireEventTask;

/**
 * 一次H5调用的回调：结果通过window.WindVane.onSuccess/onFailure(callbackId, 数据)回给页面
 */
public class WVCallBackContext {
    /**
     * Shared by all instances; its one thread keeps reports in submission order.
     */
    private static final ExecutorService reporter = Executors.newSingleThreadExecutor();

    public WVWebView webview;
    public String objectname;
    public String methodname;
    private String callbackId;

    public WVCallBackContext(WVWebView webview, String objectname, String methodname, String callbackId) {
        this.webview = webview;
        this.objectname = objectname;
        this.methodname = methodname;
        this.callbackId = callbackId;
    }

    public void success() {
        success("{}");
    }

    /**
     * data为JSON字符串
     */
    public void success(String data) {
        callback("onSuccess", data);
        // Queued after the script call; the report's work runs off the caller's thread.
        reporter.execute(new CallbackReporter(this));
    }

    public void error() {
        error("{}");
    }

    public void error(String data) {
        callback("onFailure", data);
        reporter.execute(new JsBridgeFailureReporter(this));
    }

    /**
     * 在页面上触发事件，data为事件的detail
     */
    public void fireEvent(String event, String data) {
        // The event name is quoted as a JS string, but data is inserted raw, so it must already be
        // valid JSON or JS object text; null becomes {}.
        webview.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                + ",{detail:" + (data == null ? "{}" : data) + "}));");
        reporter.execute(new JsFireEventTask(this, event));
    }

    private void callback(String method, String data) {
        // The window.WindVane&& guard makes the script do nothing on pages without the bridge
        // object; e.g. id "7" with data {"a":1} runs
        // window.WindVane&&window.WindVane.onSuccess("7",{"a":1});
        webview.evaluateJavascript("window.WindVane&&window.WindVane." + method + "(" + JSONObject.quote(callbackId)
                + "," + (data == null ? "{}" : data) + ");");
    }
}
