/*
 * An SSLSocketFactory that reaches each target through an HTTP proxy: every createSocket variant
 * ends in tunnel, which opens a plain socket to the proxy, sends a CONNECT request and requires a
 * 200 reply. The connected socket is then handed to the delegate factory, which layers TLS for the
 * real host on top of it. Cipher suite queries go straight to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 经http代理访问https：先向代理发CONNECT建立隧道，再在隧道上握手ssl
 */
public class ProxySslSocketFactory extends SSLSocketFactory {

    private final String proxyHost;
    private final int proxyPort;
    private final SSLSocketFactory delegate;
    private final String userAgent;

    /**
     * @param factory 建立ssl连接用的工厂，为null时用系统默认
     */
    public ProxySslSocketFactory(String proxyHost, int proxyPort, SSLSocketFactory factory, String userAgent) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        // Falls back to the platform default factory, so later calls have a factory even when none
        // is passed in.
        this.delegate = factory != null ? factory : HttpsURLConnection.getDefaultSSLSocketFactory();
        this.userAgent = userAgent;
    }

    private Socket tunnel(String host, int port) throws IOException {
        Socket socket = new Socket(proxyHost, proxyPort);
        OutputStream out = socket.getOutputStream();
        StringBuilder request = new StringBuilder();
        // Host and port go into both the request line and the Host header, e.g. 'CONNECT host:443
        // HTTP/1.1' followed by 'Host: host:443'.
        request.append("CONNECT ").append(host).append(':').append(port).append(" HTTP/1.1\r\n");
        request.append("Host: ").append(host).append(':').append(port).append("\r\n");
        if (userAgent != null) {
            request.append("User-Agent: ").append(userAgent).append("\r\n");
        }
        // The blank line ends the request head; without it the proxy would keep waiting for more
        // headers.
        request.append("\r\n");
        out.write(request.toString().getBytes("UTF-8"));
        out.flush();

        // 读到空行为止，状态行须为200
        InputStream in = socket.getInputStream();
        StringBuilder head = new StringBuilder();
        int c;
        // Reading byte by byte stops exactly after the blank line that ends the reply head,
        // leaving the stream positioned for the TLS layer; each byte is turned into one char.
        while ((c = in.read()) != -1) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        // Only the status line is checked: for 'HTTP/1.1 200 Connection established' parts[1] is
        // '200'; if the proxy closes before replying, head is empty, parts has one element and the
        // tunnel fails.
        String statusLine = head.toString().split("\r\n", 2)[0];
        String[] parts = statusLine.split(" ");
        if (parts.length < 2 || !"200".equals(parts[1])) {
            // The proxy socket is closed before throwing, so a refused tunnel does not leave it
            // open.
            socket.close();
            throw new IOException("proxy tunnel failed: " + statusLine);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The socket passed in is closed and a fresh tunnel is opened instead of layering TLS onto
        // it.
        if (s != null) {
            s.close();
        }
        // autoClose is true, so closing the returned TLS socket also closes the tunnel socket
        // underneath.
        return delegate.createSocket(tunnel(host, port), host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(tunnel(host, port), host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        // Delegates to the two-argument form, so the local address and port are not applied to the
        // proxy connection.
        return createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // getHostName may do a reverse lookup for an address built from an IP alone; the resulting
        // name is what goes into CONNECT and the handshake.
        return createSocket(host.getHostName(), port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(address.getHostName(), port);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
