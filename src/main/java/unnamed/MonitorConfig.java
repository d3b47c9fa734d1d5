/*
 * Starts and stops monitoring around one background HandlerThread. init creates the thread and
 * hands its handler to the config manager and the alarm events, triggerUpload posts work onto it,
 * and destroy quits it. All three methods are synchronized on the class and check enabled first,
 * so repeated init or destroy calls do nothing.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 监控模块的开关与入口：初始化配置和定时上传，在后台线程上报
 */
public class MonitorConfig {

    public static volatile boolean enabled = false;

    private static HandlerThread thread;
    private static Handler handler;

    public static synchronized void init(Application application) {
        if (enabled) {
            return;
        }
        thread = new HandlerThread("AppMonitor");
        thread.start();
        handler = new Handler(thread.getLooper());
        ConfigManager.getInstance().init(application, handler);
        StatisticsAlarmEvent.init(handler);
        // Set last, so enabled only becomes true once the handler exists.
        enabled = true;
    }

    /**
     * 立即上传所有事件
     */
    public static synchronized void triggerUpload() {
        if (!enabled) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the AppMonitor thread, not on the caller's thread.
                StatisticsAlarmEvent.uploadAllEvents();
            }
        });
    }

    public static synchronized void destroy() {
        if (!enabled) {
            return;
        }
        enabled = false;
        StatisticsAlarmEvent.destroy();
        thread.quit();
        thread = null;
        handler = null;
    }
}
