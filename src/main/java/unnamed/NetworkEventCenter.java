/*
 * Registration front for network change listeners.
 */
package unnamed;

/**
 * 网络事件注册入口，监听者由NetworkMonitor统一通知
 */
public class NetworkEventCenter {

    public static void addListener(NetworkChangeListener listener) {
        // Starts the connectivity receiver on the first registration so that there are changes to
        // report; later calls return at once.
        NetworkStatusHelper.startListener();
        NetworkMonitor.getInstance().addListener(listener);
    }

    public static void removeListener(NetworkChangeListener listener) {
        NetworkMonitor.getInstance().removeListener(listener);
    }
}
