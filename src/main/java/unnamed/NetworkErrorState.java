/*
 * Process-wide holder for the last network error code and error flag, written through setters on
 * the single instance.
 */
package unnamed;

/**
 * 提交时记下的网络错误码与是否网络出错
 */
public class NetworkErrorState {

    private static final NetworkErrorState instance = new NetworkErrorState();

    /**
     * Later writes overwrite earlier ones; nothing here resets them.
     */
    private String netErrorCode;
    private boolean netError;

    public static NetworkErrorState getInstance() {
        return instance;
    }

    public void setNetErrorCode(String netErrorCode) {
        this.netErrorCode = netErrorCode;
    }

    public void setNetError(boolean netError) {
        this.netError = netError;
    }
}
