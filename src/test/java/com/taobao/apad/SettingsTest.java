package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.settings.ui.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FeedbackFragment;
import unnamed.NavigationRequest;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class SettingsTest {

    @Test
    public void settingsPageJobs() {
        MainActivity activity = AppStart.start();
        AppStart.signIn("tester", "secret");
        JsonObject user = AppStart.server().data.getAsJsonArray("users").get(0).getAsJsonObject();
        XRouter.forwardPage(new NavigationRequest(SettingsFragment.class));
        AppStart.settle(2);

        // about
        activity.findViewById(R.id.settings_about).performClick();
        AppStart.settle(1);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) about.findViewById(R.id.about_text)).getText().toString().contains("版本号"));
        about.dismiss();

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
        activity.findViewById(R.id.go_feedback).performClick();
        assertEquals(activity.getString(R.string.settings_feedback_nofeedback), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.input_feedback)).setText("扫码很好用");
        activity.findViewById(R.id.go_feedback).performClick();
        AppStart.settle(3);
        assertEquals("扫码很好用", user.getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(SettingsFragment.class, XRouter.getCurrentPage().getClass());

        // check for update: the data's newer version is offered
        activity.findViewById(R.id.settings_check_update).performClick();
        AppStart.settle(3);
        assertEquals("发现新版本 1.1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
