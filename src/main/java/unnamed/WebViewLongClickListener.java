/*
 * On a long press in the web view, shows the image popup menu when long-press saving is enabled
 * and the press lands on an image. It records that image's URL for the menu's save action.
 */
package unnamed;

import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.view.PopupWindowController;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.webkit.WebView;

public class WebViewLongClickListener
  implements View.OnLongClickListener
{
  final WVWebView webView;
  
  public WebViewLongClickListener(WVWebView webView)
  {
    this.webView = webView;
  }
  
  public boolean onLongClick(View view)
  {
    boolean retValue = false;
    
    WebView.HitTestResult result = null;
    try
    {
      // Hit-test exceptions are swallowed and handled like a missing result, which falls through
      // to returning false.
      result = this.webView.getHitTestResult();
    }
    catch (Exception exception) {}
    if ((result == null) || (!this.webView.longPressSaveImage))
    {
      retValue = false;
    }
    else
    {
      if (TaoLog.getLogStatus()) {
        TaoLog.d("WVWebView", new StringBuilder().append("Long click on WebView, ").append(result.getExtra()).toString());
      }
      // Per WebView.HitTestResult, 5 is IMAGE_TYPE and 8 is SRC_IMAGE_ANCHOR_TYPE, so plain images
      // and linked images both qualify; any other hit type returns false.
      if ((result.getType() == 8) || (result.getType() == 5))
      {
        this.webView.mImageUrl = result.getExtra();
        
        // A new controller is built on each qualifying press, replacing the field that
        // ImageSaveClickListener later hides.
        this.webView.mPopupController = new PopupWindowController(this.webView.context, this.webView, this.webView.mPopupMenuTags, this.webView.popupClickListener);
        this.webView.mPopupController.show();
        
        // Returning true consumes the long press, so the view's default long-click handling does
        // not run.
        retValue = true;
      }
    }
    return retValue;
  }
}
