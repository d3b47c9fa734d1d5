/*
 * HttpSender that wraps each request in a ParcelableRequest and sends it synchronously through a
 * delegate created from the given Android context.
 */
package unnamed;

import android.content.Context;

import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.anet.ANetworkDelegate;

/**
 * 经ANet的网络通道发送请求
 */
public class NetworkEngine implements HttpSender {

    private final ANetworkDelegate network;

    public NetworkEngine(Context context, EngineType type) {
        network = new ANetworkDelegate(context);
    }

    @Override
    public HttpResponse2 syncSend(HttpRequest2 request, Object context) {
        // Blocks until the delegate returns a response.
        return network.syncSend(new ParcelableRequest(request));
    }
}
