/*
 * Runnable adapter that calls proxyRequest on its owning SpdyProxyClient when it is run.
 */
package unnamed;

class ProxyRequestRunnable implements Runnable {
    final SpdyProxyClient owner;

    ProxyRequestRunnable(SpdyProxyClient owner) {
        this.owner = owner;
    }

    @Override
	public void run() {
        owner.proxyRequest();
    }
}
