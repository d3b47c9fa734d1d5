/*
 * Tracks the windows of one transaction and the host that shows them. Error alerts and exit are
 * posted to a main-thread handler, so the UI work runs there whichever thread calls them. Log-time
 * updates go out through the message dispatcher, tagged with this transaction's bizId.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 一笔交易的窗体管理器，窗体显示在支付界面加载后交来的host上
 */
public class MiniWindowManager {
    private final int bizId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    FormShower host;
    /** 当前显示的窗体 */
    FormWindow form;
    /** 等待显示的窗体 */
    FormWindow pendingForm;
    /** 显示在当前窗体之上的对话框窗体 */
    FormWindow dialog;

    MiniWindowManager(int bizId) {
        this.bizId = bizId;
    }

    public void onWindowLoaded(FormShower host) {
        this.host = host;
    }

    /**
     * 在界面线程上以对话框提示错误，确定后退出
     */
    public void alertAppError(Throwable error) {
        // Until onWindowLoaded sets a host there is nowhere to show the alert, so the error is
        // dropped.
        if (host != null) {
            handler.post(new AlertErrorTask(host, error));
        }
    }

    /**
     * 关闭界面并清空窗体
     */
    public void exit() {
        handler.post(new ResetWindowTask(this));
    }

    /**
     * 释放仍持有的窗体
     */
    void resetState() {
        // Order is dialog first, then pending form, then current form; null slots are skipped.
        FormWindow[] windows = { dialog, pendingForm, form };
        for (FormWindow window : windows) {
            if (window != null) {
                window.dispose();
            }
        }
    }

    /**
     * 窗体显示之后把日志时间的更新交给日志通道(12)
     */
    void sendUpdateLogTimeMsg(int what) {
        MessageDispatcher3.getInstance().distributeMessage(new MspMessage(bizId, 12, what, null));
    }
}
