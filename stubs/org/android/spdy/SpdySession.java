// Stand-in for the SPDY session library (outside code, not served): each request of a session
// is carried over plain HTTP (java.net.HttpURLConnection) to the same host.
package org.android.spdy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One session per scheme, host and port. Each stream is one HTTP exchange on a worker thread;
 * its callbacks report the real response. The first successful connect reports the session as
 * connected, a failed first connect reports the session as failed.
 */
public class SpdySession {

    static final int ERROR_IO = -1;

    private static final ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "spdy-http");
            t.setDaemon(true);
            return t;
        }
    });

    private final SpdyAgent agent;
    private final String authority;
    private final SessionCb sessionCb;
    private final Object sessionUserData;
    private final AtomicInteger nextStreamId = new AtomicInteger(1);
    private final Map<Integer, Stream> streams = new ConcurrentHashMap<Integer, Stream>();
    private volatile boolean connected;
    private volatile boolean closed;

    SpdySession(SpdyAgent agent, String authority, SessionCb sessionCb, Object sessionUserData) {
        this.agent = agent;
        this.authority = authority;
        this.sessionCb = sessionCb;
        this.sessionUserData = sessionUserData;
    }

    private final class Stream implements Runnable {
        final SpdyStreamContext context;
        final SpdyRequest request;
        final byte[] body;
        final SuperviseData data = new SuperviseData();
        volatile HttpURLConnection conn;
        volatile boolean done;

        Stream(SpdyStreamContext context, SpdyRequest request, byte[] body) {
            this.context = context;
            this.request = request;
            this.body = body;
        }

        @Override
        public void run() {
            Spdycb cb = context.callBack;
            Object userData = context.streamContext;
            long id = context.streamId;
            data.requestStart = System.currentTimeMillis();
            try {
                // Each stream opens its own HTTP connection in this stub, unlike SPDY, which
                // carries all the streams of a session as frames over one shared connection.
                HttpURLConnection c = (HttpURLConnection) request.getUrl().openConnection();
                conn = c;
                c.setInstanceFollowRedirects(false);
                c.setUseCaches(false);
                c.setConnectTimeout(request.getConnectTimeout());
                c.setReadTimeout(request.getReadTimeout());
                c.setRequestMethod(request.getMethod());
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
                if (body != null && body.length > 0) {
                    c.setDoOutput(true);
                }
                long connectStart = System.currentTimeMillis();
                try {
                    c.connect();
                } catch (IOException e) {
                    if (!connected) {
                        fail(ERROR_IO);
                        finish();
                        return;
                    }
                    throw e;
                }
                boolean first;
                synchronized (SpdySession.this) {
                    first = !connected;
                    connected = true;
                }
                if (first) {
                    SuperviseConnectInfo info = new SuperviseConnectInfo();
                    info.connectTime = System.currentTimeMillis() - connectStart;
                    if (sessionCb != null) {
                        sessionCb.spdySessionConnectCB(SpdySession.this, info);
                    }
                }
                data.sendStart = System.currentTimeMillis();
                if (body != null && body.length > 0) {
                    OutputStream out = c.getOutputStream();
                    out.write(body);
                    out.close();
                    data.bodySize = body.length;
                }
                data.sendEnd = System.currentTimeMillis();
                cb.spdyDataSendCallback(SpdySession.this, true, id, data.bodySize, userData);
                int code = c.getResponseCode();
                Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
                for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                    if (h.getKey() != null) {
                        headers.put(h.getKey().toLowerCase(), h.getValue());
                    }
                }
                List<String> status = new ArrayList<String>();
                status.add(String.valueOf(code));
                headers.put(":status", status);
                cb.spdyOnStreamResponse(SpdySession.this, id, headers, userData);
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && !done && (n = in.read(buffer)) != -1) {
                    ByteArrayOutputStream chunk = new ByteArrayOutputStream(n);
                    chunk.write(buffer, 0, n);
                    data.recvBodySize += n;
                    cb.spdyDataChunkRecvCB(SpdySession.this, false, id, chunk.toByteArray(), n, userData);
                }
                if (in != null) {
                    in.close();
                }
                if (finish()) {
                    cb.spdyDataChunkRecvCB(SpdySession.this, true, id, new byte[0], 0, userData);
                    cb.spdyDataRecvCallback(SpdySession.this, true, id, data.recvBodySize, userData);
                    data.responseEnd = System.currentTimeMillis();
                    cb.spdyStreamCloseCallback(SpdySession.this, id, 0, userData, data);
                }
            } catch (IOException e) {
                close(ERROR_IO);
            } finally {
                HttpURLConnection c = conn;
                if (c != null) {
                    c.disconnect();
                }
            }
        }

        boolean finish() {
            synchronized (this) {
                if (done) {
                    return false;
                }
                done = true;
            }
            streams.remove(context.streamId);
            return true;
        }

        void close(int errorCode) {
            if (finish()) {
                data.responseEnd = System.currentTimeMillis();
                context.callBack.spdyStreamCloseCallback(SpdySession.this, context.streamId, errorCode,
                        context.streamContext, data);
            }
        }
    }

    /**
     * Starts one request on this session; returns its stream id.
     */
    public int submitRequest(SpdyRequest request, SpdyDataProvider dataProvider, Object streamUserData, Spdycb cb) {
        if (closed) {
            throw new SpdyErrorException("session closed", ERROR_IO);
        }
        int streamId = nextStreamId.getAndAdd(2);
        Stream stream = new Stream(new SpdyStreamContext(streamId, cb, streamUserData), request,
                dataProvider == null ? null : dataProvider.data);
        streams.put(streamId, stream);
        workers.execute(stream);
        return streamId;
    }

    /**
     * HTTP keeps no connection to probe, so an open session answers the ping at once.
     */
    public int submitPing() {
        if (closed) {
            throw new SpdyErrorException("session closed", ERROR_IO);
        }
        // Here the callback fires from a worker thread with no network round trip, so it says
        // nothing about whether the server can be reached; a SPDY ping sends a PING frame and is
        // answered only when the peer echoes it back.
        final long pingId = System.currentTimeMillis();
        workers.execute(new Runnable() {
            @Override
            public void run() {
                if (sessionCb != null && !closed) {
                    sessionCb.spdyPingRecvCallback(SpdySession.this, pingId, sessionUserData);
                }
            }
        });
        return 0;
    }

    /**
     * Ends the stream: its connection is dropped and it is closed with errorCode.
     */
    public int streamReset(long streamId, int errorCode) {
        // No reset frame reaches the server in this stub; the stream's HTTP connection is only
        // dropped, whereas SPDY sends a RST_STREAM frame for the stream.
        Stream stream = streams.get((int) streamId);
        if (stream != null) {
            HttpURLConnection c = stream.conn;
            stream.close(errorCode);
            if (c != null) {
                c.disconnect();
            }
        }
        return 0;
    }

    public SpdyStreamContext[] getAllStreamCb() {
        List<SpdyStreamContext> list = new ArrayList<SpdyStreamContext>();
        for (Stream stream : streams.values()) {
            list.add(stream.context);
        }
        return list.isEmpty() ? null : list.toArray(new SpdyStreamContext[list.size()]);
    }

    /**
     * Takes the session out of its agent; running streams finish on their own.
     */
    public void cleanUp() {
        closed = true;
        agent.removeSession(authority, this);
    }

    private void fail(int errorCode) {
        cleanUp();
        if (sessionCb != null) {
            sessionCb.spdySessionFailedError(this, errorCode, sessionUserData);
        }
    }

    @Override
    public String toString() {
        return "SpdySession[" + authority + (closed ? ",closed" : "") + "]";
    }
}
