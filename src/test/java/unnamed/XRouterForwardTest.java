package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.mobileim.channel.service.InetIOService;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.settings.ui.SettingsFragment;
import com.taobao.cache.service.ChocolateCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XRouterForwardTest {

    @Test
    public void aPageWithoutLoginOpensStraightAway() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.taobao.cache.IMultiCacheService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ChocolateCacheService.class),
                Robolectric.setupService(ChocolateCacheService.class).onBind(bind));
        shadowOf(app).declareActionUnbindable("com.alibaba.mobileim.ACTION_WXSERVICE");
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, InetIOService.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        XRouter.forwardPage(new NavigationRequest(SettingsFragment.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(XRouter.getCurrentPage() instanceof SettingsFragment);
        // its More menu finds the row it shows, so the page gets to resumed
        assertTrue(((SettingsFragment) XRouter.getCurrentPage()).isResumed());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialogwindow"));
    }
}
