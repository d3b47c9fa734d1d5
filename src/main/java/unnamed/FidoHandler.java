/*
 * Handler on the main looper that, on any message, wakes every thread waiting on the Fido
 * instance's lock; FidoServiceConnection sends that message once the service binds.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garletra.android.framework.agent.Fido;

/**
 * 连上指纹服务后唤醒等待连接的线程
 */
public class FidoHandler extends Handler {

    final Fido fido;

    public FidoHandler(Fido fido) {
        super(Looper.getMainLooper());
        this.fido = fido;
    }

    @Override
    public void handleMessage(Message msg) {
        Object lock = Fido.getLock(fido);
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
