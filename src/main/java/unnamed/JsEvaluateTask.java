/*
 * Wraps one evaluateJavascript call on a WVWebView as a Runnable, so the script runs later on
 * whichever thread or handler executes it.
 */
package unnamed;

import android.taobao.windvane.webview.WVWebView;

/**
 * Runnable for <code>WVWebView.evaluateJavascript</code>
 */
public final class JsEvaluateTask implements Runnable {
    final WVWebView webView;
    final String script;

    public JsEvaluateTask(WVWebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        webView.evaluateJavascript(script);
    }
}
