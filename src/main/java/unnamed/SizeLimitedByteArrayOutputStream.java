/*
 * Output stream that keeps only the first limit bytes written and silently drops the rest.
 */
package unnamed;

/**实现了超过一定长度后把不需要的内容抛弃
 * 
 *
 */
public class SizeLimitedByteArrayOutputStream extends PoolingByteArrayOutputStream {

    int limit = 0;

    /**
     * @param lenLimit <= 0 则不加限制
     */
    public SizeLimitedByteArrayOutputStream(ByteArrayPool pool, int len, int lenLimit) {
        super(pool,len);
        this.limit = lenLimit;
    }
    public synchronized void write(byte[] b, int off, int len){
        // A write is cut to the space left: size 90, limit 100 and len 30 write 10 bytes; once
        // full, writes are dropped.
        if(limit>0&&this.size()+len > limit){
            len = limit - this.size();
            if(len<=0) return;
        }
        super.write(b,off,len);
    }


    public synchronized void write(int b) {
        if(limit>0&&this.size() + 1 > limit){
            return;
        }
        super.write(b);
    };
}
