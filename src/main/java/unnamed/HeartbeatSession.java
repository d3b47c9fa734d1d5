/*
 * Keeps a persistent SPDY stream alive by pinging it from a repeating delayed task, and tears the
 * stream down when ping replies stop arriving. The constructor builds the repeating task and
 * startHeartBeat queues it. Each run calls checkOnce, which either submits a ping or resets the
 * stream when no reply has been recorded for more than two intervals. spdyPingRecvCallback records
 * the reply time that checkOnce compares against. Session failure, stream close and retry each
 * cancel the task and pass the host and port to PersistentEngine.onFailed, which schedules a
 * reconnect. onRequest restarts a cancelled heartbeat, but only while the app is in the
 * foreground.
 */
package unnamed;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;

public class HeartbeatSession extends AsyncResult {

    /**
     * 1000 * 60 * 15 / 10 = 90000 ms (90 s). A new task starts with this repeat interval, and
     * startHeartBeat and checkOnce replace it with the request's heart interval when that interval
     * is positive.
     */
    private static int defaultHeartbeatInterval = 1000 * 60 * 15 / 10;
    private DelayTask heartBeatTask;
    /**
     * Time in ms of the last ping reply or of the heartbeat start. checkOnce treats the link as
     * dead once more than two intervals pass without this being updated.
     */
    private long lastPingTime;

    public HeartbeatSession(RequestConfig config, DataCallback callback, RequestStatistics statistics) {
        super(config, callback, statistics);
        heartBeatTask = createHeartBeatTask();
    }

    @Override
    public void onSessionFailed(int errorCode) {
        TBSdkLog.i("ANet.PersistentResult", "[onSessionFailed] errCode:" + errorCode);
        stopHeartBeat();
        PersistentEngine.onFailed(this.request.getHost(), this.request.getPort());
        super.onSessionFailed(errorCode);

    }

    /**
     * Only stops the heartbeat and schedules a reconnect. Unlike onSessionFailed and
     * onStreamCloseCallback, it does not call the superclass.
     */
    @Override
    public void retry() {
        stopHeartBeat();
        PersistentEngine.onFailed(this.request.getHost(), this.request.getPort());
    }

    @Override
    public void onStreamCloseCallback(int statusCode) {
        TBSdkLog.i("ANet.PersistentResult", "[onStreamCloseCallback] statusCode:" + statusCode);
        super.onStreamCloseCallback(statusCode);
        stopHeartBeat();
        PersistentEngine.onFailed(this.request.getHost(), this.request.getPort());

    }

    @Override
    public void spdyPingRecvCallback(SpdySession s, long uniqueID, Object responseUserData) {
        TBSdkLog.i("ANet.PersistentResult", "[heartBeat ping callback]session:" + s + " unique_id:" + uniqueID);
        lastPingTime = System.currentTimeMillis();
        // A ping reply shows the link works, so the request's retry count is reset and the pending
        // timeout task is cancelled.
        request.resetRetryTime();
        timeoutTask.cancel();
    }

    public synchronized void onRequest() {
        // 心跳任务已取消时，前台状态下重新开始心跳
        if (heartBeatTask.cancelled) {
            if (!AppStateUtil.isAppBackground()) {
                heartBeatTask = createHeartBeatTask();
                startHeartBeat();
            } else {
                TBSdkLog.i("ANet.PersistentResult", "app is background");
            }

        }

    }

    public void startHeartBeat() {
        if (request.getHeartInterval() > 0) {
            heartBeatTask.repeatInterval = request.getHeartInterval();
        }
        // Starting counts as a fresh reply, so the first check does not compare against an old
        // time and reset the stream at once.
        lastPingTime = System.currentTimeMillis();
        DelayTaskQueue.sendTask(heartBeatTask);
    }

    public void stopHeartBeat() {
        TBSdkLog.i("ANet.PersistentResult", "[stopHeartBeat]");
        synchronized (heartBeatTask) {
            heartBeatTask.cancel();
        }

    }

    public void checkOnce() {
        if (AppStateUtil.isAppBackground()) {
            TBSdkLog.i("ANet.PersistentResult", "app is background");
            stopHeartBeat();
            return;
        }
        TBSdkLog.i("ANet.PersistentResult", "app is foreground");
        if (request.getHeartInterval() > 0) {
            heartBeatTask.repeatInterval = request.getHeartInterval();
        }
        // Example: with an interval of 90000, a check made 180001 ms after the last reply resets
        // the stream, while at 180000 ms or less it sends another ping.
        if (System.currentTimeMillis() - lastPingTime > heartBeatTask.repeatInterval * 2L) {
            // 当前active状态不对
            TBSdkLog.i("ANet.PersistentResult", "心跳callback很久没回来");
            stopHeartBeat();
            synchronized (this.sessionLock) {
                if (session != null) {
                    try {
                        session.streamReset(streamId, -2005);
                    } catch (Throwable e) {
                        TBSdkLog.e("ANet.PersistentResult", "mSession.streamReset() error", e);
                    }
                }
            }
        } else {
            synchronized (this.sessionLock) {
                if (session != null) {
                    TBSdkLog.i("ANet.PersistentResult", "[heartBeat] task.repeatInterval:" + heartBeatTask.repeatInterval + " " + session);
                    try {
                        session.submitPing();
                    } catch (Exception e) {
                        TBSdkLog.e("ANet.PersistentResult", "submitPing() error", e);
                    }
                }
            }
        }

    }

    /**
     * Reuses the current task unless there is none or it was cancelled. This way onRequest gets a
     * fresh task only after a stop, and a live task is never replaced.
     */
    private synchronized DelayTask createHeartBeatTask() {
        if (this.heartBeatTask == null || this.heartBeatTask.cancelled) {
            HeartbeatTask task = new HeartbeatTask(this);
            this.heartBeatTask = new DelayTask(task, true, defaultHeartbeatInterval);
        }
        return this.heartBeatTask;
    }
}
