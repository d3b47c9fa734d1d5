/*
 * Registers persistent connections by "host:port" and opens, tracks and reopens one main SPDY
 * stream per entry. addTask stores or updates an entry whose listener wraps a MessageDispatcher2.
 * openMainSession is reached through createMainStream or a delayed RetryTask. It builds the stream
 * through MainStreamSessionCreator while the app is in the foreground, and binds the resulting
 * session to the entry and, in sessionCallbacks, to its HeartbeatSession. onRequest uses that
 * binding to restart a stopped heartbeat. onFailed unbinds the session and schedules a retry after
 * a random delay of 0 to 29 seconds. The two static maps are the shared state, each guarded by its
 * own monitor.
 */
package unnamed;

import android.text.TextUtils;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;

import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;

public class PersistentEngine {

    /**
     * Live session to its HeartbeatSession, filled by bindSession and emptied per session in
     * onFailed.
     */
    private static final HashMap<SpdySession, HeartbeatSession> sessionCallbacks = new HashMap<SpdySession, HeartbeatSession>();

    /**
     * Keyed by buildKey; one entry per host and port.
     */
    private static final HashMap<String, PersistentConnectionEntry> persistentConnections = new HashMap<String, PersistentConnectionEntry>();

    public static void addTask(RequestConfig config) {
        TBSdkLog.d("ANet.PersistentEngine", "[addTask]");
        String key = buildKey(config.getHost(), config.getPort());
        if (!TextUtils.isEmpty(key)) {
            synchronized (persistentConnections) {

                PersistentConnectionEntry entry = null;
                // An existing entry keeps its own config object and listener, and only the request
                // inside is replaced. Its heart interval and retry state therefore carry over.
                if (persistentConnections.get(key) != null) {
                    entry = persistentConnections.get(key);
                    entry.config.setRequest(config.getRequest());
                    TBSdkLog.i("ANet.PersistentEngine", "current heartbeat:"
                            + entry.config.getHeartInterval());
                } else {
                    entry = new PersistentConnectionEntry();
                    entry.setConfig(config);
                    entry.setListener(new ParcelableNetworkListenerWrapper(
                            new MessageDispatcher2(), null, null));
                }
                persistentConnections.put(key, entry);
            }

        } else {
            TBSdkLog.i("ANet.PersistentEngine", "key is empty");
            return;
        }
    }

    /**
     * Static synchronized, so it shares the class lock with openMainSession and only one open runs
     * at a time.
     */
    public static synchronized SpdySession createMainStream(String host) {
        HostPort hostPort = parseHostPort(host);
        if (hostPort == null) {
            return null;
        }
        return openMainSession(hostPort.host, hostPort.port);
    }

