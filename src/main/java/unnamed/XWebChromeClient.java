/*
 * WindVane chrome client bound to one XWebView. Each callback reaches the view's listener before
 * the WindVane base handling runs.
 */
package unnamed;

import android.content.Context;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.webkit.WebView;

import com.taobao.apad.core.router.XWebView;

/**
 * 将加载进度和标题转发给 XWebView 的监听器
 */
public class XWebChromeClient extends WVWebChromeClient {

    final XWebView webView;

    public XWebChromeClient(XWebView view, Context context) {
        super(context);
        this.webView = view;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // With no listener set, only the base class handles the event.
        if (webView.mOnWebListener != null) {
            webView.mOnWebListener.onProgressChange(progress);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (webView.mOnWebListener != null) {
            webView.mOnWebListener.onReceiveTitle(title);
        }
        super.onReceivedTitle(view, title);
    }
}
