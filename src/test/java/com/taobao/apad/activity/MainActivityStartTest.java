package com.taobao.apad.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.mobileim.channel.service.InetIOService;
import com.taobao.cache.service.ChocolateCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void appStartsAndShowsTheMainScreen() {
        // Robolectric starts no service on bind: the manifest's cache service is bound here.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.taobao.cache.IMultiCacheService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ChocolateCacheService.class),
                Robolectric.setupService(ChocolateCacheService.class).onBind(bind));
        // The IM app is not installed, and the IM channel's own service, which talks to the IM
        // server, is not run here: both binds fail as they would with no such service.
        shadowOf(app).declareActionUnbindable("com.alibaba.mobileim.ACTION_WXSERVICE");
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, InetIOService.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(com.taobao.apad.R.id.main_frame));
    }
}
