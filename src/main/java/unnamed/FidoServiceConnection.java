/*
 * Connects Android service binding to a Fido connection. On connect it stores the service
 * interface on the connection and then posts an empty message to the handler; on disconnect it
 * sets the stored service back to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.garletra.android.framework.agent.Fido;
import com.garletra.android.framework.service.IFidoService;

/**
 * 指纹服务的连接：连上时记下服务并通知handler，断开时清除
 */
public class FidoServiceConnection implements ServiceConnection {

    final Fido.FidoConnection connection;
    final Handler handler;

    public FidoServiceConnection(Fido.FidoConnection connection, Handler handler) {
        this.connection = connection;
        this.handler = handler;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The service is stored before the message is sent, so a thread woken through the handler
        // already finds it set.
        Fido.FidoConnection.setService(connection, IFidoService.Stub.asInterface(service));
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Fido.FidoConnection.setService(connection, null);
    }
}
