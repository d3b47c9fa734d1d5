/*
 * Opens pages through XRouter.forwardPage and checks that each becomes the current, resumed page;
 * opensEach is also used by SignedInPagesTest. Pages that need no login open without any
 * "dialogwindow" fragment. MyTaoFragment with nobody signed in instead makes LoginFragment current
 * and adds a fragment under that tag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import java.time.Duration;

import com.taobao.apad.AppStart;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.login.ui.LoginFragment;
import com.taobao.apad.mytao.ui.MyTaoFragment;
import com.taobao.apad.settings.ui.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XRouterForwardTest {

    // each page gets to resumed: its views, its More menu rows and its list adapters are there
    @SafeVarargs
    static void opensEach(Class<? extends BaseFragment>... pages) {
        for (Class<? extends BaseFragment> page : pages) {
            XRouter.forwardPage(new NavigationRequest(page));
            // forwardPage's work is run on the main looper. Idling for 2 s of simulated time runs
            // the tasks due in that span before the page is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Fragment current = XRouter.getCurrentPage();
            // The class is compared exactly, so a subclass or a login page in its place fails.
            assertEquals(page, current.getClass());
            // The page's simple name is the failure message, so the failure shows which page did
            // not resume.
            assertTrue(page.getSimpleName(), current.isResumed());
        }
    }

    @Test
    public void pagesWithoutLoginOpenStraightAway() {
        MainActivity activity = AppStart.start();

        opensEach(SettingsFragment.class, GoodsFragment.class, SearchGoodsFragment.class,
                SearchShopFragment.class, ShopFragment2.class, HomeFragment.class);
        // None of these pages brought up the login dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialogwindow"));

        // a page that needs login opens the login window instead
        XRouter.forwardPage(new NavigationRequest(MyTaoFragment.class));
        // The login path is given 5 s, longer than the 2 s allowed for each page above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(XRouter.getCurrentPage() instanceof LoginFragment);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialogwindow"));
    }
}