    private static synchronized SpdySession openMainSession(String host,
            String port) {
        SpdySession mainSession = null;
        // In the background nothing is opened and null is returned.
        if (AppStateUtil.isAppBackground()) {
            TBSdkLog.d("ANet.PersistentEngine",
                    "app is background ,not need create MainStream");
        } else {
            TBSdkLog.d("ANet.PersistentEngine",
                    "app is foreground,create MainStream");
            String key = buildKey(host, port);
            if (!TextUtils.isEmpty(key)) {
                RequestConfig config = findRequestConfig(key);
                if (null == config) {
                    TBSdkLog.d("ANet.PersistentEngine",
                            "Not found persistent request ip:prot=" + key);
                    return null;
                }
                // Locking the config and re-reading the session means a stream already bound for
                // this key is returned instead of opening a second one.
                synchronized (config) {
                    mainSession = getSessionByKey(host, port);
                    if (null != mainSession) {
                        TBSdkLog.d("ANet.PersistentEngine",
                                "Persistent Link has Created, Return");
                    } else {
                        // 不允许重试时，距上次建连超过24小时才重置重试次数
                        if (!config.isAllowRetry()) {
                            long now = System.currentTimeMillis();
                            long lastTime = LocalStatsStore
                                    .get("LAST_PERSISTENT_DATE");
                            // 86400000 ms is 24 hours; abs also treats a clock set backwards by
                            // more than a day as expired. Example: a last open 25 h ago resets the
                            // retries and continues, while one 1 h ago returns null.
                            if (Math.abs(now - lastTime) > 86400000L) {
                                config.resetRetryTime();
                            } else {
                                TBSdkLog.i("ANet.PersistentEngine",
                                        "main stream has created more than max times");
                                return null;
                            }
                        }

                        ParcelablePersistentRetryHandler retryCallback = config
                                .getRetryCallBack();
                        // When a retry handler is set, its URL replaces the original. A blank URL,
                        // a throwing handler or a malformed URL aborts the open with null.
                        if (retryCallback != null) {
                            try {
                                String newUrl = retryCallback.getRetryUrl();
                                if (!TextUtils.isEmpty(newUrl)) {
                                    config.setOrigUrl(new URL(newUrl));
                                } else {
                                    TBSdkLog.i("ANet.PersistentEngine",
                                            "retry url is null or blank");
                                    return null;
                                }
                            } catch (Exception e) {
                                TBSdkLog.e("ANet.PersistentEngine",
                                        "getRetry error", e);
                                return null;
                            }
                        }
                        ParcelableNetworkListener listener = findListener(key);
                        if (listener == null) {
                            TBSdkLog.i("ANet.PersistentEngine",
                                    "main stream's listener is null,return");
                            return null;
                        }
                        long start = System.currentTimeMillis();
                        MainStreamSessionCreator creator = null;
                        HeartbeatSession session = null;
                        creator = new MainStreamSessionCreator(config, null,
                                null, listener);
                        // This sends the socket and starts the heartbeat before the session is
                        // bound below.
                        session = creator.createMainSession();

                        mainSession = session.getSession();
                        // Binding is skipped if the HeartbeatSession was already cancelled or
                        // done, which leaves the entry without a session.
                        bindSession(host, port, mainSession, session);
                        // Records the open time that the 24-hour check above reads.
                        LocalStatsStore.put("LAST_PERSISTENT_DATE",
                                System.currentTimeMillis());

                        // Counted on every open that gets this far, whether or not the session was
                        // bound.
                        config.increaseRetryTime();
                        TBSdkLog.i("ANet.PersistentEngine", "retry time:"
                                + config.getCurrentRetryTimes() + " consume:"
                                + (System.currentTimeMillis() - start));

                    }

                }
            }
        }
        return mainSession;

    }

    /**
     * The map is read under its lock, but onRequest is called after the lock is released, so the
     * callback's own lock is never taken while the map is held.
     */
    public static void onRequest(SpdySession session) {
        HeartbeatSession callback = null;
        synchronized (sessionCallbacks) {
            callback = sessionCallbacks.get(session);
        }

        if (callback != null) {
            callback.onRequest();
        } else {
            TBSdkLog.i("ANet.PersistentEngine",
                    "cannot found main stream callback");
        }

    }

    public static SpdySession getMainStreamSession(String host) {
        HostPort hostPort = parseHostPort(host);
        if (hostPort == null) {
            return null;
        }
        return getSessionByKey(hostPort.host, hostPort.port);
    }

    private static SpdySession getSessionByKey(String host, String port) {
        synchronized (persistentConnections) {
            PersistentConnectionEntry entry = persistentConnections
                    .get(buildKey(host, port));
            SpdySession mSession = null;
            if (entry != null) {
                mSession = entry.session;
            }
            TBSdkLog.i("ANet.PersistentEngine",
                    "[getMainStreamSession] session:" + mSession);
            return mSession;
        }

    }

    /**
     * Locks are taken in this order: callback, then persistentConnections, then sessionCallbacks.
     * A null session updates the entry but is not put in sessionCallbacks.
     */
    private static void bindSession(String host, String port, SpdySession session,
            HeartbeatSession callback) {
        if (callback != null) {
            synchronized (callback) {
                if (!callback.isCancelled() && !callback.isDone()) {
                    synchronized (persistentConnections) {
                        PersistentConnectionEntry oriEntry = persistentConnections
                                .get(buildKey(host, port));
                        if (oriEntry != null) {
                            oriEntry.session = session;
                        }

                    }
                    synchronized (sessionCallbacks) {
                        if (session != null) {
                            sessionCallbacks.put(session, callback);
                        }
                    }
                } else {

                    TBSdkLog.i("ANet.PersistentEngine",
                            "persistener request has finished or be canceled");
                }

            }
        }
    }

