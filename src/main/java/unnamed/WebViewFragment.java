/*
 * Ties an XWebView's lifecycle to the fragment: pause and resume are passed on after the base
 * class has run, and on destroy the view is destroyed before the base class tears down.
 */
package unnamed;

import com.taobao.apad.core.router.XWebView;

/**
 * 带WebView的页面基类：随页面暂停、恢复WebView，页面销毁时释放它
 */
public class WebViewFragment extends BaseFragment {
    public XWebView mWebView;

    public XWebView getWebView() {
        return mWebView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            // Cleared so that any later pause or resume skips the destroyed view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
