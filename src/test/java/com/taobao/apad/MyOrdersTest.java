package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import com.google.gson.JsonObject;
import com.taobao.apad.order.views.OrderManagerTitleArea;
import com.taobao.apad.order.views.OrderSectionListItemView;

import org.junit.Test;
import unnamed.XRouter;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class MyOrdersTest {

    /**
     * Reads the orders in CartOrderTest.user; the checks below expect the app's actions to show up
     * there. Returns null for an order that is gone, which the delete check relies on.
     */
    private static JsonObject order(String orderId) {
        for (com.google.gson.JsonElement each : CartOrderTest.user.getAsJsonArray("orders")) {
            if (orderId.equals(each.getAsJsonObject().get("orderId").getAsString())) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** Clicks the shown button or text that reads the text. */
    private static void click(String text) {
        // A text not on screen leaves reading() with null, so the click throws
        // NullPointerException.
        reading(CartOrderTest.activity.getWindow().getDecorView(), text).performClick();
        AppStart.settle(2);
    }

    /**
     * Depth-first, first match in child order. The trimmed text must equal the whole target, so
     * "评价" does not find "追加评价".
     */
    private static View reading(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = reading(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks a status from the title's menu: 0 all, 1 to pay, 2 to send, 3 to receive, 4 to rate. */
    private static void status(int position) {
        CartOrderTest.holding(CartOrderTest.activity.getWindow().getDecorView(), OrderManagerTitleArea.class, "").performClick();
        // The status menu opens in its own window, the last one added to the window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(CartOrderTest.activity.getWindowManager())).getViews();
        ListView list = (ListView) windows.get(windows.size() - 1).findViewById(R.id.id_order_choiceview_list);
        // Clicks a freshly built row instead of an item click on the list, so the pick rests on
        // the row's own click handling.
        list.getAdapter().getView(position, null, list).performClick();
        AppStart.settle(2);
    }

    /**
     * Gives every RatingBar in the tree five stars.
     */
    private static void rateAll(View view) {
        if (view instanceof RatingBar) {
            ((RatingBar) view).setRating(5);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rateAll(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void orderJobs() {
        CartOrderTest.signIn();
        CartOrderTest.tapDrawerEntry("已买到的宝贝");
        String all = CartOrderTest.screen();
        // The regex also fixes the order: unpaid, then paid, then shipped.
        assertTrue(all, all.matches("(?s).*等待买家付款.*羊毛开衫.*买家已付款.*羊毛袜.*卖家已发货.*蓝牙耳机.*"));

        // to pay: paying goes to the payment service, which answers unpaid; then cancel
        status(1);
        String toPay = CartOrderTest.screen();
        assertTrue(toPay, toPay.contains("羊毛开衫") && !toPay.contains("蓝牙耳机"));
        click("付款");
        // Paying returns unpaid, so the order is still waiting for payment.
        assertEquals("WAIT_BUYER_PAY", order("20003").get("status").getAsString());
        click("取消订单");
        // The first cancel reason closes the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reason_1).performClick();
        AppStart.settle(2);
        assertEquals("TRADE_CLOSED", order("20003").get("status").getAsString());

        // to send: remind the seller
        status(2);
        click("提醒发货");
        assertTrue(order("20004").get("reminded").getAsBoolean());

        // to receive: extend the time once
        status(3);
        click("延长收货");
        assertTrue(order("20001").get("delayed").getAsBoolean());

        // the parcel's trace
        click("查看物流");
        String trace = CartOrderTest.screen();
        assertTrue(trace, trace.matches("(?s).*顺丰速运.*SF1000000001.*到达杭州转运中心.*"));
        XRouter.back();
        AppStart.settle(2);

        // an order's detail
        status(0);
        CartOrderTest.holding(CartOrderTest.activity.getWindow().getDecorView(), OrderSectionListItemView.class, "蓝牙耳机")
                .findViewById(R.id.ly_order_detail).performClick();
        AppStart.settle(3);
        String detail = AppStart.texts(XRouter.getCurrentPage().getView(), new StringBuilder()).toString();
        assertTrue(detail, detail.matches("(?s).*卖家已发货.*蓝牙耳机.*20001.*张三.*文三路100号.*数码之家.*"));
        assertEquals(View.GONE, XRouter.getCurrentPage().getView().findViewById(R.id.loadpage_orderdetail_content).getVisibility());
        XRouter.back();
        AppStart.settle(2);

        // to rate: the finished order
        status(4);
        click("评价");
        AppStart.settle(2);
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppStart.texts(window, new StringBuilder()).toString().contains("明前龙井"));
        // a bad rate asks for its text
        window.findViewById(R.id.rate_option_three).performClick();
        rateAll(window.findViewById(R.id.rate_score_view));
        window.findViewById(R.id.submitBtn).performClick();
        AppStart.settle(2);
        assertTrue(AppStart.texts(ShadowToast.getLatestToast().getView(), new StringBuilder()).toString().contains("中差评请填写评价内容"));
        // No rate is kept until the text is given.
        assertEquals(null, order("20002").get("rate"));
        ((TextView) window.findViewById(R.id.rate_subitem_feedback)).setText("茶香浓郁");
        window.findViewById(R.id.submitBtn).performClick();
        AppStart.settle(2);
        JsonObject rate = order("20002").getAsJsonObject("rate");
        assertTrue(String.valueOf(rate), rate.toString().contains("茶香浓郁"));
        assertEquals(-1, rate.getAsJsonArray("sub").get(0).getAsJsonObject().get("rateResult").getAsInt());

        // the rated order stays to rate until a rate is appended
        status(4);
        click("追加评价");
        View append = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) append.findViewById(R.id.reply_content)).setText("泡了一周，回甘很好");
        append.findViewById(R.id.submit).performClick();
        // Taken before settling so the loading dialog's dismissal can be checked afterwards.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppStart.settle(2);
        // The rate object fetched earlier must now hold the appended text, so the append changes
        // that same object.
        assertTrue(String.valueOf(rate), rate.toString().contains("泡了一周，回甘很好"));
        assertTrue(!loading.isShowing() && AppStart.texts(ShadowToast.getLatestToast().getView(), new StringBuilder()).toString().contains("追加评论成功"));

        // a virtual goods' order, left to rate, shows its card codes
        status(4);
        click("查看卡密");
        String cards = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(cards, cards.contains("卡号：GC3020261110") && cards.contains("密码：7315-2846-0957"));
        // Closing the card dialog lets the following clicks reach the window.
        ShadowDialog.getLatestDialog().cancel();

        // closed orders are deleted in the manage mode
        status(0);
        click("管理");
        click("删除订单");
        // 20003 is the order cancelled above, the closed one.
        assertEquals(null, order("20003"));
    }
}
