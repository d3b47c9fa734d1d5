/*
 * Robolectric tests drive the cart flow of the app on a landscape xlarge screen and check the
 * results both on screen and in the JSON data of the server that AppStart provides. signIn starts
 * the app and finds the tester's user object, whose cart, coupons, favorites and orders arrays
 * show what the app's requests changed. cartJobs runs its steps in a fixed order on one start, and
 * each step relies on the cart left by the one before: which goods are in it, which are checked,
 * and in what quantity. Helpers find views by class and shown text, click them, then call
 * AppStart.settle before asserting.
 */
package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.cart.view.CartGoodsView;
import com.taobao.apad.cart.view.CartShopView;
import com.taobao.apad.view.SearchBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.NavItem2;
import unnamed.SearchGoodsFragment;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class CartOrderTest {

    /**
     * Shared between the tests of the class and between the steps of cartJobs; set by signIn.
     */
    static MainActivity activity;
    /**
     * The tester's entry in the server's users array; the quantity and list checks read it live,
     * so they see what the app's requests changed.
     */
    static JsonObject user;

    // signed in through the login window as the data file's user "tester"
    static void signIn() {
        activity = AppStart.start();
        if (!AuthBusiness.me().isLogin()) { // a sign-in of an earlier test of the class stays
            AppStart.signIn("tester", "secret");
        }
        // The scan does not stop at a match, so if several users were named tester the last one
        // would be kept.
        for (JsonElement each : AppStart.server().data.getAsJsonArray("users")) {
            if ("tester".equals(each.getAsJsonObject().get("nick").getAsString())) {
                user = each.getAsJsonObject();
            }
        }
    }

    /** The goods page of the first result whose title starts so, found from the navigation bar's search. */
    static View goodsPage(String word, String title) {
        SearchBox box = SearchGoodsShopTest.openSearch();
        box.searchInput.setText(word);
        box.findViewById(R.id.searchButton).performClick();
        // Waits for the results before picking one from the current page, which must be a
        // SearchGoodsFragment or the cast fails.
        AppStart.settle(4);
        return SearchGoodsShopTest.openResult((SearchGoodsFragment) XRouter.getCurrentPage(), title);
    }

    /** Taps the drawer's row of that name (the drawer's list: each group's rows under it). */
    public static void tapDrawerEntry(String name) {
        ExpandableListView menu = MainActivity.getInstance().findViewById(R.id.menu_list);
        ExpandableListAdapter rows = menu.getExpandableListAdapter();
        for (int group = 0; group < rows.getGroupCount(); group++) {
            for (int child = 0; child < rows.getChildrenCount(group); child++) {
                if (name.equals(((NavItem2) rows.getChild(group, child)).getName())) {
                    // The child's packed position is mapped to a flat list position, and the row
                    // view is taken relative to the first visible row, so the entry must be on
                    // screen for getChildAt to return its view.
                    int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                    menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position,
                            rows.getChildId(group, child));
                    AppStart.settle(3);
                    return;
                }
            }
        }
        // Reached only when no group holds a row of that name.
        throw new AssertionError("no drawer entry " + name);
    }

    static String screen() {
        // Gathers the texts under the whole window into one string for the contains and matches
        // checks.
        return AppStart.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /** The view of the given class that shows the text. */
    static <T extends View> T holding(View view, Class<T> type, String text) {
        // Depth-first with the parent tested before its children, so the outermost view of the
        // type whose texts contain the text is returned; null when none does.
        if (type.isInstance(view) && AppStart.texts(view, new StringBuilder()).toString().contains(text)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = holding(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String title, int id) {
        // The id is looked up inside the matched goods row, so the same button id in other rows is
        // not clicked.
        holding(activity.getWindow().getDecorView(), CartGoodsView.class, title).findViewById(id).performClick();
        AppStart.settle(2);
    }

    private int quantityInCart(String itemId) {
        // Reads the server's cart, not the screen; an item absent from it counts as 0, which the
        // delete checks rely on.
        for (JsonElement entry : user.getAsJsonArray("cart")) {
            if (itemId.equals(entry.getAsJsonObject().get("itemId").getAsString())) {
                return entry.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return 0;
    }

    // The app's router and account keep the first activity of the JVM, so the jobs run in turn on one start.
    @Test
    public void cartJobs() {
        signIn();
        addsFromTheGoodsPage();
        // Opens the cart page, which the following steps read from the screen.
        tapDrawerEntry("购物车");
        listsGoodsByShopWithTheTotalOfTheChecked();
        takesAShopsCoupon();
        checkingSumsTheCheckedGoods();
        checkAllAndAShopCheckTheirGoods();
        changesTheQuantityUpToTheStock();
        deletesAndMovesToFavourites();
        ordersTheCheckedGoods();
        buysNowAndNeedsAnAddress();
    }

    private void addsFromTheGoodsPage() {
        goodsPage("开衫", "羊毛开衫").findViewById(R.id.goods_add_cart).performClick();
        AppStart.settle(1);
        // The SKU panel is the latest dialog; the first view in it showing L is taken as the size,
        // then sku_select_add is clicked before confirming, and the new entry is expected with
        // quantity 2.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> sizes = new ArrayList<View>();
        panel.findViewsWithText(sizes, "L", View.FIND_VIEWS_WITH_TEXT);
        sizes.get(0).performClick();
        panel.findViewById(R.id.sku_select_add).performClick();
        panel.findViewById(R.id.sheet_button_confirm).performClick();
        AppStart.settle(2);
        // The new entry is expected at index 3, after the three entries already in the tester's
        // cart.
        JsonObject added = (JsonObject) user.getAsJsonArray("cart").get(3);
        assertEquals("3002 30022 2", added.get("itemId").getAsString() + " " + added.get("skuId").getAsString() + " " + added.get("quantity"));
    }

    private void listsGoodsByShopWithTheTotalOfTheChecked() {
        String shown = screen();
        // With (?s), .* crosses line breaks, so the regex checks the order on the page: each shop
        // followed by its goods and their SKU text.
        assertTrue(shown, shown.matches("(?s).*暖冬小铺.*羊毛围巾.*颜色:灰色.*羊毛袜.*羊毛开衫.*尺码:L.*数码之家.*快充充电器.*"));
        // 119.00 + 2 x 39.90
        assertTrue(shown, shown.contains("198.80元") && shown.contains("结算(2)"));
    }

    private void takesAShopsCoupon() {
        // The coupon button is taken from the shop row showing that shop's name.
        holding(activity.getWindow().getDecorView(), CartShopView.class, "暖冬小铺").findViewById(R.id.shop_coupon).performClick();
        AppStart.settle(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View coupons = dialog.getWindow().getDecorView();
        assertTrue(AppStart.texts(coupons, new StringBuilder()).toString().contains("满99减10"));
        coupons.findViewById(R.id.cart_shop_coupon_item_take).performClick();
        AppStart.settle(2);
        assertTrue(user.getAsJsonArray("coupons").toString().contains("9001"));
        // The take button stays in the dialog, and its text changes once the coupon is in the
        // user's coupons.
        assertEquals("已领取", ((TextView) coupons.findViewById(R.id.cart_shop_coupon_item_take)).getText().toString());
        dialog.cancel();
    }

    private void checkingSumsTheCheckedGoods() {
        // 198.80 + 2 x 299.00
        click("羊毛开衫", R.id.checkBox);
        assertTrue(screen().contains("796.80元") && screen().contains("结算(3)"));
        // Unchecking brings back the previous total, so the step leaves the cart as it found it.
        click("羊毛开衫", R.id.checkBox);
        assertTrue(screen().contains("198.80元") && screen().contains("结算(2)"));
    }

    private void checkAllAndAShopCheckTheirGoods() {
        // 198.80 + 2 x 299.00 + 4 x 59.00
        activity.findViewById(R.id.cart_head_cell_selectbutton).performClick();
        AppStart.settle(2);
        assertTrue(screen(), screen().contains("1032.80元") && screen().contains("结算(4)"));
        // A second tap unchecks every goods, giving a zero total.
        activity.findViewById(R.id.cart_head_cell_selectbutton).performClick();
        AppStart.settle(2);
        assertTrue(screen(), screen().contains("0.00元") && screen().contains("结算(0)"));
        // The shop checkbox checks that shop's three lines only, 796.80 as in the step before;
        // unchecking the cardigan then brings back the two checked lines.
        holding(activity.getWindow().getDecorView(), CartShopView.class, "暖冬小铺").findViewById(R.id.select_shop).performClick();
        AppStart.settle(2);
        assertTrue(screen(), screen().contains("796.80元") && screen().contains("结算(3)"));
        click("羊毛开衫", R.id.checkBox);
        assertTrue(screen(), screen().contains("198.80元") && screen().contains("结算(2)"));
    }

    private boolean ticked(String title) {
        return ((CompoundButton) holding(activity.getWindow().getDecorView(), CartGoodsView.class, title).findViewById(R.id.checkBox)).isChecked();
    }

    private void changesTheQuantityUpToTheStock() {
        // the goods stays checked, so the next change keeps it in the total
        click("羊毛袜", R.id.add);
        assertEquals(3, quantityInCart("3003"));
        // 238.70 is 119.00 plus 3 x 39.90.
        assertTrue(ticked("羊毛袜") && screen().contains("238.70元"));
        click("羊毛袜", R.id.cut);
        assertEquals(2, quantityInCart("3003"));
        assertTrue(ticked("羊毛袜") && screen().contains("198.80元"));

        // the charger has 5 in stock: 4 -> 5, then no more
        click("快充充电器", R.id.add);
        assertEquals(5, quantityInCart("3005"));
        // An add past the stock leaves the server quantity at 5 and shows a toast instead.
        click("快充充电器", R.id.add);
        assertEquals(5, quantityInCart("3005"));
        assertTrue(AppStart.texts(ShadowToast.getLatestToast().getView(), new StringBuilder()).toString().contains("不能购买更多"));
    }

    private void deletesAndMovesToFavourites() {
        // a row's move and delete take the checked goods of its shop: the other shop's goods keep their ticks
        click("快充充电器", R.id.favor);
        assertTrue(screen(), ticked("羊毛围巾") && ticked("羊毛袜") && screen().contains("198.80元") && screen().contains("结算(2)"));
        // With the socks unchecked, the scarf is the only checked goods left, and only it leaves
        // the cart.
        click("羊毛袜", R.id.checkBox);
        click("羊毛围巾", R.id.delete);
        // Delete asks for confirmation first; the cart is checked only after OK and settling.
        ShadowDialog.getLatestDialog().findViewById(R.id.messagebox_ok).performClick();
        AppStart.settle(2);

        assertEquals(0, quantityInCart("3001"));
        assertEquals(0, quantityInCart("3005"));
        // The favorite is matched as raw JSON text, so it depends on id and type being the first
        // two fields, in that order.
        assertTrue(user.getAsJsonArray("favorites").toString().contains("{\"id\":\"3005\",\"type\":\"1\""));
        String shown = screen();
        assertTrue(shown, shown.contains("羊毛袜") && !shown.contains("羊毛围巾") && !shown.contains("快充充电器"));
    }

    private void ordersTheCheckedGoods() {
        // Checks the socks again, unchecked in the step before, so they are the only goods
        // ordered.
        click("羊毛袜", R.id.checkBox);
        activity.findViewById(R.id.footer_go_to_pay).performClick();
        AppStart.settle(3);
        String form = screen();
        // 79.80 is 2 x 39.90; the address line comes from the tester's data.
        assertTrue(form, form.matches("(?s).*张三 13800000000 浙江省杭州市西湖区文三路100号.*暖冬小铺.*羊毛袜.*79.80.*"));

        // delivery by EMS: the form is adjusted and its total takes the fee
        SearchGoodsShopTest.withText(activity.getWindow().getDecorView(), "快递 免邮").performClick();
        AppStart.settle(1);
        // The delivery choices are searched in the newest view added to the window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        SearchGoodsShopTest.withText(windows.get(windows.size() - 1), "EMS 20.00元").performClick();
        AppStart.settle(3);
        // 99.80 is 79.80 plus the 20.00 EMS fee.
        assertTrue(screen(), screen().contains("99.80"));

        activity.findViewById(R.id.submit_order_button).performClick();
        AppStart.settle(3);
        JsonArray orders = user.getAsJsonArray("orders");
        // The last order in the array is the one just submitted.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("20.00", order.get("postFee").getAsString());
        // payment answers unpaid: the order waits for it
        assertEquals("WAIT_BUYER_PAY", order.get("status").getAsString());
        assertEquals("3003", order.getAsJsonArray("items").get(0).getAsJsonObject().get("itemId").getAsString());
        // Ordered goods leave the cart.
        assertEquals(0, quantityInCart("3003"));
    }

    private void buysNowAndNeedsAnAddress() {
        goodsPage("耳机", "蓝牙耳机").findViewById(R.id.goods_buy_now).performClick();
        AppStart.settle(1);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> colours = new ArrayList<View>();
        panel.findViewsWithText(colours, "白色", View.FIND_VIEWS_WITH_TEXT);
        colours.get(0).performClick();
        panel.findViewById(R.id.sku_select_add).performClick();
        panel.findViewById(R.id.sheet_button_confirm).performClick();
        AppStart.settle(3);
        String form = screen();
        // 2 x 209.00, sent from Shenzhen to Hangzhou: the earphones' postage
        assertTrue(form, form.matches("(?s).*张三.*数码之家.*蓝牙耳机.*快递 12.00元.*430.00.*"));
        activity.findViewById(R.id.submit_order_button).performClick();
        AppStart.settle(3);
        JsonArray orders = user.getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        // The quantity of 2 comes from sku_select_add, as with the cardigan.
        assertEquals("30042 2 WAIT_BUYER_PAY 12.00", item.get("skuId").getAsString() + " " + item.get("quantity") + " "
                + order.get("status").getAsString() + " " + order.get("postFee").getAsString());

        // with no address the form asks for one (the tea has no SKU: buy now goes straight to the form)
        user.add("addresses", new JsonArray());
        goodsPage("龙井", "明前龙井").findViewById(R.id.goods_buy_now).performClick();
        AppStart.settle(3);
        assertTrue(screen().contains("您还没有收货地址，请先添加"));
        assertEquals(orders.size(), user.getAsJsonArray("orders").size());
    }

    @Test
    public void headDeleteTakesTheCheckedGoods() {
        signIn();
        // Kept to put back in finally, so the shared user object does not carry this cart into
        // other tests.
        JsonArray kept = user.getAsJsonArray("cart");
        // a cart of the checked scarf and the unchecked charger
        JsonArray cart = new JsonArray();
        JsonObject scarf = new JsonObject();
        scarf.addProperty("itemId", "3001");
        scarf.addProperty("skuId", "30012");
        scarf.addProperty("quantity", 1);
        scarf.addProperty("checked", true);
        cart.add(scarf);
        JsonObject charger = new JsonObject();
        charger.addProperty("itemId", "3005");
        // The charger has no checked property, so it starts unchecked.
        charger.addProperty("quantity", 4);
        cart.add(charger);
        // The server data is replaced before the cart page opens, so the page loads this cart.
        user.add("cart", cart);
        try {
            tapDrawerEntry("购物车");
            // the head's delete asks first, then takes the checked goods only
            View page = XRouter.getCurrentPage().getView();
            page.findViewById(R.id.cart_delete_btn).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals(page.getContext().getString(R.string.cart_delete_confirm),
                    ((TextView) confirm.findViewById(R.id.messagebox_msg)).getText().toString());
            confirm.findViewById(R.id.messagebox_ok).performClick();
            AppStart.settle(2);
            assertEquals(0, quantityInCart("3001"));
            // The unchecked charger keeps its quantity of 4.
            assertEquals(4, quantityInCart("3005"));
            String shown = AppStart.texts(page, new StringBuilder()).toString();
            assertTrue(shown, !shown.contains("羊毛围巾") && shown.contains("快充充电器"));
        } finally {
            user.add("cart", kept);
        }
    }
}
