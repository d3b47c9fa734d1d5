/*
 * Passes the current conversation id, null included, to IInetIO on the worker thread. When no
 * IInetIO is bound the id is dropped, and a RemoteException is only printed.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

class SetConversationTask implements Runnable {
    final ServiceProxy service;
    final String conversationId;

    SetConversationTask(ServiceProxy service, String conversationId) {
        this.service = service;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        IInetIO io = IMChannel.getIInetIO();
        if (io != null) {
            try {
                io.setCurrentConversationId(conversationId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
