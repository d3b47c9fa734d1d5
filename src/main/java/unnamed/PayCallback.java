/*
 * Remote service callback bound to its owning handler. asBinder returns the one local Binder
 * created with this object, so the service sees the same identity every time.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 向支付服务注册的回调
 */
class PayCallback implements IRemoteServiceCallback {

    final PayEventHandler owner;
    private final Binder binder = new Binder();

    PayCallback(PayEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
