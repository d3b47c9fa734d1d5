/*
 * A chrome client that sends JS prompt messages to WVJsBridge and opens the system file chooser
 * from the host Activity for WVWebView pages.
 */
package android.taobao.windvane.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.util.TaoLog;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 处理JS桥的prompt调用和页面的文件选择
 */
public class WVWebChromeClient extends WebChromeClient {
    protected Context mContext;

    public WVWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // When the bridge handles the message, the prompt is confirmed with an empty string and no
        // dialog is shown; otherwise the default handling applies.
        if (view instanceof WVWebView && WVJsBridge.getInstance().callMethod((WVWebView) view, message)) {
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * 由Activity选择文件，结果经WVWebView.onActivityResult回到页面
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Returning false leaves the chooser to WebView's default handling.
        if (!(view instanceof WVWebView) || !(mContext instanceof Activity)) {
            return false;
        }
        ((WVWebView) view).setFilePathCallback(callback);
        // The callback was stored just above; storing it also resolves any earlier pending
        // callback with null.
        try {
            ((Activity) mContext).startActivityForResult(params.createIntent(), WVWebView.FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            // The stored callback is then cleared through setFilePathCallback(null), which first
            // resolves it with null.
            TaoLog.e("WVWebChromeClient", "no file chooser: " + e);
            ((WVWebView) view).setFilePathCallback(null);
            return false;
        }
        return true;
    }
}
