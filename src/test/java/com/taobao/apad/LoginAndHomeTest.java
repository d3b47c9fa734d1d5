package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.TaoAccount;

// One app start a JVM (the router and the account manager are process singletons): the jobs run in turn.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginAndHomeTest {

    @Test
    public void homeShowsTheDataThenSignInFromTheLoginWindow() {
        MainActivity activity = AppStart.start();
        String screen = AppStart.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(screen, screen.contains("冬季暖心"));
        assertTrue(screen, screen.contains("羊毛围巾 加厚保暖"));

        AppStart.signIn("tester", "secret");
        assertTrue(AuthBusiness.me().isLogin());
        TaoAccount account = AuthBusiness.me().getTaoAccount();
        assertEquals("1001", account.userId);
        assertEquals("tester", AppStart.server().sessions.get(account.sid).get("nick").getAsString());
    }
}
