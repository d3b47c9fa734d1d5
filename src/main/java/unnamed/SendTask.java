/*
 * Both timestamps are volatile so that a write on one thread is seen by reads on another.
 */
package unnamed;

/**
 * 长连接的数据发送任务：记录最近一次响应与活动的时间
 */
public class SendTask {
    static final String TAG = "SendTask";

    volatile long lastResponseTime;
    volatile long lastActiveTime;
}
