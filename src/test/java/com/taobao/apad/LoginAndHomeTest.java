package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.mytao.ui.MyTaoFragment;
import com.taobao.apad.settings.ui.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NavigationRequest;
import unnamed.TaoAccount;
import unnamed.XRouter;

// One app start a JVM (the router and the account manager are process singletons): the jobs run in turn.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginAndHomeTest {

    @Test
    public void homeThenSignInThenSignedInPagesThenLogout() {
        // the home page shows the data's sections
        MainActivity activity = AppStart.start();
        String screen = AppStart.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(screen, screen.contains("冬季暖心"));
        assertTrue(screen, screen.contains("羊毛围巾 加厚保暖"));
        // and the goods picture fetched from the stand-in
        assertNotNull(((ImageView) activity.findViewById(R.id.section_image)).getDrawable());

        // an empty password gets the app's own message
        AppStart.signIn("tester", "");
        assertFalse(AuthBusiness.me().isLogin());
        assertTrue(dialogTexts().contains(activity.getString(R.string.password_empty_info)));

        // sign-in from the login window
        AppStart.signIn("tester", "secret");
        assertTrue(AuthBusiness.me().isLogin());
        TaoAccount account = AuthBusiness.me().getTaoAccount();
        assertEquals("1001", account.userId);
        assertEquals("tester", AppStart.server().sessions.get(account.sid).get("nick").getAsString());

        // the drawer's header now opens My Taobao, which shows the session's user
        activity.findViewById(R.id.drawer_header).performClick();
        AppStart.settle(3);
        assertTrue(XRouter.getCurrentPage() instanceof MyTaoFragment);
        TextView nick = XRouter.getCurrentPage().getView().findViewById(R.id.nick_text);
        assertEquals("tester", nick.getText().toString());

        // logout from settings, confirmed, signs out and goes home
        XRouter.forwardPage(new NavigationRequest(SettingsFragment.class));
        AppStart.settle(2);
        XRouter.getCurrentPage().getView().findViewById(R.id.settings_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.messagebox_ok).performClick();
        AppStart.settle(2);
        assertFalse(AuthBusiness.me().isLogin());
        assertTrue(XRouter.getCurrentPage() instanceof HomeFragment);
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppStart.texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString();
    }
}
