/*
 * Sends a fixed byte array out as a request body in chunks the size of the caller's buffer,
 * counting how many bytes have gone out so far. read copies the next chunk and sets the completion
 * flag once the end is reached. isCompleted reports that flag a single time and then rewinds the
 * counter, so the same data can be read again from the start.
 */
package mtopsdk.mtop.network;

import unnamed.BodyHandler;

public class DefaultBodyHandlerImpl implements BodyHandler {
    private static final String TAG = "mtopsdk.DefaultHttpBodyHandler";

    private byte[] postData;

    /**
     * 标记这次请求在本地是否已经读完，true代表已经读完。
     */
    private boolean isCompleted = false;

    /**
     * 标志着已经post的数据量
     */
    private int postedLength = 0;

    /**
     * @param data post的数据
     */
    public DefaultBodyHandlerImpl(byte[] data) {
        this.postData = data;
    }

    @Override
    public int read(byte[] buffer) {
        // A null buffer, null data or empty buffer ends the body at once, with nothing copied.
        if (null == buffer || null == postData || buffer.length == 0) {
            isCompleted = true;
            return 0;
        }

        int pdlen = 0;
        int postDatalength = postData.length;
        if (postedLength >= postDatalength) {
            isCompleted = true;
            return pdlen;
        } else {
            int buflen = buffer.length;
            pdlen = postDatalength - postedLength;
            // The chunk is the smaller of what is left and the buffer length; for example, 10
            // bytes read through a 4-byte buffer come out as 4, 4, 2, then 0.
            pdlen = pdlen < buflen ? pdlen : buflen;
            System.arraycopy(postData, postedLength, buffer, 0, pdlen);
            postedLength += pdlen;
            if (postedLength >= postDatalength) {
                isCompleted = true;
            }
        }
        return pdlen;
    }

    @Override
    public boolean isCompleted() {
        if (isCompleted) {
            isCompleted = false;
            postedLength = 0; // 读取结束后重置状态，便于反复使用。
            return true;
        }
        return isCompleted;
    }

}
