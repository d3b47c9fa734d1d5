/*
 * Handles a payment synchronously. pay either passes the request to the Msp payer or runs the mini
 * flow. The mini flow registers a Trade keyed by bizId, sends the first message (type 10, what
 * 1000) and blocks the calling thread on that trade's PayResult until a trade exit notifies it.
 * After waking, pay returns the stored result, or hands the payment to the Msp payer with the
 * collected init data if switchFull was set. The finally block restarts background tasks on every
 * path, while the statistics and log upload run on every path except the early Msp return.
 */
package unnamed;

import android.os.Binder;

import com.alipay.android.app.pay.GlobalConstant;

public class PayEntrance {
    /**
     * 出账当前账务：要么是通过pid获取，要么是通过bizID获取
     */
    private static boolean clearTradeByCaller(String info, int callingId) {

        // Prefers the trade already registered under the bizId; otherwise it takes any trade from
        // the same caller pid. clearTrade only wakes that trade's waiter and leaves it in the map.
        TradeManager tradeManage = TradeManager.getInstance();
        boolean isPaying = false;
        int bizID = BizIdUtils.getBizId(info);
        isPaying = tradeManage.isPaying(bizID);
        Trade trade = null;
        if (isPaying) {
            // 获取bizID对应的trade，移除
            trade = tradeManage.getTradeByBizId(bizID);
            if (trade != null) {
                tradeManage.clearTrade(trade);
                return true;
            }
        } else {
            trade = tradeManage.getTradeByPid(callingId);
            if (trade != null) {
                tradeManage.clearTrade(trade);
                return true;
            }
        }
        return false;
    }

    private static void startPayEnvironment() {

        // Runs on the calling thread after the first message is posted, while dispatch continues
        // on the handler thread. It stops background tasks for the duration of the payment.
        GlobalContext.loadTid(GlobalContext.getContext());
        BackgroundTaskManager.getInstance().stopTask();
        StatisticsUtils.onPayStart();
    }

    private static void startBackgroundTasks(String noNull) {

        // start the task
        BackgroundTaskManager.getInstance().setUserId(noNull);
        // userId is the empty string if the flow threw before reading PayResult, and null if no
        // result set one.
        BackgroundTaskManager.getInstance().startTask("lbs");
        BackgroundTaskManager.getInstance().startTask("push");
    }

    public static String pay(String payInfo) {
        LogUtils.time(" PayEntrance  pay  start ");
        // The preset cancel result is returned when the flow throws, or when a switch finds no Msp
        // payer.
        String result = FormWindowData.getCallResult(UserAgentFactory.create().getMemoUserCancel(), "6001", "");
        int bizId = -1;
        String userId = "";
        // Starts as the raw payInfo, so the statistics call has a value even if AliyunSlot throws.
        String slot = payInfo;
        try {
            LogUtils.d(PayEntrance.class.getCanonicalName() + " pay " + payInfo);
            // If the Msp protocol is chosen but no Msp instance exists, pay falls through to the
            // mini flow.
            if (UserAgentFactory.create().getDefaultProtocol() == ReadMode.Msp) {
                MspPayer mspInstance = MspPayer.getMspInstance();
                if (mspInstance != null) {
                    result = mspInstance.pay(payInfo, null);
                    return result;
                }
            }

            TradeManager tradeManager = TradeManager.getInstance();
            // AliyunSlot
            slot = AliyunSlotUtils.AliyunSlot(payInfo);
            bizId = BizIdUtils.getBizId(slot);
            // On a binder thread this is the IPC caller's pid; otherwise it is this process's own
            // pid.
            int callingId = Binder.getCallingPid();

            // get the exist trace and clear it
            clearTradeByCaller(slot, callingId);

            PayResult payResult = new PayResult();
            Trade trade = new Trade(bizId, callingId, slot, payResult);

            // set the adapter
            ActivityAdapter adapter = new MiniActivityAdapter();
            // The trade is registered before the first message goes out, because
            // TradeMessageExecutor looks it up by bizId and dereferences it.
            trade.setAdapter(adapter);
            tradeManager.putTrade(trade);
            LogUtils.time(" PayEntrance  pay  send first request ");

            // the real action :send data
            MspMessage message = new MspMessage(bizId, 10,
                    1000,
                    slot);

            // Returns immediately. The message is routed on the handler thread to the type-10
            // dispatch queue.
            MessageDispatcher3.getInstance().distributeMessage(message);
            startPayEnvironment(); // 获取基本的信息和环境，如tid 等。

            // waiting for the result.
            synchronized (payResult) {
                try {
                    // The result is checked under the lock, so a result set and notified before
                    // this point does not block. Any notifyAll on payResult wakes the thread,
                    // including exits that set no result, in which case getResult is null.
                    if (payResult.getResult() == null) payResult.wait();
                } catch (InterruptedException e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }

            // switch full
            if (payResult.switchFull) {
                // switchFull is set by a what-1004 message without waking this thread, so it takes
                // effect only after a later exit.
                MspPayer mspInstance = MspPayer.getMspInstance();
                if (mspInstance != null)
                    result = mspInstance.pay(slot, payResult.initData);
            } else {
                result = payResult.getResult();
            }

            userId = payResult.userId;
        } catch (Throwable e) {
            // Every throwable is swallowed. result keeps whatever value it held, and the code
            // after the try still runs.
            ;
        } finally {
            // This also runs on the early Msp return inside the try.
            startBackgroundTasks(userId);
        }

        StatisticsUtils.UC_JJ_09(GlobalConstant.APPID, slot,
                AppEnvironment.getInstance().getTradeNo());
        GlobalContext.uploadLog();
        return result;
    }

    /**
     * 支付结果，同时用作等待结果的锁
     */
    public static class PayResult {

        /**
         * Built by TradeMessageExecutor for what 1004 and passed to the Msp payer when switchFull
         * is set.
         */
        private JsonObject initData;
        /**
         * Set before the trade's exit notifies, so the woken pay call can read it.
         */
        private String result;
        private boolean switchFull = false;
        private String userId;

        public JsonObject getInitData() {
            return initData;
        }

        public void setInitData(JsonObject extraInfo) {
            this.initData = extraInfo;
        }

        public void setSwitchFull(boolean switchFull) {
            this.switchFull = switchFull;
        }

        public String getResult() {
            return this.result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
