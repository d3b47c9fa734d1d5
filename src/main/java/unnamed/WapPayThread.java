/*
 * Thread that opens a web payment page in a separate activity, blocks on the shared class lock
 * until notified, then exits the form with the H5 result, or with the cancel memo when that result
 * is empty.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

class WapPayThread extends Thread {
	final PayEventHandler eventHandler;
	final EventType2 actionEvent;
	final FormContext formContext;

	WapPayThread(PayEventHandler eventHandler, EventType2 actionEvent, FormContext formContext) {
		this.eventHandler = eventHandler;
		this.actionEvent = actionEvent;
		this.formContext = formContext;
	}

	@Override
	public void run() {
		String[] actionParams = ActionParser
				.getActionParams(actionEvent.getAction());
		LogUtils.w(" MiniEventHandlerHelper wappay  start ");
		
		// Without an activity or any action parameter, no page starts and no wait happens, so the
		// form exits at once.
		if(eventHandler.activity != null
				&&actionParams != null && actionParams.length > 0) {
			Intent intent = new Intent(eventHandler.activity, MiniWebActivity.class);
			Bundle extras = new Bundle();
			extras.putString("url", actionParams[0]);
			// Exactly two parameters add the second as a cookie; any beyond two are ignored.
			if (actionParams.length == 2) {
				extras.putString("cookie", actionParams[1]);
			}
			extras.putBoolean("from_mcashier", true);
			intent.putExtras(extras);
			eventHandler.activity.startActivity(intent);
			synchronized (PayEventHandler.classLock) {
				try {
					LogUtils.w(" MiniEventHandlerHelper wappay  wait ");
					PayEventHandler.classLock.wait();
				} catch (InterruptedException e) {
					LogUtils.printExceptionStackTrace(e);
				}
			}
		}
		LogUtils.w(" MiniEventHandlerHelper wappay  notify ");
		String h5Result = H5ResultHolder.getH5Result();
		// Covers both null and empty results.
		if(TextUtils.isEmpty(h5Result)) {
			h5Result = eventHandler.getCancelMemo();
		}
		formContext.exit(h5Result);
	}
}
