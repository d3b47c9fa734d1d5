/*
 * Provides a process-wide entry point that forwards start, stop, speed queries and configuration
 * to the SpeedMeter singleton, and passes network status and quality events on to registered
 * listeners. init must run before start, stop, getNetworkSpeed or setMonitorConfig, because those
 * read SpeedMeter.getInstance(), which stays null until init creates it. Reported request
 * statistics go into one of two static NetworkQuality tallies, chosen by connection type.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkMonitor {

    private static NetworkMonitor instance;

    /**
     * 上下文
     */
    private Context context          = null;

    /**
     * The copy-on-write list gives each notify loop a snapshot, and the synchronized blocks also
     * serialize add, remove and notification.
     */
    private List<NetworkChangeListener> listeners        = new CopyOnWriteArrayList<>();
    private static NetworkQuality       httpQuality      = new NetworkQuality(ConnType.HTTP);
    private static NetworkQuality       spdyQuality      = new NetworkQuality(ConnType.SPDY);


    /**
     * 初始化
     * @param context
     */
    public void init(Context context){
        this.context = context;
        // 初始化速度计，会和 NetworkMonitor 一同初始化
        SpeedMeter.initSpeedMeter(context);
    }


    private NetworkMonitor() {
    }

    /**
     * 获取服务的单例模式
     */
    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /**
     * 启动网络测速
     */
    public void start(){
        SpeedMeter.getInstance().startNetworkMeter();
    }

    /**
     * 停止网络测速
     */
    public void stop(){
        SpeedMeter.getInstance().stopNetworkMeter();
    }

    /**
     * 获取网络速度
     */
    public int getNetworkSpeed(){
        // Returns the numeric code of the speed level, not a measured rate.
        return SpeedMeter.getInstance().getNetworkSpeed().getCode();
    }

    /**
     * 配置NetworkMonitor参数
     * @param map
     */
    public void setMonitorConfig(Map<String,String> map){
        SpeedMeter.getInstance().applyParameterFromConfig(map);
    }

    /**
     * 设置网络执行的间隔时间（当前不做任何处理）
     * @param interval
     */
    public void setCheckInterval(int interval){
    }

    public void addListener(NetworkChangeListener listener) {
        if(listener != null){
            synchronized (listeners){
                listeners.add(listener);
            }
        }
    }

    public void removeListener(NetworkChangeListener listener){
        if(listener != null){
            synchronized (listeners){
                listeners.remove(listener);
            }
        }
    }

    public void notifyNetworkStatusChanged(NetworkStatusHelper.NetworkStatus status){
        synchronized (listeners){
            // Listeners run on the caller's thread while the lock is held, so a listener that
            // blocks also delays add and remove.
            for(NetworkChangeListener listener : listeners){
                listener.onNetworkStatusChanged(status);
            }
        }
    }

    public void notifyNetworkQualityChanged(){
        synchronized (listeners){
            for(NetworkChangeListener listener : listeners){
                listener.onNetworkQualityChanged();
            }
        }
    }

    public static NetworkQuality getNetworkQuality(ConnType type) {
        // Any type other than HTTP, null included, maps to the SPDY tally shared by all callers.
        return (ConnType.HTTP == type) ? httpQuality : spdyQuality;
    }

    public void report(StatisticData data){
        if (data != null) {
            // Null data is ignored; otherwise the tally matching the request's connType is
            // updated.
            NetworkMonitor.getNetworkQuality(data.connType).update(data);
        }
    }

}
