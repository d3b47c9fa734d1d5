/*
 * An immutable holder of the fields read by ApiResult.getAsyncResult. A null taskId stops the
 * polling loop, and timeout is the wait in seconds before the next poll.
 */
package android.taobao.apirequest;

/**
 * 返回码-8时服务端给出的异步任务信息：任务id、等待秒数、是否异步
 */
public class AsyncMtopResult {
    private String taskId;
    private int timeout;
    private boolean async;

    public AsyncMtopResult(String taskId, int timeout, boolean async) {
        this.taskId = taskId;
        this.timeout = timeout;
        this.async = async;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean getAsync() {
        return async;
    }
}
