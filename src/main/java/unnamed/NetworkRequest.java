/*
 * Thin subclass of the network SDK's default request that only forwards its three constructors:
 * none, a URI, or a URL.
 */
package unnamed;

import java.net.URI;
import java.net.URL;

import mtopsdk.mtop.network.DefaultRequestImpl;

/**
 * 网络层的默认请求
 */
public class NetworkRequest extends DefaultRequestImpl {

    public NetworkRequest() {
        super();
    }

    public NetworkRequest(URI uri) {
        super(uri);
    }

    public NetworkRequest(URL url) {
        super(url);
    }
}
