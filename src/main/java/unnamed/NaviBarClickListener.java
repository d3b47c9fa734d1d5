/*
 * Routes clicks on navigation bar buttons to the bar's web view, based on the action code fixed at
 * construction. Codes other than 2, 3 and 4 do nothing.
 */
package unnamed;

import android.app.Activity;
import android.taobao.windvane.view.WebNaviBar;
import android.view.View;

public class NaviBarClickListener
  implements View.OnClickListener
{
  final WebNaviBar bar;
  final int action;
  
  public NaviBarClickListener(WebNaviBar naviBar, int action)
  {
    this.bar = naviBar;
    this.action = action;
  }
  
  public void onClick(View v)
  {
    if (this.action == 4)
    {
      // The refresh image acts as a toggle: while it shows the second refresh drawable, a click
      // reloads the page; otherwise the click stops loading.
      if (this.bar.imgRefresh.getDrawable() == this.bar.drawableRefresh[1]) {
        this.bar.webview.reload();
      } else {
        this.bar.webview.stopLoading();
      }
    }
    else if (this.action == 3)
    {
      if (this.bar.webview.canGoForward()) {
        this.bar.webview.goForward();
      }
    }
    else if (this.action == 2)
    {
      // With no history left, the back action finishes the hosting screen instead, which requires
      // the bar's context to be an Activity or the cast fails.
      if (this.bar.webview.canGoBack()) {
        this.bar.webview.goBack();
      } else {
        ((Activity)this.bar.mContext).finish();
      }
    }
  }
}
