package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.taobao.apad.AppStart;
import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.view.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// its own class: the router keeps the JVM's first activity, so a second start in PageNavigatorTest would miss it
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class PageNavigatorBackTest {

    // back from the search page to the settings page: the settings page's bar is the current one again,
    // and the next back closes its More popup
    @Test
    public void backMakesTheShownBarCurrent() {
        MainActivity activity = AppStart.start();
        NavigationBar home = XRouter.getCurrentNavigationBar();
        home.moreButton.performClick();
        home.getDefaultMore().findViewById(R.id.setting).performClick();
        AppStart.settle(2);
        NavigationBar settings = XRouter.getCurrentNavigationBar();
        settings.findItem(NavigationBar.NavigationItem.SEARCH).performClick();
        AppStart.settle(2);
        activity.onBackPressed();
        AppStart.settle(1);
        assertSame(settings, XRouter.getCurrentNavigationBar());
        settings.moreButton.performClick();
        activity.onBackPressed();
        AppStart.settle(1);
        assertFalse(settings.morePopup.isShowing());
    }
}
