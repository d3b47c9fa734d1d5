package com.taobao.apad;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.taobao.android.ssologin.SsoLogin;
import com.taobao.apad.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ContactListFragment;
import unnamed.UserInfoStore;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class MessagingTest {

    // signed in as the login does: the account stored, its session on the server, its sign-on token shared
    static MainActivity signedIn(String nick) throws InterruptedException {
        MainActivity activity = AppStart.start();
        Application app = RuntimeEnvironment.getApplication();
        UserInfoStore store = new UserInfoStore(app);
        store.setSid("sid-" + nick);
        store.setUserId("1001");
        store.setNick(nick);
        JsonObject user = new JsonObject();
        user.addProperty("userId", "1001");
        user.addProperty("nick", nick);
        AppStart.server().sessions.put("sid-" + nick, user);
        Thread share = new Thread(() -> {
            try {
                new SsoLogin(null, app).shareSsoToken("sso-" + nick, nick);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        share.start();
        share.join();
        return activity;
    }

    static String shown(View view) {
        return AppStart.texts(view, new StringBuilder()).toString();
    }

    @Test
    public void opensMessagingAndSeesContactsWithTheirStatus() throws Exception {
        MainActivity activity = signedIn("tester");
        activity.findViewById(R.id.navigation_wangwang).performClick();
        AppStart.settle(5);
        assertTrue(AppStart.imServer().isOnline("tester"));

        activity.findViewById(R.id.session_refresh).performClick();
        AppStart.settle(1);
        View contacts = ((Fragment) XRouter.getCurrentPage()).getView();
        assertTrue(XRouter.getCurrentPage() instanceof ContactListFragment);
        ExpandableListView groups = contacts.findViewById(R.id.group_list_view);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        AppStart.settle(5);
        String shown = shown(contacts);
        assertTrue(shown, shown.contains("我的好友\n0/3\n")); // no seller is signed in
        assertTrue(shown, shown.contains("暖冬小铺") && shown.contains("茶香阁") && shown.contains("数码之家"));
    }
}
