package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.activity.LaunchAct;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.cart.ui.CartFragment;
import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;
import com.taobao.apad.coupon.ui.CouponFragment;
import com.taobao.apad.favorite.ui.FavoriteMainFragment;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.mytao.ui.MyTaoFragment;
import com.taobao.apad.order.ui.OrderManagerFragment;
import com.taobao.apad.settings.ui.SettingsFragment;
import com.taobao.apad.view.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConversationFragment;
import unnamed.HistoryFragment;
import unnamed.SearchFragment;
import unnamed.TaoAccount;
import unnamed.XRouter;

// One app start a JVM (the router and the account manager are process singletons): the jobs run in turn.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginAndHomeTest {

    @Test
    public void homeThenSignInThenSignedInPagesThenLogout() {
        // the home page shows the data's sections
        MainActivity activity = AppStart.start();
        String screen = AppStart.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(screen, screen.contains("冬季暖心"));
        assertTrue(screen, screen.contains("羊毛围巾 加厚保暖"));
        // and the goods picture fetched from the stand-in
        assertNotNull(((ImageView) activity.findViewById(R.id.section_image)).getDrawable());

        // scrolled to its end and back, the banner still has its pages; a banner and a goods cell
        // open their goods pages by the link rules, not a web page (the first banner, a.m.taobao.com/i3001.htm)
        ListView list = activity.findViewById(R.id.listView);
        list.setSelection(list.getCount() - 1);
        AppStart.settle(1);
        list.setSelection(0);
        AppStart.settle(1);
        View banner = activity.findViewById(R.id.auto_gallery_item_icon);
        assertNotNull("the banner's pages", banner);
        ((View) banner.getParent()).performClick();
        AppStart.settle(3);
        assertGoodsPage("3001");
        SearchGoodsShopTest.withText(activity.getWindow().getDecorView(), "羊毛开衫 女款").performClick();
        AppStart.settle(3);
        assertGoodsPage("3002");

        // an empty password gets the app's own message
        AppStart.signIn("tester", "");
        assertFalse(AuthBusiness.me().isLogin());
        assertTrue(dialogTexts().contains(activity.getString(R.string.password_empty_info)));

        // sign-in from the login window
        AppStart.signIn("tester", "secret");
        assertTrue(AuthBusiness.me().isLogin());
        TaoAccount account = AuthBusiness.me().getTaoAccount();
        assertEquals("1001", account.userId);
        assertEquals("tester", AppStart.server().sessions.get(account.sid).get("nick").getAsString());

        // the drawer's header now opens My Taobao, which shows the session's user
        activity.findViewById(R.id.drawer_header).performClick();
        AppStart.settle(3);
        assertTrue(XRouter.getCurrentPage() instanceof MyTaoFragment);
        TextView nick = XRouter.getCurrentPage().getView().findViewById(R.id.nick_text);
        assertEquals("tester", nick.getText().toString());
        // and its 收藏的宝贝 row opens the favourites page
        SearchGoodsShopTest.withText(XRouter.getCurrentPage().getView(), "收藏的宝贝").performClick();
        AppStart.settle(3);
        assertTrue(String.valueOf(XRouter.getCurrentPage()), XRouter.getCurrentPage() instanceof FavoriteMainFragment);

        // each drawer entry of a page of the app opens that page (发现好店, 查看物流, 天猫, 聚划算, 类目 stay web pages)
        Object[][] entries = {{"搜索", SearchFragment.class}, {"购物车", CartFragment.class},
                {"已买到的宝贝", OrderManagerFragment.class}, {"我的收藏", FavoriteMainFragment.class},
                {"历史记录", HistoryFragment.class}, {"我的卡券包", CouponFragment.class},
                {"充值", ChongzhiMobileFragment.class}, {"首页", HomeFragment.class}, {"阿里旺旺", ConversationFragment.class}};
        for (Object[] entry : entries) {
            CartOrderTest.tapDrawerEntry((String) entry[0]);
            assertTrue(entry[0] + ": " + XRouter.getCurrentPage(), ((Class<?>) entry[1]).isInstance(XRouter.getCurrentPage()));
        }

        // the More popup's settings row opens the settings page
        NavigationBar bar = XRouter.getCurrentNavigationBar();
        bar.moreButton.performClick();
        bar.getDefaultMore().findViewById(R.id.setting).performClick();
        AppStart.settle(2);
        assertTrue(String.valueOf(XRouter.getCurrentPage()), XRouter.getCurrentPage() instanceof SettingsFragment);

        // logout from settings, confirmed, signs out and goes home
        XRouter.getCurrentPage().getView().findViewById(R.id.settings_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.messagebox_ok).performClick();
        AppStart.settle(2);
        assertFalse(AuthBusiness.me().isLogin());
        assertTrue(XRouter.getCurrentPage() instanceof HomeFragment);

        // the next start shows the start picture that this start fetched
        LaunchAct launch = AppStart.start().findViewById(R.id.launch_activity);
        assertEquals(View.VISIBLE, launch.getVisibility());
        assertEquals(1, LaunchAct.getPagerAdapter(launch).getCount());
    }

    /** The goods page of that goods is open; back to the page before. */
    private static void assertGoodsPage(String goodsId) {
        assertTrue(String.valueOf(XRouter.getCurrentPage()), XRouter.getCurrentPage() instanceof GoodsFragment);
        assertEquals(goodsId, XRouter.getCurrentPage().getArguments().getString("goods_id"));
        XRouter.back();
        AppStart.settle(2);
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppStart.texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    @Test
    public void registerLabelOpensTheRegisterPageInTheBrowser() throws Exception {
        AppStart.start();
        MainActivity activity = MainActivity.getInstance();
        // a browser that takes web addresses, as a device has (Robolectric's has none)
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        activity.findViewById(R.id.drawer_header).performClick();
        AppStart.settle(2);
        View login = XRouter.getCurrentPage().getView();
        login.findViewById(R.id.cl_register).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the register page is opened", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getString(R.string.register_url), started.getDataString());
        login.findViewById(R.id.iv_login_cancel).performClick();
        AppStart.settle(2);
    }
}
