package unnamed;

/**
 * Callbacks covering the life of a history page load, from request start to finish or error.
 */
public interface HistoryLoadCallback {
    /**
     * 准备开始加载网络
     */
    void startReceive();

    /**
     * 成功接收到数据
     */
    void dataReceived();

    /**
     * 没有数据返回
     */
    void noData();

    /**
     * 错误提示
     *
     * @param code
     * @param message
     */
    void error(String code, String message);

    /**
     * 加载完毕
     */
    void loadFinish();

    /**
     * 请求发起后无论结果如何，列表群要更新状态
     */
    void needUpdateSelection(int gindex, int cindex, int index);
}
