/*
 * A per-payment record that ties a bizId to the caller's pid, the payment info string and the
 * PayResult that the pay call waits on. Callbacks are not stored here; they are looked up in
 * TradeManager by pid on each call. exit wakes the waiting pay call.
 */
package unnamed;

import com.alipay.android.app.IRemoteServiceCallback;

public class Trade {
    private ActivityAdapter adapter;
    private PayEntrance.PayResult payResult;
    private int bizId;
    private int callingPid;
    private String externalInfo;

    public Trade(int bizID, int callingPid, String info, PayEntrance.PayResult payResult) {
        this.bizId = bizID;
        this.callingPid = callingPid;
        this.externalInfo = info;
        this.payResult = payResult;
    }

    /**
     * Returns null if the calling process has not registered, or has since removed, a remote
     * callback.
     */
    public IRemoteServiceCallback getRemoteCallback() {
        return TradeManager.getInstance().getRemoteCallbackByCallingPid(this.callingPid);
    }

    public AlipayCallback getAlipayCallback() {
        return TradeManager.getInstance().getAlipayCallbackByCallingPid(this.callingPid);
    }

    public int getBizId() {
        return this.bizId;
    }

    public int getCallingPid() {
        return this.callingPid;
    }

    public String getExternalInfo() {
        return externalInfo;
    }

    public void exit() {
        if (payResult != null) {
            synchronized (payResult) {
                // Only notifies. The result must be set before this call, as TradeMessageExecutor
                // does, or the woken pay call returns without one.
                payResult.notifyAll();
            }
        }
    }

    public PayEntrance.PayResult getPayResult() {
        return this.payResult;
    }

    public ActivityAdapter getAdapter() {
        // With no adapter set, each call returns a new MiniActivityAdapter, so state held on it
        // does not persist between calls.
        return adapter == null ? new MiniActivityAdapter() : adapter;
    }

    public void setAdapter(ActivityAdapter adapter) {
        this.adapter = adapter;
    }
}
