package unnamed;

/**
 * 用于session回调的接口
 */
public interface SessionEventListener {


    /**
     * 处理Session回调事件
     * 
     * @param e
     */
    void onSessionCallback(SessionEvent e);


}
