package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.time.Duration;

import com.alibaba.mobileim.channel.service.InetIOService;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.login.ui.LoginFragment;
import com.taobao.apad.mytao.ui.MyTaoFragment;
import com.taobao.apad.settings.ui.SettingsFragment;
import com.taobao.cache.service.ChocolateCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XRouterForwardTest {

    // Robolectric starts no service on bind: the manifest's cache service is bound here. The IM app
    // is not installed and the IM channel's own service, which talks to the IM server, is not run:
    // both binds fail as they would with no such service.
    public static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.taobao.cache.IMultiCacheService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ChocolateCacheService.class),
                Robolectric.setupService(ChocolateCacheService.class).onBind(bind));
        shadowOf(app).declareActionUnbindable("com.alibaba.mobileim.ACTION_WXSERVICE");
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, InetIOService.class));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // each page gets to resumed: its views, its More menu rows and its list adapters are there
    @SafeVarargs
    static void opensEach(Class<? extends BaseFragment>... pages) {
        for (Class<? extends BaseFragment> page : pages) {
            XRouter.forwardPage(new NavigationRequest(page));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Fragment current = XRouter.getCurrentPage();
            assertEquals(page, current.getClass());
            assertTrue(page.getSimpleName(), current.isResumed());
        }
    }

    @Test
    public void pagesWithoutLoginOpenStraightAway() {
        MainActivity activity = start();

        opensEach(SettingsFragment.class, GoodsFragment.class, SearchGoodsFragment.class,
                SearchShopFragment.class, ShopFragment2.class, HomeFragment.class);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialogwindow"));

        // a page that needs login opens the login window instead
        XRouter.forwardPage(new NavigationRequest(MyTaoFragment.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(XRouter.getCurrentPage() instanceof LoginFragment);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialogwindow"));
    }
}
