/*
 * Drives search, search results, the goods page and its SKU panel through Robolectric on a large
 * landscape tablet configuration, checking the text that views show and the JSON that the server
 * data holds. The static helpers chain together: searchBox starts the app and opens the search
 * page, search types a word and returns the results fragment, and openResult taps a result row by
 * its title prefix. withText, shown and chooseSecondProvince act on whatever page or dialog is
 * current, and clicks that load or navigate are followed by AppStart.settle before anything is
 * read. A sign-in can outlast a test, so two tests sign out first, and a test that changes shared
 * server data puts it back.
 */
package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.search.ui.SearchGoodsFirstPageSuccessListener;
import com.taobao.apad.view.SearchBox;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.framework.event.LogicEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.ChatFragment;
import unnamed.GoodsItemData;
import unnamed.KeywordCount;
import unnamed.SearchFragment;
import unnamed.SearchGoodsFragment;
import unnamed.SkuGoodsModel;
import unnamed.TreeNode;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class SearchGoodsShopTest {

    static String shown(View view) {
        // Each text is followed by a newline, as the expected bottom bar string "加入购物车\n立即购买\n"
        // shows, so checks such as "￥119.00\n(库存50件)" match neighbouring texts in view order.
        return AppStart.texts(view, new StringBuilder()).toString();
    }

    // the view that takes the tap on a shown text
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
        // so a longer label containing it also counts.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is used; if there is no match, get(0) throws and the test fails
        // there.
        View view = found.get(0);
        // Climbs from the text view to the nearest ancestor that has a click listener, so the tap
        // lands where the app handles it; the loop relies on some ancestor having one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    // the search page from the navigation bar
    static SearchBox searchBox() {
        AppStart.start();
        // openSearch is kept separate because tests that have just signed in call it directly,
        // without starting the app again.
        return openSearch();
    }

    static SearchBox openSearch() {
        MainActivity.getInstance().findViewById(R.id.navigation_search).performClick();
        AppStart.settle(2);
        // The box is looked up on the router's current page, so the search button must have made
        // the search page current by the time settle returns.
        return (SearchBox) XRouter.getCurrentPage().getView().findViewById(R.id.search_search_box);
    }

    // the results of a word searched from the search page
    static SearchGoodsFragment search(String word) {
        SearchBox box = searchBox();
        // The word must be typed before the tap, because an empty box is refused with a toast and
        // the page stays on the search page.
        box.searchInput.setText(word);
        box.findViewById(R.id.searchButton).performClick();
        AppStart.settle(4);
        // The cast fails with ClassCastException if the search did not navigate to the results
        // page.
        return (SearchGoodsFragment) XRouter.getCurrentPage();
    }

    static String title(SearchGoodsFragment result, int at) {
        // Reads from the results adapter rather than the grid's child views, so rows that are not
        // laid out still count; the position follows the adapter's current order, which the price
        // sort changes.
        return ((GoodsItemData) ((ItemDataObject) result.listDataLogic.getAdapter().getItem(at)).getData()).getTitle();
    }

    // the goods page of a result, its row tapped
    static View openResult(SearchGoodsFragment result, String title) {
        int at = 0;
        // No bound is checked, so the prefix must match some result; the first matching row wins,
        // as in "羊毛围巾" matching "羊毛围巾 加厚保暖".
        while (!title(result, at).startsWith(title)) {
            at++;
        }
        // With a null view, the position is passed as the id too, and the grid's item listener is
        // called as for a tapped row.
        result.gridView.performItemClick(null, at, at);
        AppStart.settle(4);
        return XRouter.getCurrentPage().getView();
    }

    // the SKU panel's area picker turned to its second province
    static void chooseSecondProvince(View panel) {
        panel.findViewById(R.id.send_area).performClick();
        AppStart.settle(3);
        // The area popup is held in a private field named popupWindow on the sku_titlearea view,
        // so it is read by reflection and this helper breaks if that field is renamed.
        PopupWindow areas = ReflectionHelpers.getField(panel.findViewById(R.id.sku_titlearea), "popupWindow");
        NumberPicker province = (NumberPicker) areas.getContentView().findViewWithTag("sheng");
        // NumberPicker.setValue does not notify the value-change listener, so the private
        // setValueInternal is called with notifyChange true, which changes the value the way a
        // user's scroll would.
        ReflectionHelpers.callInstanceMethod(province, "setValueInternal",
                ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, true));
        areas.dismiss();
        // After the popup closes and settles, callers expect "至 深圳市" where the panel showed "至
        // 杭州市".
        AppStart.settle(4);
    }

    @Test
    public void searchOpensGoodsAndItsSkus() {
        SearchBox box = searchBox();
        // an empty search is refused with a tip
        box.findViewById(R.id.searchButton).performClick();
        // The refusal is a toast read straight after the click, with no settle, and the router
        // stays on the search page.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(XRouter.getCurrentPage() instanceof SearchFragment);

        // typing shows the title words that hold it
        box.searchInput.setText("羊毛");
        AppStart.settle(2);
        // The suggestion list is the box's private suggestPopup field; typing "羊毛" is expected to
        // give three keywords, with "羊毛围巾" first.
        ListPopupWindow suggestions = ReflectionHelpers.getField(box, "suggestPopup");
        assertEquals(3, suggestions.getListView().getAdapter().getCount());
        assertEquals("羊毛围巾", ((KeywordCount) suggestions.getListView().getAdapter().getItem(0)).getKeyword());

        box.findViewById(R.id.searchButton).performClick();
        AppStart.settle(4);
        String shown = shown(XRouter.getCurrentPage().getView());
        assertTrue(shown, shown.contains("羊毛围巾 加厚保暖") && shown.contains("羊毛开衫 女款") && shown.contains("羊毛袜 三双装"));
        // "蓝牙耳机" has no "羊毛" in it, so its absence shows that the results are filtered by the
        // word.
        assertFalse(shown, shown.contains("蓝牙耳机"));

        // a category of the search narrows its results
        XRouter.getCurrentPage().getView().findViewById(R.id.category).performClick();
        AppStart.settle(3);
        ExpandableListView categories = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.category_select_listview);
        int group = 0;
        // Walks the groups in order until it finds "配饰"; there is no bound, so the category must
        // exist in the dialog's tree.
        while (!"配饰".equals(((TreeNode) categories.getExpandableListAdapter().getGroup(group)).getItemData().getName())) {
            group++;
        }
        // ExpandableListView.performItemClick takes a flat position that counts expanded children,
        // so the group's packed position is converted first.
        categories.performItemClick(null, categories.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        AppStart.settle(4);
        shown = shown(XRouter.getCurrentPage().getView());
        // Under "配饰" the scarf stays and the cardigan drops out, which shows the category narrowed
        // the earlier three results.
        assertTrue(shown, shown.contains("羊毛围巾 加厚保暖") && !shown.contains("羊毛开衫 女款"));

        // a tap on a result opens its goods page
        shown = shown(openResult((SearchGoodsFragment) XRouter.getCurrentPage(), "羊毛围巾"));
        assertTrue(shown, shown.contains("羊毛围巾 加厚保暖") && shown.contains("月售 356 件") && shown.contains("暖冬小铺"));

        // SKU choice: buying before one is chosen asks for it; each SKU shows its price and stock
        XRouter.getCurrentPage().getView().findViewById(R.id.select_sku).performClick();
        AppStart.settle(1);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The tap is made before any SKU is chosen, so the only effect is the toast checked next.
        panel.findViewById(R.id.buy_button).performClick();
        assertEquals("请选择产品属性", ShadowToast.getTextOfLatestToast());
        withText(panel, "灰色").performClick();
        AppStart.settle(1);
        // Choosing 灰色 shows that SKU's price and stock, ￥119.00 with 50 in stock; 红色 then switches
        // them to ￥129.00 and 30.
        assertTrue(shown(panel), shown(panel).contains("￥119.00\n(库存50件)"));
        withText(panel, "红色").performClick();
        AppStart.settle(1);
        assertTrue(shown(panel), shown(panel).contains("￥129.00\n(库存30件)"));
        // The panel is closed so the rate tab is tapped on the goods page underneath it.
        ShadowDialog.getLatestDialog().dismiss();

        // its rates, counted by kind
        XRouter.getCurrentPage().getView().findViewById(R.id.goods_rate_tab).performClick();
        AppStart.settle(3);
        shown = shown(XRouter.getCurrentPage().getView());
        // Counts of 1 good, 1 middling and 0 bad rates add up to the two rates whose texts
        // theRatesListHoldsEveryRate checks.
        assertTrue(shown, shown.contains("好评\n(1)\n中评\n(1)\n差评\n(0)") && shown.contains("有点扎脖子。"));

        // another delivery area from the SKU panel's picker: the page asks again and shows that area's postage
        XRouter.getCurrentPage().getView().findViewById(R.id.select_sku).performClick();
        AppStart.settle(1);
        panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shown(panel), shown(panel).contains("至 杭州市"));
        chooseSecondProvince(panel);
        assertTrue(shown(panel), shown(panel).contains("至 深圳市"));
        // The postage shows on the goods page, not the panel, so the current page's texts are
        // read; the new area gives "快递:10.00".
        shown = shown(XRouter.getCurrentPage().getView());
        assertTrue(shown, shown.contains("快递:10.00"));
    }

    @Test
    public void sortingByPriceOrdersTheResults() {
        SearchGoodsFragment result = search("羊毛");
        View price = result.getView().findViewById(R.id.ss_price_text);
        price.performClick();
        AppStart.settle(4);
        // The selected state marks price as the active sort.
        assertTrue(price.isSelected());
        // The three results sit at positions 0 to 2: the first tap puts the socks first and the
        // cardigan last, and the second tap reverses them.
        assertEquals("羊毛袜 三双装", title(result, 0));
        assertEquals("羊毛开衫 女款", title(result, 2));
        // a second tap turns the order
        price.performClick();
        AppStart.settle(4);
        assertEquals("羊毛开衫 女款", title(result, 0));
        assertEquals("羊毛袜 三双装", title(result, 2));
    }

    @Test
    public void signedInHistoryShowsTheUsersSearchesAndClears() {
        CartOrderTest.signIn();
        openSearch();
        View page = XRouter.getCurrentPage().getView();
        // While signed in, the history grid lists the user's earlier searches, expected to include
        // "龙井" and "蓝牙耳机".
        String shown = shown(page.findViewById(R.id.search_history_grid));
        assertTrue(shown, shown.contains("龙井") && shown.contains("蓝牙耳机"));

        // Tapping the history title clears the history; the message box reports "操作成功" and the
        // same grid's adapter is left with 0 items.
        page.findViewById(R.id.search_history_title).performClick();
        AppStart.settle(3);
        assertEquals("操作成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messagebox_msg)).getText().toString());
        assertEquals(0, ((GridView) page.findViewById(R.id.search_history_grid)).getAdapter().getCount());
    }

    @Test
    public void privateModeSwitchedWhileTheSearchPageIsOpenEmptiesItsHistory() {
        CartOrderTest.signIn();
        // The user's searches are kept here because switching private mode off clears them on the
        // server; they are put back after the switch for any later test that reads the history.
        JsonElement searches = CartOrderTest.user.get("searches");
        // private mode on in My Taobao: the search page then loads no history
        MainActivity.getInstance().findViewById(R.id.drawer_header).performClick();
        AppStart.settle(3);
        // In My Taobao, reached from the drawer header, this switch turns private mode on, so the
        // search page opened next loads no history.
        XRouter.getCurrentPage().getView().findViewById(R.id.switchButton).performClick();
        openSearch();
        // Keeps the search page's view so it can be checked after My Taobao has been opened over
        // it.
        View page = XRouter.getCurrentPage().getView();
        // switched off again with the search page behind: its history shows empty
        MainActivity.getInstance().findViewById(R.id.drawer_header).performClick();
        AppStart.settle(3);
        XRouter.getCurrentPage().getView().findViewById(R.id.switchButton).performClick();
        AppStart.settle(2);
        // JsonObject.add replaces the emptied "searches" value with the saved one.
        CartOrderTest.user.add("searches", searches); // the switch cleared the user's history on the server
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_history_empty).getVisibility());
        // The empty-history view shows and the clear title is hidden, even though the page was not
        // reopened.
        assertEquals(View.GONE, page.findViewById(R.id.search_history_title).getVisibility());
    }

    @Test
    public void theSkuPanelKeepsItsChoicesAndButtonsAtAnyQuantity() {
        CartOrderTest.signIn();
        CartOrderTest.goodsPage("羊毛", "羊毛围巾").findViewById(R.id.select_sku).performClick();
        AppStart.settle(1);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(panel, "灰色").performClick();
        // One tap on add raises the quantity from 1 to 2, which buyNums shows below.
        panel.findViewById(R.id.sku_select_add).performClick();
        AppStart.settle(1);
        // Changing the area reloads the panel, so this checks that the grey choice, its price and
        // stock, and both buttons survive it.
        chooseSecondProvince(panel);
        assertTrue(shown(panel), shown(panel).contains("至 深圳市") && shown(panel).contains("￥119.00\n(库存50件)"));
        // The colour value view is tagged as name:value, and its selected state shows that the
        // choice is kept.
        assertTrue(panel.findViewWithTag("颜色:灰色").isSelected());
        assertEquals("加入购物车\n立即购买\n", shown(panel.findViewById(R.id.sku_bottombar)));
        // The page's model is a private field named model, so it is read by reflection.
        SkuGoodsModel model = ReflectionHelpers.getField(XRouter.getCurrentPage(), "model");
        assertEquals(2, model.getSkuModel().buyNums);

        // opened again at that quantity the panel still shows both buttons, and the cart takes the 2
        ShadowDialog.getLatestDialog().dismiss();
        XRouter.getCurrentPage().getView().findViewById(R.id.select_sku).performClick();
        AppStart.settle(1);
        // The panel view found before the dismiss is used again, so these checks rely on the
        // reopened panel having that same view tree.
        assertEquals("加入购物车\n立即购买\n", shown(panel.findViewById(R.id.sku_bottombar)));
        panel.findViewById(R.id.cart_button).performClick();
        AppStart.settle(2);
        // the grey one was in the cart once
        String cart = CartOrderTest.user.getAsJsonArray("cart").toString();
        // The grey SKU 30012 had 1 in the cart, so adding 2 gives quantity 1 + 2 = 3.
        assertTrue(cart, cart.contains("\"skuId\":\"30012\",\"quantity\":3"));
    }

    @Test
    public void theGoodsPageShowsTheSellersScores() {
        View page = openResult(search("羊毛"), "羊毛围巾");
        // The seller's three scores are expected as 4.9, 4.8 and 4.8.
        assertEquals("4.9", ((TextView) page.findViewById(R.id.dscore)).getText().toString());
        assertEquals("4.8", ((TextView) page.findViewById(R.id.sscore)).getText().toString());
        assertEquals("4.8", ((TextView) page.findViewById(R.id.lscore)).getText().toString());
    }

    @Test
    public void theRatesListHoldsEveryRate() {
        View page = openResult(search("羊毛"), "羊毛围巾");
        page.findViewById(R.id.goods_rate_tab).performClick();
        AppStart.settle(3);
        String shown = shown(page.findViewById(R.id.vw_all_rate));
        // Both rate texts must be in the full list.
        assertTrue(shown, shown.contains("很暖和，颜色正。") && shown.contains("有点扎脖子。"));
    }

    @Test
    public void backFromAChatThatSigningInOpenedInItsWindowStaysOnTheGoodsPage() {
        MainActivity activity = AppStart.start();
        if (AuthBusiness.me().isLogin()) { // a sign-in of an earlier test of the class: signed out from the More menu
            activity.getNavigationBar().moreButton.performClick();
            activity.getNavigationBar().getDefaultMore().findViewById(R.id.more_logined).performClick();
            AppStart.settle(3);
        }
        SearchBox box = openSearch();
        box.searchInput.setText("龙井");
        box.findViewById(R.id.searchButton).performClick();
        AppStart.settle(4);
        // signed out, the goods page's chat button asks for a sign-in first; the chat then opens in the same window
        openResult((SearchGoodsFragment) XRouter.getCurrentPage(), "明前龙井").findViewById(R.id.extrawangwang).performClick();
        AppStart.settle(2);
        AppStart.signIn("tester", "secret");
        assertTrue(String.valueOf(XRouter.getCurrentPage()), XRouter.getCurrentPage() instanceof ChatFragment);
        // The chat is hosted in a DialogFragment, and its dialog is kept to check later whether it
        // is still showing.
        Dialog window = ((DialogFragment) XRouter.getCurrentPage().getParentFragment()).getDialog();

        // back goes back within the window; the next back closes it, on the goods page
        XRouter.back();
        AppStart.settle(1);
        // After the first back the window is still showing; the second back closes it and leaves
        // the goods page current.
        assertTrue(window.isShowing());
        XRouter.back();
        AppStart.settle(1);
        assertFalse(window.isShowing());
        assertTrue(String.valueOf(XRouter.getCurrentPage()), XRouter.getCurrentPage() instanceof GoodsFragment);
    }

    @Test
    public void aSearchHintWithoutWordsIsHandledToItsEnd() {
        JsonObject hint = new JsonObject();
        hint.addProperty("title", "您是不是要找：羊毛衫");
        // An empty words array gives a hint that has a title but no words to list.
        hint.add("words", new JsonArray());
        // The hint goes into the shared server data before the app starts so that the search reads
        // it; the finally block removes it, so later tests search without a hint even if this one
        // fails.
        AppStart.server().data.add("searchHint", hint);
        try {
            MainActivity activity = AppStart.start();
            if (AuthBusiness.me().isLogin()) { // signed out: the user's search history loads once, in the test that looks at it
                activity.getNavigationBar().moreButton.performClick();
                activity.getNavigationBar().getDefaultMore().findViewById(R.id.more_logined).performClick();
                AppStart.settle(3);
            }
            SearchGoodsFragment result = search("羊毛");
            // The hint button shows the word taken from the title.
            assertTrue(shown(SearchGoodsFragment.getHintButton(result)).contains("羊毛衫"));
            // the business swallows a listener's failure: its event handled once more runs to the end
            LogicEvent.FirstPageSuccessEvent event = new LogicEvent.FirstPageSuccessEvent();
            event.setLogic(result.listDataLogic);
            // Calling onHappen directly lets an exception from the listener reach the test, so the
            // test fails if the empty words list breaks it on a second run.
            new SearchGoodsFirstPageSuccessListener(result).onHappen(event);
            AppStart.settle(1);
        } finally {
            AppStart.server().data.remove("searchHint");
        }
    }
}
