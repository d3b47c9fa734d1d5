/*
 * End-to-end check, under Robolectric on a large landscape screen, of the signed-in account pages:
 * favourites, followed shops, footprints, coupons, and phone and data top-up. One test starts the
 * app, signs in and then runs the steps in a fixed order, because each step leaves state that the
 * next one uses: the page left open, orders already placed, items already removed. user is the
 * record of the first user in the test server's data, so asserts on it show what each action did
 * on the server side.
 */
package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.view.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class AccountPagesTest {

    private MainActivity activity;
    /**
     * Server-side record of the signed-in user; changes made through the UI are checked here.
     */
    private JsonObject user;

    // one app start a JVM (the router and account manager are process singletons): the jobs run in turn
    @Test
    public void favoritesFootprintsCouponsAndTopUp() {
        activity = AppStart.start();
        AppStart.signIn("tester", "secret");
        user = AppStart.server().data.getAsJsonArray("users").get(0).getAsJsonObject();

        favoriteGoodsListAndDelete();
        favoriteShopsAndTheirNews();
        followAShop();
        footprintsByCategory();
        couponWallet();
        mobileTopUp();
        aNumberOfTheWrongLengthIsNotLookedUp();
        dataTopUp();
    }

    // the page of that drawer entry
    private View open(String entry) {
        // Tapped through CartOrderTest's drawer helper; the router's current page is the one just
        // opened.
        CartOrderTest.tapDrawerEntry(entry);
        return XRouter.getCurrentPage().getView();
    }

    private static String texts(View view) {
        return AppStart.texts(view, new StringBuilder()).toString();
    }

    private void favoriteGoodsListAndDelete() {
        View screen = open("我的收藏");
        // The message argument prints the page text when the check fails.
        assertTrue(texts(screen), texts(screen).contains("明前龙井 250克") && texts(screen).contains("羊毛开衫 女款"));
        // the newest one's row opens its goods page; back returns to the list
        GridView grid = (GridView) screen.findViewById(R.id.favorite_goods_grid);
        // Row 0 is the newest favourite, and its goods page must show the same title.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppStart.settle(3);
        assertEquals(GoodsFragment.class, XRouter.getCurrentPage().getClass());
        assertTrue(texts(XRouter.getCurrentPage().getView()), texts(XRouter.getCurrentPage().getView()).contains("明前龙井 250克"));
        activity.onBackPressed();
        AppStart.settle(3);
        // edit mode: the newest one's delete mark, shown with a size a user can tap
        screen.findViewById(R.id.favorite_edit_button).performClick();
        AppStart.settle(1);
        View mark = screen.findViewById(R.id.fav_goods_delete);
        assertTrue(mark.isShown());
        // Width and height must be above zero, because isShown alone would also pass for a mark
        // laid out with no size.
        assertTrue(mark.getWidth() + "x" + mark.getHeight(), mark.getWidth() > 0 && mark.getHeight() > 0);
        mark.performClick();
        AppStart.settle(3);
        // Deleting removes id 3006 from the server record and its title from the list.
        assertFalse(user.get("favorites").toString().contains("3006"));
        assertFalse(texts(screen), texts(screen).contains("明前龙井 250克"));
    }

    // My Taobao's 收藏的店铺 row opens the shops tab
    private void favoriteShopsAndTheirNews() {
        // The whole activity window is taken, so it still covers the page that is opened below.
        View screen = activity.getWindow().getDecorView();
        activity.findViewById(R.id.drawer_header).performClick();
        AppStart.settle(3);
        SearchGoodsShopTest.withText(XRouter.getCurrentPage().getView(), "收藏的店铺").performClick();
        AppStart.settle(3);
        // The shops tab is recognised by the title text of the favourites drop-down in the
        // navigation bar.
        assertEquals("收藏的店铺", ((TextView) XRouter.getCurrentNavigationBar().findViewById(R.id.favorite_title_drop_down_text)).getText().toString());
        String page = texts(XRouter.getCurrentPage().getView());
        assertTrue(page, page.contains("数码之家旗舰店"));
        // the shop's new goods at the data's prices
        assertTrue(texts(screen), texts(screen).contains("￥199.00") && texts(screen).contains("￥28.50"));
        // The more button lists the shop's new goods in a dialog, which is read from the latest
        // dialog's window.
        screen.findViewById(R.id.favorites_shop_new_more).performClick();
        AppStart.settle(3);
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(window), texts(window).contains("￥199.00") && texts(window).contains("￥59.00"));
    }

    // the shop page's favourite item follows the shop, and again unfollows it
    private void followAShop() {
        // 茶香阁 from the search box switched to shops
        ShopPagesTest.searchShops("茶香").resultList.performItemClick(null, 0, 0);
        AppStart.settle(4);
        // The navigation bar's favour item toggles: the first click follows the shop and the
        // second unfollows it.
        View favor = activity.getNavigationBar().findItem(NavigationBar.NavigationItem.FAVOR);
        favor.performClick();
        AppStart.settle(2);
        // The quoted id match avoids hits on other numbers that merely contain 5003.
        assertTrue(user.get("favorites").toString(), user.get("favorites").toString().contains("\"id\":\"5003\""));
        favor.performClick();
        AppStart.settle(2);
        assertFalse(user.get("favorites").toString(), user.get("favorites").toString().contains("\"id\":\"5003\""));
    }

    private void footprintsByCategory() {
        View screen = open("历史记录");
        assertTrue(texts(screen), texts(screen).contains("羊毛围巾 加厚保暖"));
        // 只看促销: the promoted goods only
        screen.findViewById(R.id.promotion_checkbox).performClick();
        AppStart.settle(3);
        assertTrue(texts(screen), texts(screen).contains("只看促销") && texts(screen).contains("明前龙井 250克")
                && !texts(screen).contains("羊毛围巾 加厚保暖"));
        // The category button opens a popup; entry 2 keeps only the earphones and hides the tea.
        screen.findViewById(R.id.cate_button).performClick();
        AppStart.settle(1);
        ListView cats = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView);
        cats.performItemClick(null, 2, 2);
        AppStart.settle(3);
        assertTrue(texts(screen), texts(screen).contains("蓝牙耳机 降噪") && !texts(screen).contains("明前龙井 250克"));
        screen.findViewById(R.id.top_button).performClick();
        AppStart.settle(1);
        // The item delete removes one footprint, so two remain and 3004 is gone.
        screen.findViewById(R.id.btn_item_delete).performClick();
        AppStart.settle(3);
        assertEquals(2, user.getAsJsonArray("footprints").size());
        assertFalse(user.get("footprints").toString().contains("3004"));
    }

    // a coupon got on a shop page is kept with the user, as the shop's coupon APIs keep it
    private void couponWallet() {
        JsonArray got = new JsonArray();
        got.add("9002");
        // The coupon is written straight into the server record and not fetched from a shop page,
        // so the wallet only has to list it.
        user.add("coupons", got);
        View screen = open("我的卡券包");
        assertTrue(texts(screen), texts(screen).contains("数码之家旗舰店 满199减20"));
    }

    private void mobileTopUp() {
        View screen = open("充值");
        ((TextView) screen.findViewById(R.id.number_input)).setText("13812345678");
        AppStart.settle(3);
        assertTrue(texts(screen), texts(screen).contains("浙江移动"));
        ListView faces = (ListView) screen.findViewById(R.id.face_list);
        // The third face in the list, which the order records as face 30 priced at 29.90.
        faces.getChildAt(2).performClick();
        AppStart.settle(1);
        screen.findViewById(R.id.confirm_button).performClick();
        AppStart.settle(3);
        // The user's first top-up order, waiting for payment.
        JsonObject order = user.getAsJsonArray("topupOrders").get(0).getAsJsonObject();
        assertEquals("13812345678 30 29.90 WAIT_BUYER_PAY", order.get("account").getAsString() + " " + order.get("face").getAsString()
                + " " + order.get("price").getAsString() + " " + order.get("status").getAsString());
    }

    private void aNumberOfTheWrongLengthIsNotLookedUp() {
        // Still on the phone top-up page left by the previous step.
        View screen = XRouter.getCurrentPage().getView();
        ((TextView) screen.findViewById(R.id.number_input)).setText("138123456789");
        AppStart.settle(2);
        assertEquals(activity.getString(R.string.chongzhi_main_edittext_input_error),
                ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) screen.findViewById(R.id.number_input)).getText().toString());
    }

    private void dataTopUp() {
        // the mobile page's mode menu in the navigation bar, turned to flow
        ChongzhiMobileFragment.getCustomView((ChongzhiMobileFragment) XRouter.getCurrentPage()).performClick();
        // The popup's flow item switches the page to data top-up.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.flow_menu_item).performClick();
        AppStart.settle(3);
        View screen = XRouter.getCurrentPage().getView();
        ((TextView) screen.findViewById(R.id.my_number)).setText("13912345678");
        AppStart.settle(3);
        // the default face is priced at once
        assertTrue(texts(screen), texts(screen).contains("500M") && texts(screen).contains("￥5.00"));
        screen.findViewById(R.id.chongzhi_price_confirm).performClick();
        AppStart.settle(3);
        // Index 1, because this order comes after the phone order placed in mobileTopUp.
        JsonObject order = user.getAsJsonArray("topupOrders").get(1).getAsJsonObject();
        assertEquals("13912345678 100M WAIT_BUYER_PAY", order.get("account").getAsString() + " " + order.get("face").getAsString()
                + " " + order.get("status").getAsString());
    }
}
