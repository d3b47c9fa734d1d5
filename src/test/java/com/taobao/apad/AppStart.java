package com.taobao.apad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.Environment;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import com.alibaba.mobileim.channel.service.InetIOService;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.login.ui.LoginFragment;
import com.taobao.cache.service.ChocolateCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.ApiServer;
import server.ImServer;
import unnamed.SettingKey;
import unnamed.SettingsStorage;

import unnamed.XRouter;

/**
 * The start: runs the app under Robolectric, its host here, against the server stand-ins of stubs/server.
 *
 *     mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dserver.data=FILE]
 *
 * It starts the stand-ins on free local ports, points the app's HTTP at them through the JVM's proxy
 * settings, binds the services that Robolectric does not start, launches MainActivity as the system
 * does, lets the home page load, then prints the texts on screen and draws it to target/start.png.
 * The tests start the app through the same code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static ApiServer server;
    private static ImServer imServer;

    /** The API server stand-in of this JVM, started on first use (data: -Dserver.data, else stubs/server/data.json). */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = new ApiServer(System.getProperty("server.data", "stubs/server/data.json"));
                int port = server.start();
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(port));
                imServer = new ImServer(server);
                imServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The messaging server stand-in of this JVM, started with the API server. */
    public static ImServer imServer() {
        // imServer is only ever set inside server(), so this call makes sure it exists.
        server();
        return imServer;
    }

    // Robolectric starts no service on bind: the manifest's cache service and the IM channel's own
    // service are bound here; the IM app is not installed, so its bind fails as it would on a device.
    // The channel reaches the messaging stand-in through the app's own server address setting.
    public static MainActivity start() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // A bindService with this action and package gets the cache service's binder. That service
        // is set up at once, unlike the IM channel below.
        Intent bind = new Intent("com.taobao.cache.IMultiCacheService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ChocolateCacheService.class),
                Robolectric.setupService(ChocolateCacheService.class).onBind(bind));
        // The IM app's action is unbindable, so its bindService returns false.
        shadowOf(app).declareActionUnbindable("com.alibaba.mobileim.ACTION_WXSERVICE");
        Intent im = new Intent().setClassName(app, InetIOService.class.getName());
        // This only builds the controller. The service is created later, on the first query of its
        // binder.
        ServiceController<InetIOService> channel = Robolectric.buildService(InetIOService.class, im);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im,
                new ComponentName(app, InetIOService.class), new Binder() {
                    // as the system does, the service is created on its first bind
                    private boolean created;

                    @Override
                    public IInterface queryLocalInterface(String descriptor) {
                        if (!created) {
                            created = true;
                            channel.create();
                        }
                        // Every query is forwarded to the service's own onBind result, so
                        // in-process callers get its local interface.
                        return channel.get().onBind(im).queryLocalInterface(descriptor);
                    }
                });
        SettingsStorage.write(SettingKey.WX_SERVER_ADDRESS, "127.0.0.1:" + imServer.port());
        // a device's clock shows the date; Robolectric's starts near 0, which the web container's
        // config check (android.* code, on that clock) would take for a fetch just made
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // a device's storage, 16 GB with half of it free (Robolectric's StatFs reports none), and its
        // external storage mounted (Robolectric's is not)
        ShadowStatFs.registerStats("/", 4 << 20, 2 << 20, 2 << 20);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() runs create, start, resume and visible, as a launch by the system would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3);
        return activity;
    }

    /**
     * Runs the main looper while the background work (requests, pictures) comes back, and on while
     * the stand-in is still answering (a loaded machine answers later), up to ten looper seconds more.
     */
    public static void settle(int seconds) {
        for (int i = 0; i < seconds * 10 || i < seconds * 10 + 100 && server.busy(300); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Results are checked every tick, so an activity started for a result is launched and
            // answered within one settle.
            launchForResult();
            try {
                // idleFor only moves the looper's clock; this real pause lets background threads
                // answer.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is kept and the settle ends early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Only one activity launched for a result runs at a time; null means none is running.
     */
    private static org.robolectric.android.controller.ActivityController<? extends android.app.Activity> launched;
    /** The last intent so launched (the payment test reads the order info it carried). */
    static Intent launchedFor;

    /**
     * The system's part that Robolectric leaves out: an activity of the app started for a result is
     * launched, and once it finishes its result is handed back to the starter.
     */
    private static void launchForResult() {
        MainActivity starter = MainActivity.getInstance();
        if (launched != null) {
            // Until the launched activity finishes, no other start for a result is taken.
            if (launched.get().isFinishing()) {
                shadowOf(starter).receiveResult(launchedFor, shadowOf(launched.get()).getResultCode(), shadowOf(launched.get()).getResultIntent());
                launched.pause().stop().destroy();
                launched = null;
            }
            return;
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(starter).peekNextStartedActivityForResult();
        // a plain start (request code -1) is no start for a result: the tests take those themselves
        while (started != null && started.requestCode < 0) {
            shadowOf(starter).getNextStartedActivityForResult();
            started = shadowOf(starter).peekNextStartedActivityForResult();
        }
        android.content.pm.ResolveInfo target = started == null ? null : starter.getPackageManager().resolveActivity(started.intent, 0);
        // Only activities of this app are launched. Any other intent is left in the queue.
        if (target != null && starter.getPackageName().equals(target.activityInfo.packageName)) {
            shadowOf(starter).getNextStartedActivityForResult();
            launchedFor = started.intent;
            try {
                // The copy keeps the launched activity's changes to its intent out of launchedFor.
                launched = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(android.app.Activity.class), new Intent(launchedFor)).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Signs in through the login window (the drawer's header opens it when it is not open): the account and password typed, login tapped. */
    public static void signIn(String account, String password) {
        if (!(XRouter.getCurrentPage() instanceof LoginFragment)) {
            MainActivity.getInstance().findViewById(R.id.drawer_header).performClick();
            settle(2);
        }
        View login = XRouter.getCurrentPage().getView();
        ((TextView) login.findViewById(R.id.et_username)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.b_login).performClick();
        settle(3);
    }

    /** The texts of the shown views, in the order they stand. */
    public static StringBuilder texts(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out, so no blank lines appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void showsTheHomePage() throws IOException {
        MainActivity activity = start();
        settle(5);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, so the activity must have been set up.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // a device's first frame: the pictures that are bound on their first draw are fetched then
        screen.draw(new Canvas(bitmap));
        settle(3);
        System.out.println("== the screen shows:\n" + texts(screen, new StringBuilder()));
        // The second draw shows the pictures fetched after the first.
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== drawn to target/start.png");
    }
}
