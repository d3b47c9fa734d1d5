package unnamed;

/**
 * 请求体的分段读取：read 把数据填入 buffer 并返回字节数，isCompleted 为 true 时读完
 */
public interface BodyHandler {
    /**
     * Callers keep reading until isCompleted is true. The returned count tells how much of buffer
     * holds data.
     */
    int read(byte[] buffer);

    boolean isCompleted();
}
