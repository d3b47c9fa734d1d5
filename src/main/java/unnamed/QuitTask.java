/*
 * Calls quit with the given flags on the IInetIO taken from the supplied channel object instead of
 * from IMChannel.getIInetIO. A missing IInetIO is logged, and any exception is caught and logged.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

class QuitTask implements Runnable {
    final ServiceProxy service;
    final IMChannel.a channel;
    final int flags;

    QuitTask(ServiceProxy service, IMChannel.a channel, int flags) {
        this.service = service;
        this.channel = channel;
        this.flags = flags;
    }

    @Override
    public void run() {
        try {
            IInetIO io = channel.getIo();
            if (io != null) {
                io.quit(flags);
            } else {
                Logger3.w(ServiceProxy.TAG, "io null");
            }
        } catch (Exception e) {
            Logger3.w(ServiceProxy.TAG, e);
            e.printStackTrace();
        }
    }
}