    private static ParcelableNetworkListener findListener(String key) {
        synchronized (persistentConnections) {
            ParcelableNetworkListener listener = null;
            if (!TextUtils.isEmpty(key) && persistentConnections.containsKey(key)) {
                PersistentConnectionEntry entry = persistentConnections.get(key);
                if (entry != null) {
                    listener = entry.getListener();
                }
            }
            return listener;
        }

    }

    private static RequestConfig findRequestConfig(String key) {
        synchronized (persistentConnections) {
            RequestConfig config = null;
            if (!TextUtils.isEmpty(key) && persistentConnections.containsKey(key)) {
                config = persistentConnections.get(key).getConfig();
            }
            return config;
        }

    }

    /**
     * The session is looked up before the entry is cleared, so its callback mapping can be removed
     * first. A retry is scheduled even when no session was bound.
     */
    public static void onFailed(String host, String port) {
        if (!TextUtils.isEmpty(buildKey(host, port))) {
            SpdySession session = getSessionByKey(host, port);
            if (session != null) {
                synchronized (sessionCallbacks) {
                    sessionCallbacks.remove(session);
                }
            }
            synchronized (persistentConnections) {
                PersistentConnectionEntry entry = persistentConnections
                        .get(buildKey(host, port));
                if (entry != null) {
                    entry.session = null;
                }
            }

            RetryTask retry = new RetryTask(host, port);
            DelayTask task = new DelayTask(retry);
            // Math.random()*30 lies in [0, 30) and is truncated to 0..29, then multiplied by 1000.
            // Example: 0.517 gives 15, so the delay is 15000 ms.
            long delay = ((int) (Math.random() * 30)) * 1000;
            DelayTaskQueue.sendTaskDelayed(task, delay);
            TBSdkLog.i("ANet.PersistentEngine", "延时多少毫秒:" + delay);
        }
    }

    static void retryConnect(String host, String port) {
        TBSdkLog.i("ANet.PersistentEngine", "try to retry()");
        // The result is discarded, and the retry goes through every check of a first open,
        // including background state and the retry limit.
        openMainSession(host, port);
    }

    /**
     * Returns null when host is empty, otherwise "host:port". Example: host h, port 443 gives
     * "h:443".
     */
    private static String buildKey(String host, String port) {
        String key = null;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port + "")) {
            key = host + ":" + port;
        }
        return key;
    }

    /**
     * Only the one configured hostname, compared case-insensitively, resolves, and it resolves to
     * the first registered key that splits into exactly two parts. With several entries, HashMap
     * order decides which one is used. With none, the fields stay null and callers find no
     * session.
     */
    private static HostPort parseHostPort(String host) {
        HostPort hostPort = null;
        if (!TextUtils.isEmpty(host) && "api.example".equalsIgnoreCase(host)) {
            hostPort = new HostPort();
            if (persistentConnections.size() > 0) {
                Set<String> keySet = persistentConnections.keySet();
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key)) {
                        // A key with more than one ':' splits into more than two parts and is
                        // skipped.
                        String[] kv = key.split(":");
                        if (kv != null && kv.length == 2) {
                            hostPort.host = kv[0];
                            hostPort.port = kv[1];
                            break;
                        } else {
                            TBSdkLog.i("ANet.PersistentEngine",
                                    "kv == null or lenght !=2");
                        }
                    } else {
                        TBSdkLog.i(key, "persister config key is empty");
                    }

                }
            }

        }
        return hostPort;
    }

    /**
     * Plain holder for a host and port split from a registry key.
     */
    static class HostPort {
        public String port;
        public String host;
    }
}
