package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.taobao.apad.AppStart;
import com.taobao.apad.CartOrderTest;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.web.ui.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Test
    public void drawerItemsOpenTheirPagesAndLaterOnesLoadInTheOpenWebPage() {
        MainActivity activity = AppStart.start();
        NavigationAdapter menu = MainActivity.getDrawerAdapter(activity);

        // the built-in menu: three groups, their items bound through the groups' setters
        assertEquals(3, menu.getGroupCount());
        assertEquals(7, menu.getChildrenCount(1));
        // Items are taken by group and position, so reordering the built-in menu breaks these
        // casts.
        NavItem2 niceShop = (NavItem2) menu.getChild(0, 2);
        NavItem2 tmall = (NavItem2) menu.getChild(2, 0);

        // a link that no URL rule sends to a page of the app (发现好店) opens a web page
        CartOrderTest.tapDrawerEntry(niceShop.getName());
        WebFragment page = (WebFragment) XRouter.getCurrentPage();
        assertTrue(page.isResumed());

        // the next one loads in that page's web view
        CartOrderTest.tapDrawerEntry(tmall.getName());
        // The same WebFragment stays current, and the later link opens no new page.
        assertEquals(page, XRouter.getCurrentPage());
        WebView view = (WebView) page.getView().findViewById(com.taobao.apad.R.id.main_page_wvmain);
        // startsWith allows extra text after the item's action URL.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(tmall.getActionUrl()));
    }
}
