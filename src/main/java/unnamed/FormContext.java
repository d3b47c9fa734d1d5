/*
 * Context for one payment's form flow. It keeps the business id and order info, parses the trade
 * number and source id out of the order info, and owns the stack of opened form windows.
 * Constructing one also pushes the trade number into the app environment. prev pops the current
 * window and, once the stack is empty, ends the trade as a user cancel; exit(String) hands a
 * result to the matching trade and wakes it.
 */
package unnamed;

import java.util.LinkedList;

/**
 * 一笔支付的窗体上下文：所属交易、订单信息与已打开窗体的数据栈
 */
public class FormContext {
    private final int bizId;
    private final String orderInfo;
    private final String tradeNo;
    private final String sourceId;
    private final FrameStack frameStack = new FrameStack();
    /**
     * Fixed at construction and never updated afterwards.
     */
    private final long lastRequestTime = System.currentTimeMillis();

    /**
     * 订单信息形如 trade_no="1"&partner="x"，交易号与来源取自其中
     */
    public FormContext(int bizId, String orderInfo) {
        this.bizId = bizId;
        this.orderInfo = orderInfo;
        this.tradeNo = getOrderValue("trade_no");
        this.sourceId = getOrderValue("source_id");
        AppEnvironment.getInstance().setTradeNo(tradeNo);
    }

    private String getOrderValue(String key) {
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                int index = pair.indexOf('=');
                // index > 0 skips pairs with no key; for trade_no="123" the quotes are removed,
                // giving 123, and a key that isn't present gives "".
                if (index > 0 && pair.substring(0, index).trim().equals(key)) {
                    return pair.substring(index + 1).replace("\"", "").trim();
                }
            }
        }
        return "";
    }

    public int getBizId() {
        return bizId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public FrameStack getFrameStack() {
        return frameStack;
    }

    /**
     * 以用户取消结束交易
     */
    public void exit() {
        exit(FormWindowData.getCallResult(UserAgentFactory.create().getMemoUserCancel(), "6001", ""));
    }

    /**
     * 把结果交给等待中的交易并唤醒它
     */
    public void exit(String result) {
        Trade trade = TradeManager.getInstance().getTradeByBizId(bizId);
        if (trade != null) {
            // The result is set before trade.exit so the woken trade can read it; an unknown bizId
            // is ignored.
            if (trade.getPayResult() != null) {
                trade.getPayResult().setResult(result);
            }
            trade.exit();
        }
    }

    /**
     * 退回上一个窗体，已是第一个窗体时结束交易
     */
    public void prev() {
        frameStack.popFrame();
        // Checked after the pop, so leaving the only open window ends the trade.
        if (frameStack.peekFrame() == null) {
            exit();
        }
    }

    /**
     * 已打开窗体的数据，栈顶为当前窗体
     */
    public static class FrameStack {
        private final LinkedList<FormWindowData> frames = new LinkedList<FormWindowData>();

        public synchronized void pushFrame(FormWindowData frame) {
            // addFirst and getFirst make the list head the top of the stack; pop and peek on an
            // empty stack return null.
            frames.addFirst(frame);
        }

        public synchronized FormWindowData popFrame() {
            return frames.isEmpty() ? null : frames.removeFirst();
        }

        public synchronized FormWindowData peekFrame() {
            return frames.isEmpty() ? null : frames.getFirst();
        }
    }
}
