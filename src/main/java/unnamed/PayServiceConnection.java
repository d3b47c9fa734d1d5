/*
 * Service connection that stores the bound payment service proxy on the handler and wakes one
 * thread waiting on the shared class lock; disconnection clears the reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

class PayServiceConnection implements ServiceConnection {
	final PayEventHandler eventHandler;
	PayServiceConnection(PayEventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		eventHandler.payService = null;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (PayEventHandler.classLock) {
			// Assigned inside the lock, so a waiter woken by notify sees the proxy.
			eventHandler.payService = IAlixPay.Stub.asInterface(service);
			PayEventHandler.classLock.notify();
		}
	}
}
