package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.order.views.OrderSectionListItemView;
import com.taobao.apad.trade.ui.NewTradeFragment;
import com.taobao.apad.view.SearchBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AlipayHelper;
import unnamed.SearchGoodsFragment;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class PaymentTest {

    /**
     * findViewsWithText also matches views whose text merely contains the target, so the trimmed
     * text must equal it exactly.
     */
    private static View button(View view, String text) {
        ArrayList<View> found = new ArrayList<View>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View each : found) {
            if (((TextView) each).getText().toString().trim().equals(text)) {
                return each;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Taps a pay button: the payment window is started and answers, and the app is no longer paying; the order info it got. */
    private static String pay(View button) {
        // Cleared so the read below only sees a launch from this tap; with no launch it throws
        // NullPointerException.
        AppStart.launchedFor = null;
        button.performClick();
        AppStart.settle(3);
        // The answer from the payment window must end the app's paying state.
        assertFalse(AlipayHelper.isPaying());
        return AppStart.launchedFor.getStringExtra("order_info");
    }

    // One app start a JVM: the jobs run in turn.
    @Test
    public void paymentsEndUnpaid() {
        CartOrderTest.signIn();
        MainActivity activity = CartOrderTest.activity;
        JsonArray orders = CartOrderTest.user.getAsJsonArray("orders");

        // a goods found by search, bought now: the window answers unpaid, the app leaves the order form, the order waits
        activity.findViewById(R.id.navigation_search).performClick();
        AppStart.settle(2);
        SearchBox box = (SearchBox) XRouter.getCurrentPage().getView().findViewById(R.id.search_search_box);
        box.searchInput.setText("龙井");
        box.findViewById(R.id.searchButton).performClick();
        AppStart.settle(4);
        ((SearchGoodsFragment) XRouter.getCurrentPage()).gridView.performItemClick(null, 0, 0);
        AppStart.settle(4);
        XRouter.getCurrentPage().getView().findViewById(R.id.goods_buy_now).performClick();
        AppStart.settle(3);
        assertTrue(XRouter.getCurrentPage() instanceof NewTradeFragment);
        String info = pay(activity.findViewById(R.id.submit_order_button));
        // The new order is the last one in the list.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        String orderId = order.get("orderId").getAsString();
        assertTrue(info, info.contains(orderId));
        assertEquals("WAIT_BUYER_PAY", order.get("status").getAsString());
        assertFalse(XRouter.getCurrentPage() instanceof NewTradeFragment);

        // paying it again from my orders reaches the window again
        activity.findViewById(R.id.drawer_header).performClick();
        AppStart.settle(3);
        ListView list = (ListView) XRouter.getCurrentPage().getView().findViewById(R.id.listView);
        View entry = button(list, "我的订单");
        // Climbs to the list's direct child, the entry row, so the click lands on the whole row.
        while (entry.getParent() != list) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        AppStart.settle(3);
        View row = CartOrderTest.holding(activity.getWindow().getDecorView(), OrderSectionListItemView.class, "明前龙井");
        assertTrue(pay(button(row, "付款")).contains(orderId));
        assertEquals("WAIT_BUYER_PAY", order.get("status").getAsString());

        // a mobile top-up's 立即充值 (the drawer's 充值): the window answers and the top-up order stays unpaid
        ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu_list);
        // Rows are built fresh from the adapter; every entry whose whole text is "充值" is clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if (AppStart.texts(item, new StringBuilder()).toString().trim().equals("充值")) {
                menu.performItemClick(item, i, menu.getAdapter().getItemId(i));
            }
        }
        AppStart.settle(3);
        View screen = XRouter.getCurrentPage().getView();
        ((TextView) screen.findViewById(R.id.number_input)).setText("13812345678");
        AppStart.settle(3);
        ((ListView) screen.findViewById(R.id.face_list)).getChildAt(2).performClick();
        AppStart.settle(1);
        info = pay(button(screen, "立即充值"));
        JsonObject topup = CartOrderTest.user.getAsJsonArray("topupOrders").get(0).getAsJsonObject();
        // The order info names the top-up's pay order in quotes, as trade_no="…".
        assertTrue(info, info.contains("trade_no=\"" + topup.get("payOrderId").getAsString() + "\""));
        assertEquals("WAIT_BUYER_PAY", topup.get("status").getAsString());
    }
}
