// Stand-in for the bundled SPDY client library (an HTTP client fork, outside code, not served):
// a pool of read buffers that SpdyRequest borrows to read response bodies.
package unnamed;

import java.util.ArrayDeque;

public class BufferPool {

    private static final int BUFFER_SIZE = 8192;
    private static final int MAX_BUFFERS = 16;
    private static final BufferPool DEFAULT = new BufferPool();

    private final ArrayDeque<byte[]> buffers = new ArrayDeque<byte[]>();

    public static BufferPool getDefault() {
        return DEFAULT;
    }

    synchronized byte[] take() {
        byte[] buf = buffers.poll();
        return buf != null ? buf : new byte[BUFFER_SIZE];
    }

    synchronized void give(byte[] buf) {
        if (buffers.size() < MAX_BUFFERS) {
            buffers.push(buf);
        }
    }

    public synchronized void evictAll() {
        buffers.clear();
    }
}
