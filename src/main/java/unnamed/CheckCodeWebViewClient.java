/*
 * Watches navigation inside the check-code web view. Reaching the site's home page counts as
 * passing verification; this is matched in six spellings, with or without scheme and trailing
 * slash.
 */
package unnamed;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.taobao.apad.core.router.XWebViewClient;

class CheckCodeWebViewClient extends XWebViewClient {
    final CheckCodeWindow owner;

    CheckCodeWebViewClient(CheckCodeWindow owner, Context ctx) {
        super(ctx);
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The comparison ignores case. On a match the passed flag is set before dismissing,
        // because the dismiss listener reads that flag to decide whether to retry.
        if ("http://www.shop.example".equalsIgnoreCase(url) || "http://www.shop.example/".equalsIgnoreCase(url)
                || "https://www.shop.example".equalsIgnoreCase(url) || "https://www.shop.example/".equalsIgnoreCase(url)
                || "www.shop.example".equalsIgnoreCase(url) || "www.shop.example/".equalsIgnoreCase(url)) {

            // 跳转到首页表明已通过验证
        	owner.checkPassed = true;
        	TaoLog.Logd("CheckCodeWindow","checkPassed:"+CookieManager.getInstance().getCookie(".shop.example"));
            owner.dialog2.dismiss();
        } else {
            // Any other address is loaded into the same web view, so the user stays inside the
            // check flow.
            owner.webView.loadUrl(url);
        }
        return false;
    }
}
