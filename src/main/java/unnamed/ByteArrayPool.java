package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Pool of byte arrays which
 * <ul>
 * <li> supports reuse of the buffers</li>
 * <li> drops the oldest buffers once the pooled size exceeds the limit</li>
 *</ul>
 *
 */
public class ByteArrayPool{
    /** Orders buffers by their length. */
    protected static final Comparator<byte[]> SIZE_COMPARATOR = new ByteArrayLengthComparator();

    /** The total size of the buffers in the pool. */
    private int pooledSize=0;
    private List<byte[]> allBuffers= new ArrayList<byte[]>();;
    private List<byte[]> freeBuffers= new ArrayList<byte[]>(64);
    /** The maximum total size of the pooled buffers, also the largest buffer accepted back */
    private final int maxSize;
    public ByteArrayPool(int maxSize){
    	this.maxSize=maxSize;
    }
    public synchronized byte[] getBuf(int len){
    	for (int i = 0; i < freeBuffers.size(); i++){
    		byte[] buf1 = freeBuffers.get(i);
            if (buf1.length >= len){
                pooledSize -= buf1.length;
                freeBuffers.remove(i);
                allBuffers.remove(buf1);
                return buf1;
            }
    	}
    	return new byte[len];
    }
    public synchronized void returnBuf(byte[] buf){
    	 if ((buf == null) || (buf.length > maxSize)) { 
    		 return; 
    	 }
    	 
    	 allBuffers.add(buf);
         
    	 int pos = Collections.binarySearch(freeBuffers, buf, SIZE_COMPARATOR);
    	 if (pos < 0) {
             pos = -pos - 1;
    	 }
    	 freeBuffers.add(pos, buf);
         pooledSize += buf.length;
         //清除超量缓存
        trimToSize();
    }
    private synchronized void trimToSize(){
        while (pooledSize > maxSize) {
            byte[] buf = allBuffers.remove(0);
            freeBuffers.remove(buf);
            pooledSize-=buf.length;
        }
    }
}
