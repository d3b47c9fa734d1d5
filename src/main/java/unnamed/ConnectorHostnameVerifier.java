/*
 * Checks TLS hostnames by passing each call unchanged to HttpsURLConnection's default verifier, so
 * it accepts exactly the hosts the platform default accepts.
 */
package unnamed;

import android.taobao.windvane.connect.HttpConnector;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier used by HttpConnector; delegates to the platform default.
 *
 */
public class ConnectorHostnameVerifier implements HostnameVerifier {

    final HttpConnector connector;

    public ConnectorHostnameVerifier(HttpConnector httpConnector) {
        connector = httpConnector;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
