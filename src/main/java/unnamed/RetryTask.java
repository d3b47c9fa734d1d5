/*
 * Runnable that PersistentEngine.onFailed queues with a delay; running it asks the engine to
 * reopen the main stream for the stored host and port.
 */
package unnamed;

final class RetryTask implements Runnable {
    final String host;
    final String port;

    RetryTask(String host, String port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        PersistentEngine.retryConnect(host, port);
    }

}
