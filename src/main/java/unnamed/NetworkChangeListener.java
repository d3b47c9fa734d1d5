/*
 * Callback pair for network changes; only the status change carries the new value.
 */
package unnamed;

/**
 * 网络状态与网络质量变化监听
 */
public interface NetworkChangeListener {
    void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus status);

    void onNetworkQualityChanged();
}
