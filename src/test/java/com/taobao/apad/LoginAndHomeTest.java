package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.apad.business.AuthBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.TaoAccount;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class LoginAndHomeTest {

    @Test
    public void signsInFromTheLoginWindow() {
        AppStart.start();
        AppStart.signIn("tester", "secret");

        assertTrue(AuthBusiness.me().isLogin());
        TaoAccount account = AuthBusiness.me().getTaoAccount();
        assertEquals("1001", account.userId);
        assertEquals("tester", AppStart.server().sessions.get(account.sid).get("nick").getAsString());
    }
}
