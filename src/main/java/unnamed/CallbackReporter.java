/*
 * When run, reports a successful JS bridge callback to the WindVane monitor, tagged with the
 * callback's object name, method name and page URL.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.monitor.WVMonitorService;

public class CallbackReporter implements Runnable {

  final WVCallBackContext context;

  public CallbackReporter(WVCallBackContext context) {
    this.context = context;
  }

  @Override
  public void run() {
    // The page URL is read only when run executes, so it is the webview's URL at that moment.
    WVMonitorService.getJsBridgeMonitor()
        .didCallBackAtURL(context.objectname, context.methodname, context.webview.getUrl(), "HY_SUCCESS");
  }
}
