/*
 * Acts on dispatch-queue messages by their what code. Starting an order wraps the order text in a
 * FormContext and sends it to the build queue. A switch notifies the trade queue, exits the window
 * and schedules a close message to itself. Close and error paths end the trade through endTrade,
 * which sends the trade's stored result to the trade queue, or a fallback built from result state
 * 6001 when none exists yet.
 */
package unnamed;

/**
 * 分发队列(10)的执行器：开始支付(1000)、切换到完整支付(1004)、支付界面关闭(1006)与出错(1014)
 */
public class DispatchMessageExecutor implements MessageExecutor {

    @Override
    public void execute(MspMessage message) {
        LogUtils.w(getClass().getSimpleName() + "  msg string " + message.toString());
        MessageDispatcher3 dispatcher = MessageDispatcher3.getInstance();
        // Looked up once per message; the 1004 and 1006 branches use it without a null check, so a
        // window manager must exist for their bizId.
        MiniWindowManager manager = WindowManagerCenter.getInstance().getWindowManager(message.bizId);
        switch (message.what) {
            // obj为订单信息，首次请求交给构建队列
            case 1000: {
                FormContext formContext = new FormContext(message.bizId, (String) message.obj);
                dispatcher.distributeMessage(new MspMessage(message.bizId, 11, 1001, formContext));
            }
                break;
            // 交易队列记下切换，界面关闭后交易结束，pay()转给完整支付
            case 1004: {
                dispatcher.distributeMessage(new MspMessage(message.bizId, 14, 1004, message.obj));
                manager.exit();
                // Delayed by 500 ms and sent back to this queue, so the 1006 branch ends the trade
                // half a second after the window exit.
                dispatcher.distributeMessage(new MspMessage(message.bizId, 10, 1006, null), 500);
            }
                break;
            case 1006:
                manager.exit();
                endTrade(message.bizId, 1006);
                break;
            // 有界面时以对话框提示，确定后退出；没有界面时直接结束交易
            case 1014:
                if (manager.host != null) {
                    manager.alertAppError((Throwable) message.obj);
                } else {
                    endTrade(message.bizId, 1015);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 交给交易队列结束交易；还没有结果时以用户取消结束
     */
    private void endTrade(int bizId, int what) {
        Trade trade = TradeManager.getInstance().getTradeByBizId(bizId);
        if (trade == null) {
            return;
        }
        String result = trade.getPayResult().getResult();
        if (result == null) {
            ResultStateUtil state = ResultStateUtil.getResultState(6001);
            result = H5ResultHolder.parseResult(state.getStatus(), state.getMemo(), "");
        }
        // The what code passed in is kept, so the trade queue sees 1006 after a normal close and
        // 1015 after an error with no host window.
        MessageDispatcher3.getInstance().distributeMessage(new MspMessage(bizId, 14, what, result));
    }
}
