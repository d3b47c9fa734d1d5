/*
 * Connects a web page to MiniWebActivity. Loading progress is passed to the object returned by
 * MiniWebActivity.a(activity), which is hidden at 100. JS prompts are intercepted to pull a result
 * code from an HTML comment, store it in H5ResultHolder and finish on the UI thread.
 */
package unnamed;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

public class MiniWebChromeClient extends WebChromeClient {
   final MiniWebActivity activity;

   public MiniWebChromeClient(MiniWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      MiniWebActivity.a(this.activity).setSecondaryProgress(progress);
      if(progress == 100) {
         MiniWebActivity.a(this.activity).setVisibility(View.GONE);
      }
   }

   @Override
   public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      // Example: "<head>...<!-- sdk_result_code: abc -->" yields "abc", taken from after the
      // marker up to the first "-->" and trimmed.
      if(message.startsWith("<head>")) {
         String marker = "sdk_result_code:";
         boolean hasMarker = message.contains(marker);
         if(hasMarker) {
            String startMarker = "sdk_result_code:";
            int markerIndex = message.indexOf(startMarker);
            int endIndex = message.indexOf("-->", markerIndex);
            int startIndex = markerIndex + "sdk_result_code:".length();
            String resultCode = message.substring(startIndex, endIndex).trim();
            H5ResultHolder.setH5Result(resultCode);
            FinishRunnable finishRunnable = new FinishRunnable(this);
            this.activity.runOnUiThread(finishRunnable);
         }
      }

      // Every prompt is cancelled and true is returned, so no prompt dialog ever appears.
      result.cancel();
      return true;
   }
}
