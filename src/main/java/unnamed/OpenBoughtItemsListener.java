/*
 * Click listener that routes to the order management page by sending a navigation request for
 * OrderManagerFragment.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.order.ui.OrderManagerFragment;
import com.taobao.apad.trade.ui.NewTradeFragment;

/**
 * 未支付订单过多时打开已买到的宝贝
 */
public class OpenBoughtItemsListener implements View.OnClickListener {
    final NewTradeFragment fragment;

    public OpenBoughtItemsListener(NewTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not used; every click issues the same navigation.
        XRouter.forwardPage(new NavigationRequest(OrderManagerFragment.class));
    }
}
