/*
 * Walks a signed-in app's settings page through one long test: the about dialog, a cancelled
 * logout, clearing the cache, feedback, checking for and downloading an update, then setting a
 * lock pattern and unlocking after the app locks itself for idleness. Each step opens a page or
 * dialog with a click, settles, and checks toasts, dialogs, started intents or the server's user
 * JSON. startedLock builds the LockActivity from the intent the main activity last started, and
 * draw sends touch events across the pattern view's three by three grid.
 */
package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import com.google.gson.JsonObject;
import com.taobao.apad.activity.LockActivity;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.settings.ui.SettingsFragment;
import com.taobao.apad.view.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FeedbackFragment;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class SettingsTest {

    @Test
    public void settingsPageJobs() {
        MainActivity activity = AppStart.start();
        AppStart.signIn("tester", "secret");
        // The first entry in users is taken as the signed-in account; its feedback array is read
        // after sending.
        JsonObject user = AppStart.server().data.getAsJsonArray("users").get(0).getAsJsonObject();
        // the 阿里旺旺 page's More popup has the settings row
        CartOrderTest.tapDrawerEntry("阿里旺旺");
        NavigationBar bar = XRouter.getCurrentNavigationBar();
        bar.moreButton.performClick();
        bar.getDefaultMore().findViewById(R.id.setting).performClick();
        AppStart.settle(2);

        // about
        activity.findViewById(R.id.settings_about).performClick();
        AppStart.settle(1);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) about.findViewById(R.id.about_text)).getText().toString().contains("版本号"));
        about.dismiss();

        // logout cancelled: still bound for pushed messages
        String bound = activity.getSharedPreferences("agoo_register", Context.MODE_PRIVATE).getString("user_id", null);
        // The bound user id is read from the agoo_register preferences before the logout dialog,
        // so it can be compared after cancelling.
        assertNotNull(bound);
        activity.findViewById(R.id.settings_login).performClick();
        AppStart.settle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.messagebox_cancel).performClick();
        AppStart.settle(1);
        assertEquals(bound, activity.getSharedPreferences("agoo_register", Context.MODE_PRIVATE).getString("user_id", null));

        // clear cache, after the confirmation
        activity.findViewById(R.id.settings_clear_cache).performClick();
        AppStart.settle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.messagebox_ok).performClick();
        AppStart.settle(2);
        assertEquals(activity.getString(R.string.settings_clear_cache_progress_complete), ShadowToast.getTextOfLatestToast());

        // feedback: an empty one is refused on the page, a written one reaches the server
        activity.findViewById(R.id.settings_feedback).performClick();
        AppStart.settle(2);
        assertEquals(FeedbackFragment.class, XRouter.getCurrentPage().getClass());
        // The empty send is refused with a toast read with no settle, and the feedback page stays
        // current.
        activity.findViewById(R.id.go_feedback).performClick();
        assertEquals(activity.getString(R.string.settings_feedback_nofeedback), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.input_feedback)).setText("扫码很好用");
        activity.findViewById(R.id.go_feedback).performClick();
        AppStart.settle(3);
        assertEquals("扫码很好用", user.getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());
        // After a successful send, the router is back on the settings page.
        assertEquals(SettingsFragment.class, XRouter.getCurrentPage().getClass());

        // check for update: the data's newer version is offered
        activity.findViewById(R.id.settings_check_update).performClick();
        AppStart.settle(3);
        assertEquals("发现新版本 1.1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // updating now downloads the data's package from the stand-in and opens it for installing
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(3);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        // Name and length are compared as one string so a failure shows both; a length equal to
        // the update's size in the server data means the whole package was written.
        assertEquals("apad_1.1.0.apk " + AppStart.server().data.getAsJsonObject("update").get("size").getAsLong(),
                apk.getName() + " " + apk.length());

        // lock pattern: set from my Taobao's switch (the drawer's header)
        activity.findViewById(R.id.drawer_header).performClick();
        AppStart.settle(2);
        activity.findViewById(R.id.gesture_login).performClick();
        AppStart.settle(1);
        LockActivity lock = startedLock(activity);
        draw(lock, 0, 1, 2, 5, 8);
        // Setting the lock takes the pattern twice; only then is the success toast expected and
        // the lock open.
        draw(lock, 0, 1, 2, 5, 8);
        assertEquals(activity.getString(R.string.lockactivity_toast_setLockPatternSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(LockActivity.isOpen());

        // left idle for the lock period the app locks: its last interaction set back by the period, the
        // timer's check comes round; a wrong pattern is refused, the set one unlocks
        long period = Long.parseLong(activity.getString(R.string.lockPeriod));
        LockActivity.LockWatcher.getInstance().updateInteractionTime(System.currentTimeMillis() - period);
        // Both steps are needed: moving the last interaction back one period makes the app look
        // idle, and idling the main looper for that period lets the watcher's timer run its check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(period));
        AppStart.settle(1);
        lock = startedLock(activity);
        assertTrue(LockActivity.isShowing());
        // The pattern 0, 3, 6, 7 (the left column, then bottom middle) differs from the set one,
        // so it is refused and the lock stays showing.
        draw(lock, 0, 3, 6, 7);
        assertTrue(((TextView) lock.findViewById(R.id.lock_notification)).getText().toString().startsWith("密码错误"));
        assertTrue(LockActivity.isShowing());
        draw(lock, 0, 1, 2, 5, 8);
        // The set pattern finishes the lock activity.
        assertTrue(lock.isFinishing());
        assertFalse(LockActivity.isShowing());
    }

    /** The lock page that the app started (Robolectric creates no started activity: built from its intent). */
    static LockActivity startedLock(MainActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // With no started intent the comparison gets null, so a missing start fails the assertion
        // instead of throwing a NullPointerException.
        assertEquals(LockActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so its views are
        // attached before any drawing.
        return Robolectric.buildActivity(LockActivity.class, started).setup().get();
    }

    /** Draws a pattern over the lock page's cells, numbered 0 to 8 row by row. */
    static void draw(LockActivity lock, int... cells) {
        View pattern = lock.findViewById(R.id.lock_lockPattern);
        float w = pattern.getWidth() / 3f;
        // Each cell is a third of the view's width and height, and touches go to the cell's
        // centre; for cell 5 (column 2, row 1) that is x = 2.5w and y = 1.5h.
        float h = pattern.getHeight() / 3f;
        // Runs cells.length + 1 times; for 0, 1, 2, 5, 8 that is DOWN on 0, MOVE through 1, 2, 5
        // and 8, then UP, which the min clamp places on 8 again.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times count up with i from a down time of 0, so each move comes after the one
            // before it.
            pattern.dispatchTouchEvent(MotionEvent.obtain(0, i, action, (cell % 3 + 0.5f) * w, (cell / 3 + 0.5f) * h, 0));
        }
        AppStart.settle(1);
    }
}
