/*
 * Close action for the order web dialog that goes back one page through the router when the dialog
 * closes.
 */
package unnamed;

import com.taobao.apad.trade.ui.NewTradeFragment;

/**
 * 下单后的支付页关闭时退出下单页
 */
public class OrderWebCloseListener implements OrderWebDialog.CloseAction {
    final NewTradeFragment fragment;

    public OrderWebCloseListener(NewTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void close() {
        XRouter.back();
    }
}
