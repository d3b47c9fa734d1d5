/*
 * Keeps at most one SpdySession per host key alive by pinging it on a repeating delayed task.
 * tryPutSession registers a session for an allowed host. It reuses the running heartbeat when the
 * same session arrives again, and replaces the entry when a different one does. clearSession
 * cancels and removes an entry by session identity; HeartbeatTask2 calls it when pinging should
 * stop. Map changes happen under one ReentrantLock. SSL sessions get a "-ssl" key suffix, so plain
 * and SSL sessions to one host are tracked separately.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.common.util.StringUtil;
import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;

public class SessionAliveKeeper {
    private static Map<String, SessionHeartbeat> sessions = new HashMap<String, SessionHeartbeat>();
    private static Lock lock = new ReentrantLock();

    private static boolean isAllowedHost(String host, boolean ssl) {
        // The check runs on the host name before any "-ssl" suffix is added. A listed host is
        // accepted only for non-SSL sessions, unless StringUtil.isMtopHost accepts it.
        return StringUtil.isMtopHost(host) || (SessionConfig.allowedHosts.contains(host) && !ssl);
    }

    public static Set<String> getCurrHostSet() {
        // Returns the map's live key set, which reflects later puts and removals.
        return sessions.keySet();
    }

    public static void tryPutSession(String host, boolean ssl, SpdySession session) {
        if (session == null || host == null || !isAllowedHost(host, ssl)) {
            return;
        }

        lock.lock();
        try {
            if (ssl) {
                host += "-ssl";
            }

            if (sessions.containsKey(host)) {
                SessionHeartbeat sh = sessions.get(host);
                // Same session with a live task: the existing heartbeat is kept and its next run
                // is pushed back.
                if (session == sh.getSession() && !sh.isCancelled()) {
                    sessions.get(host).delayNextHeartbeat();
                    return;
                }

                // A different session, or a cancelled task, replaces the entry; the old task is
                // cancelled first so it stops pinging.
                sh.cancelHeartbeat();
                sessions.remove(host);
            }

            int interval = SessionConfig.getHeartbeatInterval();
            // Interval values are milliseconds. With an interval of zero or less no entry is
            // created, and any earlier entry for this key has already been removed above.
            if (interval > 0) {
                sessions.put(host, new SessionHeartbeat(session, interval, host));
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.d("ANet.SessionAliveKeeper", "create session task. host=" + host + " session=" + session + " keepAliveInterval=" + interval / 1000);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public static void clearSession(SpdySession session) {
        lock.lock();
        try {
            String key = null;

            for (Iterator<Map.Entry<String, SessionHeartbeat>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, SessionHeartbeat> entry = it.next();
                // Sessions are compared by reference, and each call removes only the first
                // matching entry.
                if (entry.getValue().session == session) {
                    entry.getValue().cancelHeartbeat();
                    key = entry.getKey();
                    if (TBSdkLog.isPrintLog()) {
                        TBSdkLog.d("ANet.SessionAliveKeeper", "cancel session task. host=" + key + ";session=" + session);
                    }
                    break;
                }
            }

            if (key != null) {
                sessions.remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Owns one session's repeating DelayTask, scheduled at construction to run after
     * heartbeatInterval milliseconds. HeartbeatTask2 refreshes heartbeatInterval before each ping.
     */
    static class SessionHeartbeat {
        int heartbeatInterval = 0;
        private SpdySession session = null;
        private final String host;
        DelayTask heartbeatTask;

        public SessionHeartbeat(SpdySession session, int heartbeatInterval, String host) {
            this.session = session;
            this.heartbeatInterval = heartbeatInterval;
            this.host = host;
            this.heartbeatTask = new DelayTask(new HeartbeatTask2(this, session), true, heartbeatInterval);
            DelayTaskQueue.sendTaskDelayed(heartbeatTask, heartbeatInterval);
        }

        public SpdySession getSession() {
            return this.session;
        }

        public void cancelHeartbeat() {
            heartbeatTask.cancel();
        }

        public void delayNextHeartbeat() {
            heartbeatTask.updateExcuteTime(heartbeatInterval);
        }

        public void heartbeat() {
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.d("ANet.SessionAliveKeeper", "heartbeat. host=" + host + " interval=" + heartbeatInterval / 1000);
            }
            session.submitPing();
        }

        public boolean isCancelled() {
            return heartbeatTask.cancelled;
        }
    }
}
