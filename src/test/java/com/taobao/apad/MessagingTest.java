package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.taobao.android.ssologin.SsoLogin;
import com.taobao.apad.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ImClient;
import server.ImServer;
import unnamed.ChatFragment;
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

    // The app's messaging singletons live for the process, so the jobs run in turn in one start.
    @Test
    public void messagingJobs() throws Exception {
        MainActivity activity = signedIn("tester");
        View screen = activity.getWindow().getDecorView();
        try (ImClient seller = new ImClient(AppStart.imServer().port(), "cntaobao茶香阁", "pw")) {
            // a second account's message, kept while the account is not signed in to messaging
            seller.send("cntaobaotester", "新茶到了");

            // open messaging: it signs in and the kept message arrives
            activity.findViewById(R.id.navigation_wangwang).performClick();
            AppStart.settle(5);
            assertTrue(AppStart.imServer().isOnline("tester"));
            assertTrue(shown(screen), shown(screen).contains("茶香阁(茶香阁)\n新茶到了"));

            // the contacts: the shops' sellers, one of three signed in
            activity.findViewById(R.id.session_refresh).performClick();
            AppStart.settle(1);
            assertTrue(XRouter.getCurrentPage() instanceof ContactListFragment);
            ExpandableListView groups = ((Fragment) XRouter.getCurrentPage()).getView().findViewById(R.id.group_list_view);
            groups.performItemClick(groups.getChildAt(0), 0, 0);
            AppStart.settle(5);
            String contacts = shown(groups);
            assertTrue(contacts, contacts.startsWith("我的好友\n1/3\n"));
            assertTrue(contacts, contacts.contains("暖冬小铺") && contacts.contains("茶香阁") && contacts.contains("数码之家"));

            // a chat with a shop's seller; an empty message is not sent, a text is
            for (int i = 1; i < groups.getChildCount(); i++) {
                if (shown(groups.getChildAt(i)).startsWith("暖冬小铺")) {
                    groups.performItemClick(groups.getChildAt(i), i, 0);
                }
            }
            AppStart.settle(3);
            assertTrue(XRouter.getCurrentPage() instanceof ChatFragment);
            View chat = ((Fragment) XRouter.getCurrentPage()).getView();
            chat.findViewById(R.id.wx_chat_input_send_button).performClick();
            AppStart.settle(1);
            assertEquals(1, AppStart.imServer().messages.size());
            ((EditText) chat.findViewById(R.id.wx_chat_input_edit)).setText("你好，围巾有货吗");
            chat.findViewById(R.id.wx_chat_input_send_button).performClick();
            AppStart.settle(3);
            assertTrue(shown(chat).contains("你好，围巾有货吗"));
            ImServer.Message sent = AppStart.imServer().messages.get(1);
            assertEquals("cntaobaotester -> cntaobao暖冬小铺", sent.from + " -> " + sent.to);
            assertTrue(shown(screen), shown(screen).contains("暖冬小铺(暖冬小铺)\n你好，围巾有货吗"));

            // the second account's message to a signed-in account arrives at once
            seller.send("cntaobaotester", "欢迎选购");
            AppStart.settle(3);
            assertTrue(shown(screen), shown(screen).contains("茶香阁(茶香阁)\n欢迎选购"));
        }
    }
}
