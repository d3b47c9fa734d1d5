/*
 * Tests the ConfigContainerAdapter singleton under Robolectric. After init with the application
 * and the business "shop", only the update broadcast ending in "shop" reaches observers. When
 * nothing has been fetched, the getters give back the defaults passed in, and list and map
 * defaults are parsed from their JSON text.
 */
package com.taobao.wswitch.api.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigContainerAdapterTest {

    /**
     * The adapter comes from getInstance, so the first test removes its observer at the end to
     * keep it out of later tests.
     */
    private final ConfigContainerAdapter adapter = ConfigContainerAdapter.getInstance();

    @Test
    public void updateBroadcastForTheBusinessNotifiesObservers() {
        Application app = RuntimeEnvironment.getApplication();
        // The application is registered first, then the business name, version and groups.
        adapter.init(app);
        adapter.init("shop", "dev", "1.0", true, new String[] { "g" });
        final AtomicInteger updates = new AtomicInteger();
        adapter.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                updates.incrementAndGet();
            }
        });

        // The "notify_other" broadcast names another business and must not count. Only the
        // "notify_shop" one does, so the count below is 1.
        app.sendBroadcast(new Intent("com.taobao.taobao.config.update.notify_other"));
        app.sendBroadcast(new Intent("com.taobao.taobao.config.update.notify_shop"));
        // Broadcast receivers run on the main looper, so it is idled before the count is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, updates.get());
        adapter.deleteObservers();
    }

    @Test
    public void withoutAServiceTheDefaultsAreReturnedAndParsed() {
        assertEquals("d", adapter.getConfig("shop", "g", "k", "d"));
        // The default text ["x","y"] is parsed into the list [x, y].
        assertEquals(Arrays.asList("x", "y"), adapter.getConfigListByKey("shop", "g", "k", "[\"x\",\"y\"]"));
        // The default {"a":"1"} is parsed into a map whose "a" entry is "1".
        assertEquals("1", adapter.getConfigMapByKey("shop", "g", "k", "{\"a\":\"1\"}").get("a"));
        // blank or broken content gives an empty collection
        assertTrue(adapter.getConfigListByKey("shop", "g", "k", "").isEmpty());
        assertTrue(adapter.getConfigMapByKey("shop", "g", "k", "{broken").isEmpty());
    }
}
