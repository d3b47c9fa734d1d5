/*
 * Handles a click in the web view's popup menu. A click on the item tagged with the first menu tag
 * saves the stored image URL to DCIM, and any click hides the popup.
 */
package unnamed;

import android.taobao.windvane.util.ImageTool;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;

public class ImageSaveClickListener
  implements View.OnClickListener
{
  final WVWebView webView;
  
  public ImageSaveClickListener(WVWebView webView)
  {
    this.webView = webView;
  }
  
  public void onClick(View v)
  {
    if ((this.webView.mPopupMenuTags != null) && (this.webView.mPopupMenuTags.length > 0) && (this.webView.mPopupMenuTags[0].equals(v.getTag()))) {
      ImageTool.saveImageToDCIM(this.webView.context.getApplicationContext(), this.webView.mImageUrl, this.webView.mHandler);
    }
    this.webView.mPopupController.hide();
  }
}
