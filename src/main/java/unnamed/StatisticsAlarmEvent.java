/*
 * Runs one repeating upload per event id on a shared Handler. Each task flushes EventRecorder for
 * its id and reposts itself only while it is still a value in the static alarms map. init must run
 * first: it creates the map and schedules every open EventType once, and it does nothing again
 * until destroy clears the state. setInterval starts, retimes or retires a task, and
 * uploadAllEvents flushes every type immediately, outside the schedule.
 */
package unnamed;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 当每个维度集都定时上传时，每个定时针对一个维度集的上传
class StatisticsAlarmEvent implements Runnable {
    private static Handler handler;
    private static Map<Integer, StatisticsAlarmEvent> alarms;
    // 只能被初始化一次，防止被多次初始化
    private static boolean initialized = false;

    private int eventId;
    // 缺省上传间隔5分钟
    private int intervalMillis = 5 * 60 * 1000;
    private long lastUploadTime;

    private StatisticsAlarmEvent(int eventId, int interval) {
        this.eventId = eventId;
        intervalMillis = interval;
        // Creation time serves as the first "last upload", which gives setInterval a base for its
        // elapsed-time calculation.
        lastUploadTime = System.currentTimeMillis();
    }

    static void init(Handler mHandler) {
        if (!initialized) {
            AppLogger.debug("init StatisticsAlarmEvent");
            StatisticsAlarmEvent.handler = mHandler;
            alarms = new ConcurrentHashMap<Integer, StatisticsAlarmEvent>();

            // 为需要定时上传的EventType设置定时任务
            EventType[] allEvents = EventType.getAll();
            for (EventType type : allEvents) {
                if (type.isOpen()) {
                    int id = type.getId();
                    // The returned count is multiplied by 1000 to get milliseconds, so 60 becomes
                    // 60000.
                    int interval = type.getIntervalSeconds() * 1000;
                    StatisticsAlarmEvent alarmEvent = new StatisticsAlarmEvent(id, interval);
                    alarms.put(id, alarmEvent);
                    handler.postDelayed(alarmEvent, alarmEvent.intervalMillis);
                }
            }

            initialized = true;
        }
    }

    static void destroy() {
        for (StatisticsAlarmEvent alarmEvent : alarms.values()) {
            handler.removeCallbacks(alarmEvent);
        }
        initialized = false;
        handler = null;
        alarms = null;
    }

    // 设置一个定时任务的间隔秒数
    static void setInterval(int eventId, int intervalSec) {
        // Locking the map serializes setInterval callers; this requires init to have run, because
        // alarms is null before init and after destroy.
        synchronized (alarms) {
            StatisticsAlarmEvent alarmEvent = alarms.get(eventId);
            if (alarmEvent == null) {
                // 老的没有任务，需要有一个新任务
                if (intervalSec > 0) {
                    alarmEvent = new StatisticsAlarmEvent(eventId, intervalSec * 1000);
                    alarms.put(eventId, alarmEvent);
                    handler.postDelayed(alarmEvent, alarmEvent.intervalMillis);
                }
            } else {
                // 已经有老的任务存在
                if (intervalSec > 0) {
                    // 要求设置新的任务，如果间隔没有变化的话，不做任何事情
                    if (alarmEvent.intervalMillis != intervalSec * 1000) {
                        // 和已有任务的间隔不同，先取消老任务
                        handler.removeCallbacks(alarmEvent);
                        // 设置新的间隔并重新启动任务
                        alarmEvent.intervalMillis = intervalSec * 1000;
                        long now = System.currentTimeMillis();
                        // 为了不打断原有的上传计划，此处不立即上传，也根据新间隔重新计算下一次上传的倒计时
                        handler.postDelayed(alarmEvent, alarmEvent.intervalMillis-(now-alarmEvent.lastUploadTime));
                        alarmEvent.lastUploadTime = now;
                    }
                } else {
                    // 新任务的间隔不大于0，移除老任务，其下一次执行后不再继续
                    alarms.remove(eventId);
                }
            }
        }
    }

    @Override
    public void run() {
        AppLogger.debug("upload event:" + eventId);
        EventRecorder.getInstance().flushEvents(eventId);

        // containsValue compares this task object, so a task removed by setInterval finishes this
        // last run without reposting.
        if (alarms.containsValue(this)) {
            lastUploadTime = System.currentTimeMillis();
            handler.postDelayed(this, intervalMillis);
        }
    }

    // 立即上传所有事件
    static void uploadAllEvents() {
        EventType[] eventTypes = EventType.getAll();
        for (EventType type : eventTypes) {
            EventRecorder.getInstance().flushEvents(type.getId());
        }
    }
}
