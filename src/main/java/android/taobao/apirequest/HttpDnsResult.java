/*
 * A plain record of a resolved host, IP and port, with a spdy support flag.
 */
package android.taobao.apirequest;

/**
 * HTTP DNS解析出的地址
 */
class HttpDnsResult {
    String host;
    String ip;
    int port;
    boolean supportSpdy;
}
