/*
 * Mirrors web view events onto the owning face. Page titles become the dialog title, and load
 * progress drives the progress bar, which hides when a page ends and reveals the web view.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.core.router.XWebView;

class WebViewListener implements XWebView.OnWebListener
{
final WebViewFragment2 owner;

WebViewListener(WebViewFragment2 webViewFragment)
{
    super();
    this.owner = webViewFragment;
}

public void onReceiveTitle(String title)
{
    this.owner.getParent().setTitle(title);
}

public void onProgressChange(int progress)
{
    // A progress of zero leaves the bar as it is. For example, 40 shows the bar at 40, while 100
    // or more clamps it to 100 and hides it.
    if(progress > 0)
    {
        this.owner.progressBar.setVisibility(View.VISIBLE);
        this.owner.progressBar.setProgress(progress);
    }
    if(progress >= 100)
    {
        this.owner.progressBar.setProgress(100);
        this.owner.progressBar.setVisibility(View.GONE);
    }
}

public void onPageStart(String url)
{
    this.owner.progressBar.setProgress(0);
    this.owner.progressBar.setVisibility(View.VISIBLE);
}

public void onPageEnd(String url)
{
    this.owner.progressBar.setProgress(100);
    this.owner.progressBar.setVisibility(View.GONE);
    this.owner.webView.setVisibility(View.VISIBLE);
}
}
