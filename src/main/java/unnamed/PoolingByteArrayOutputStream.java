/*
 * Byte output stream whose backing array comes from a shared ByteArrayPool. It returns arrays to
 * the pool when it grows or closes. Growth happens before each write, so the superclass never has
 * to enlarge the array itself.
 */
package unnamed;

import android.taobao.util.TaoLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <code>ByteArrayOutputStream</code> which 
 * <ul>
 * <li> support reuse the buffer</li>
 * <li> reduce the garbage which cause canceling of reuse</li>
 *</ul>
 *
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream{

    private final ByteArrayPool pool;
	public PoolingByteArrayOutputStream(ByteArrayPool pool) {
		this(pool, 256);
	}
    public PoolingByteArrayOutputStream(ByteArrayPool pool,int len) {
        this.pool = pool;
        TaoLog.Logv("pool","@@@ array PoolingByteArrayOutputStream "+hashCode()+"init len:"+len);
        // Asks for at least 256 bytes; the pool may hand back a larger free array.
        this.buf = this.pool.getBuf(Math.max(len,256));
    }
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        // With buf null, a later finalize passes null, which the pool ignores, so the array is not
        // returned twice.
        this.buf = null;
        super.close();
    }
    public void finalize(){
    	this.pool.returnBuf(this.buf);
    }
    private void ensureCapacity(int len){
        if (this.count + len > this.buf.length) {
            // Asks for twice the needed length: count 200 and len 100 request 600 bytes.
            byte[] newbuf = this.pool.getBuf((this.count + len) * 2);
            System.arraycopy(this.buf, 0, newbuf, 0, this.count);
            TaoLog.Logv("pool","@@@ array copy for stream"+hashCode()+"in expand len:"+newbuf.length);
            this.pool.returnBuf(this.buf);
            this.buf = newbuf;
        }
    }
    public synchronized void write(byte[] b, int off, int len){
        ensureCapacity(len);
        super.write(b,off,len);
    }
    public synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }
}
