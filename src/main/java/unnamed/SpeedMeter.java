/*
 * Runs speed probes from a singleton that initSpeedMeter creates and getInstance returns, which is
 * null before then. startNetworkMeter schedules a DelayTask whose MeterRunnable launches a
 * SpeedTestTask. That task times requests through measureUrlSpeed and stores the results in
 * speedModel. A SpeedMeterListener registered at construction restarts the probe when the network
 * status changes. meterTask and speedTestTask are package fields shared with those helper classes.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.net.URL;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

public class SpeedMeter {
    private static SpeedMeter instance;
    private Context context;
    private NetworkChangeListener networkListener;

    public static synchronized void initSpeedMeter(Context context) {
        if (instance == null) {
            instance = new SpeedMeter(context);
        }
    }

    public static SpeedMeter getInstance() {
        return instance;
    }

    DelayTask meterTask;
    AsyncTask<Void, Void, Void> speedTestTask;
    NetworkSpeedMonitor speedModel;      //速度监控器

    private SpeedMeter(Context context) {
        // Keeps the application context so the meter does not hold a shorter-lived one; with a
        // null argument the field stays null and is passed on as null.
        if(context!=null) {
            this.context = context.getApplicationContext();
        }
        speedModel = new NetworkSpeedMonitor(this.context);
        networkListener = new SpeedMeterListener(this);
        NetworkEventCenter.addListener(networkListener);
    }

    public void applyParameterFromConfig(Map<String,String> map){
        speedModel.applyParameterFromConfig(map);
    }

    /**
     * 获取当前网络速度等级
     */
    public NetworkSpeed getNetworkSpeed() {
        // When the config switch is off, the speed is always reported as Fast and nothing is
        // measured.
        if (speedModel.isSwitchOff()) {
            return NetworkSpeed.Fast;
        }
        return speedModel.computeNetworkSpeed();
    }


    /**
     * 启动网络测速
     */
    public synchronized void startNetworkMeter() {
        TBSdkLog.i("ANet.SpeedMeter","[startNetworkMeter]" + speedModel.is2G() + "  "
                + speedModel.isSwitchOff());
        if (speedModel.isSwitchOff()) {
            // 配置文件关闭网络速度监听
            return;
        }
        speedModel.setNetworkStatus(NetworkStatusHelper.getStatus());

        // On 2G no probe is scheduled; the status is refreshed first, so this check reads the
        // current network.
        if (speedModel.is2G()) {
            return;
        }

        // Cancels the earlier scheduled task so that repeated starts do not stack scheduled
        // probes.
        if (meterTask != null) {
            meterTask.cancel();
        }
        MeterRunnable meterRunnable = new MeterRunnable(this);
        TBSdkLog.i("ANet.SpeedMeter", "mSpeedModel.getMeterDelayTime():" + speedModel.getMeterDelayTime());
        meterTask = new DelayTask(meterRunnable, true, speedModel.getMeterDelayTime());
        DelayTaskQueue.sendTaskDelayed(meterTask, 0);
    }

    /**
     * Returns -1 on an exception or when no response with a positive status arrives. Otherwise it
     * returns the one-way time from the response statistics, or the elapsed wall-clock
     * milliseconds when no statistics are attached.
     */
    final long measureUrlSpeed(String url) {
        long time = -1;
        TBSdkLog.i("ANet.SpeedMeter","[startNetworkMeterForUrl]");
        try {
            long start = System.currentTimeMillis();
            HttpSenderImpl client = new HttpSenderImpl(context);
            NetworkRequest request = new NetworkRequest(new URL(url));
            HttpResponse2 res = client.syncSend(request, context);
            if(res != null && res.getStatusCode() > 0){
                long end = System.currentTimeMillis();
                time = end - start;
                StatisticData tmpStatisticData = res.getStatisticData();
                if (tmpStatisticData!=null) {
                    time = tmpStatisticData.oneWayTime_AEngine;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public void stopNetworkMeter(){
        if (meterTask != null) {
            meterTask.cancel();
        }
        if (speedTestTask != null) {
            // Interrupts the running test, and clearing the field lets the next MeterRunnable
            // start a new one.
            speedTestTask.cancel(true);
            speedTestTask = null;
        }
    }

    final void handleNetworkChanged() {
        speedModel.networkChanged();
    }
}
