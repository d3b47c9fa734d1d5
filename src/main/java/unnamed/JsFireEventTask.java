/*
 * Runnable that reports to the WindVane JS bridge monitor that an event fired, using the URL of
 * the callback context's webview read at the moment run executes.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.monitor.WVMonitorService;

public class JsFireEventTask implements Runnable {

    final WVCallBackContext context;
    final String event;

    public JsFireEventTask(WVCallBackContext context, final String event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public void run() {
        WVMonitorService.getJsBridgeMonitor().didFireEvent(context.webview.getUrl(), event);
    }
}
