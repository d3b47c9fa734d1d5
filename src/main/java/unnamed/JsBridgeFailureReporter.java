/*
 * A Runnable that, when run, reports a failed JS bridge call to the WindVane bridge monitor under
 * status "HY_FAILED". It uses the callback's object name, method name and the webview's URL as
 * read at run time.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.monitor.WVMonitorService;

/**
 * 对外接口调用错误上报任务
 */
public class JsBridgeFailureReporter implements Runnable
{
	final WVCallBackContext context;

	public JsBridgeFailureReporter( WVCallBackContext ctx )
	{
		this.context = ctx;
	}

	@Override
	public void run()
	{
		WVMonitorService.getJsBridgeMonitor().didCallBackAtURL( this.context.objectname , this.context.methodname , this.context.webview.getUrl() , "HY_FAILED" );
	}
}
