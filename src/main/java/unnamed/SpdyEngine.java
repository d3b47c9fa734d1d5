/*
 * Sends SPDY requests by wrapping each one in a SpdySubmitTask and submitting it to a shared
 * thread pool. It caches one SpdyAgent per protocol major version and SSL mode. While the app is
 * in the foreground, send first makes sure the host has a main stream. The session kind is shared
 * static state: upNetWorkType sets it from the network status and pushes it to every cached agent,
 * and getOrCreateAgent hands it to each new agent. A read-write lock guards the agent map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SessionCb;
import org.android.spdy.SpdyAgent;
import org.android.spdy.SpdySessionKind;
import org.android.spdy.SpdyVersion;

public class SpdyEngine {

    private static final String ANet_ENGINE = "ANet.AEngine";

    //bundle的key:majVersion+sslType
    private static Map<String, SpdyAgent> agents = new HashMap<String, SpdyAgent>();

    /**
     * Stays NONE_SESSION until upNetWorkType changes it; each agent is created with the value
     * current at that moment.
     */
    private static SpdySessionKind sessionKind = SpdySessionKind.NONE_SESSION;
    private static ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private static Lock readLock = rwLock.readLock();
    private static Lock writeLock = rwLock.writeLock();

    public static AsyncResult send(RequestConfig request, AsyncResult result) {

        // In the background no main stream is checked or created, but the request is still sent.
        if (!AppStateUtil.isAppBackground()) {
            if (PersistentEngine.getMainStreamSession(request.getOrigUrl().getHost()) == null) {
                PersistentEngine.createMainStream(request.getOrigUrl().getHost());
            } else {
                TBSdkLog.d(ANet_ENGINE, "main stream has created");
            }
        }else {
            TBSdkLog.i(ANet_ENGINE,"app is background");
        }
        return sendSocket(request, result);
    }

    /**
     * 创建任务，并提交
     *
     * @param request 请求配置
     * @param result  同步或者异步调用结果
     * @param handler 处理回调事件
     */
    public static AsyncResult sendSocket(RequestConfig request, AsyncResult result, SessionCb handler) {
        SpdySubmitTask task = new SpdySubmitTask(request, result, handler);
        try {
            // A submit failure is only logged; the same result object is returned either way.
            ThreadPoolManager.getSpdyThreadPoolExecutor().submit(task);
        } catch (Exception e) {
            TBSdkLog.e(ANet_ENGINE, "[sendSocket]submit spdy request error ---" + e.toString());
        }
        return result;
    }

    public static AsyncResult sendSocket(RequestConfig request, AsyncResult result) {
        // Each request gets its own SessionCallbackDispatcher as session callback.
        return sendSocket(request, result, new SessionCallbackDispatcher());
    }

    /**
     * 跟新链接类型
     */
    public static void upNetWorkType(NetworkStatusHelper.NetworkStatus networkStatus) {
        // G3 and G4 both map to THREE_G_SESSION; a status with no case here leaves sessionKind as
        // it was.
        switch (networkStatus) {
            case NO:
            case NONE:
                sessionKind = SpdySessionKind.NONE_SESSION;
                break;
            case G2:
                sessionKind = SpdySessionKind.TWO_G_SESSION;
                break;
            case G3:
            case G4:
                sessionKind = SpdySessionKind.THREE_G_SESSION;
                break;
        }
        // The read lock is enough because the map is only read here; each agent's own setting is
        // what changes.
        readLock.lock();
        try {
            for (SpdyAgent a : agents.values()) {
                a.setSessionKind(sessionKind);
            }
        } finally {
            readLock.unlock();
        }
    }

    static SpdyAgent getOrCreateAgent(RequestConfig requestConfig) {
        SpdyAgent ret = null;
        int majorVersion = requestConfig.getProtocolVersion().getMajor();
        // The key is the major version's digits followed by the string form of the SSL mode, so
        // both values must match for a cached agent to be reused.
        String key = String.valueOf(majorVersion) + requestConfig.getSslMode();

        readLock.lock();
        try {
            if (agents.containsKey(key)) {
                ret = agents.get(key);
            }
        } finally {
            readLock.unlock();
        }

        // The map is read again under the write lock because another thread may have stored an
        // agent between the read lock being released and the write lock being taken.
        if (ret == null) {
            writeLock.lock();
            try {
                ret = agents.get(key);
                if (ret == null) {
                    try {
                        // If creation throws, nothing is cached and null is returned, so the next
                        // call tries again.
                        ret = SpdyAgent.getInstance(AppContext2.context, toSpdyVersion(majorVersion), sessionKind);
                        agents.put(key, ret);
                    } catch (Throwable e) {
                        TBSdkLog.w(ANet_ENGINE, "new agent failed", e);
                    }
                }
            } finally {
                writeLock.unlock();
            }
        }
        return ret;
    }

    private static SpdyVersion toSpdyVersion(int i) {
        // Only major version 2 gives SPDY2; any other number, such as 1 or 4, gives SPDY3.
        return i == 2 ? SpdyVersion.SPDY2 : SpdyVersion.SPDY3;
    }

    static String normalizeMethod(String method) {
        // Any method other than POST, in any letter case, becomes GET, and so does null.
        return "POST".equalsIgnoreCase(method) ? "POST" : "GET";
    }

}
