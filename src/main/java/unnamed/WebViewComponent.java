/*
 * Shows the component text in a WebView from the mini_ui_webview layout, keeps that view for id
 * lookup and teardown, and submits the component's params as its value.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 内嵌网页：text 为 http(s) 地址时打开该地址，否则作为 HTML 显示
 */
public class WebViewComponent extends BaseInputComponent<WebView> {

    private WebView webView;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_webview");
    }

    @Override
    protected void applyStyle(Activity activity, WebView view) {
        // The view is kept even when the text is empty, so getRealId and dispose can still find
        // it.
        this.webView = view;
        String text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            view.loadUrl(text);
        } else {
            // With a null base URL, relative links in the HTML have no base to resolve against.
            view.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        }
    }

    @Override
    public int getRealId() {
        int id = 0;
        if (null != webView) {
            // ElementFactory.setElementId is called before the id is read; with no view yet, the
            // result is 0.
            ElementFactory.setElementId(webView);
            id = webView.getId();
        }
        return id;
    }

    @Override
    public JsonObject getSubmitValue() {
        return getParams();
    }

    @Override
    public void dispose() {
        super.dispose();
        if (webView != null) {
            // The field is cleared after destroy, so a second dispose leaves the WebView alone.
            webView.destroy();
            webView = null;
        }
    }
}
