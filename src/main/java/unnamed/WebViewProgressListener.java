/*
 * Keeps a WebFragment's controls in step with its web view. Progress updates enable the back
 * button only when the view can go back, and they drive the progress bar. A page start resets the
 * bar and shows it, and a page end runs the fragment's body-check script. A received title is
 * shown only when the fragment takes its title from the page.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.taobao.apad.core.router.XWebView;
import com.taobao.apad.web.ui.WebFragment;

public class WebViewProgressListener implements XWebView.OnWebListener {

    final WebFragment fragment;
    
    public WebViewProgressListener(WebFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onProgressChange(int progress) {
        if (fragment.isVisible()) {
            if (fragment.mWebView != null && fragment.mWebView.canGoBack()) {
                fragment.btnBack.setEnabled(true);
            } else
                fragment.btnBack.setEnabled(false);

            // At 100 or more the bar is hidden; the line after still sets the raw progress value.
            if (progress >= 100) {
                fragment.pb.setProgress(100);
                fragment.pb.setVisibility(View.GONE);
            }
            fragment.pb.setProgress(progress);
        }
    }

    @Override
    public void onPageStart(String url) {
        if (fragment.isVisible()) {
            fragment.pb.setProgress(0);
            fragment.pb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageEnd(String url) {
        if (fragment.mWebView != null) {
            // The first load runs the fragment's script. The second calls check() and passes its
            // result to window.CheckBody.checkBody, so check must exist by then.
            fragment.mWebView.loadUrl("javascript:" + fragment.checkHtmlBodyJs);
            fragment.mWebView.loadUrl("javascript:window.CheckBody.checkBody(check())");
        }
    }

    @Override
    public void onReceiveTitle(String title) {
        // Empty titles are skipped, and so is the case where the title view is missing.
        if (fragment.titleFromWeb && !TextUtils.isEmpty(title) && fragment.tvTitle != null) {
            fragment.tvTitle.setText(title);
        }
    }    
}
