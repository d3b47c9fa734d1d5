/*
 * Registers a system listener with the current IInetIO on the worker thread. When no IInetIO is
 * bound, the registration is dropped without notice, and a remote failure is only printed.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;
import com.alibaba.mobileim.channel.service.IWXSysListener;

class AddSysListenerTask implements Runnable {
    final ServiceProxy service;
    final IWXSysListener listener;
    final int flag;

    AddSysListenerTask(ServiceProxy service, IWXSysListener listener, int flag) {
        this.service = service;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                io.addWXSysListener(listener, flag);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
