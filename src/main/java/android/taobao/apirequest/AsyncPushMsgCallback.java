/*
 * A single callback that receives the push message as a raw string.
 */
package android.taobao.apirequest;

/**
 * 接收服务端异步任务完成的push消息
 */
public interface AsyncPushMsgCallback {
    public void onPushMessage(String msg);
}
