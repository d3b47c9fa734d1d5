/*
 * Process-wide slot for one optional WVNetWorkProxyInterface; a later setNetWorkProxy replaces the
 * earlier one, and null clears it.
 */
package android.taobao.windvane.connect;

/**
 * 网络代理的注册处，未注册时资源下载走HTTP
 */
public class WVNetWorkProxy {
    private static final WVNetWorkProxy instance = new WVNetWorkProxy();
    private WVNetWorkProxyInterface proxy;

    public static WVNetWorkProxy getInstance() {
        return instance;
    }

    public WVNetWorkProxyInterface getNetWorkProxy() {
        return proxy;
    }

    public void setNetWorkProxy(WVNetWorkProxyInterface proxy) {
        this.proxy = proxy;
    }
}
