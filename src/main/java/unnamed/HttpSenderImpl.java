/*
 * Implements HttpSender by wrapping each HttpRequest2 in a ParcelableRequest and sending it
 * synchronously through a DegradableNetworkDegate.
 */
package unnamed;

import android.content.Context;

import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.degrade.DegradableNetworkDegate;

/**
 * 经可降级的网络层(先spdy，失败降为http)发送请求
 */
public class HttpSenderImpl implements HttpSender {

    /**
     * One network instance per sender, built from the Context passed to the constructor.
     */
    private final DegradableNetworkDegate network;

    public HttpSenderImpl(Context context) {
        network = new DegradableNetworkDegate(context);
    }

    @Override
    public HttpResponse2 syncSend(HttpRequest2 request, Object context) {
        return network.syncSend(new ParcelableRequest(request));
    }
}
