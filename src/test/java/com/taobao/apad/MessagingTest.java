package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.view.NavigationBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ImClient;
import server.ImServer;
import unnamed.ChatFragment;
import unnamed.ContactListFragment;
import unnamed.ConversationFragment;
import unnamed.NavigationRequest;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class MessagingTest {

    static String shown(View view) {
        return AppStart.texts(view, new StringBuilder()).toString();
    }

    // The app's messaging singletons live for the process, so the jobs run in turn in one start.
    @Test
    public void messagingJobs() throws Exception {
        MainActivity activity = AppStart.start();
        View screen = activity.getWindow().getDecorView();
        try (ImClient seller = new ImClient(AppStart.imServer().port(), "cntaobao茶香阁", "pw")) {
            // a second account's message, kept while the account is not signed in
            seller.send("cntaobaotester", "新茶到了");

            // signing in signs in to messaging too: the kept message arrives, messaging shows it
            AppStart.signIn("tester", "pw");
            activity.findViewById(R.id.navigation_wangwang).performClick();
            AppStart.settle(5);
            assertTrue(AppStart.imServer().isOnline("tester"));
            assertTrue(shown(screen), shown(screen).contains("茶香阁(茶香阁)\n新茶到了"));

            // the contacts: the shops' sellers, one of three signed in
            activity.findViewById(R.id.session_refresh).performClick();
            AppStart.settle(1);
            assertTrue(XRouter.getCurrentPage() instanceof ContactListFragment);
            ExpandableListView groups = XRouter.getCurrentPage().getView().findViewById(R.id.group_list_view);
            groups.performItemClick(groups.getChildAt(0), 0, 0);
            AppStart.settle(5);
            String contacts = shown(groups);
            assertTrue(contacts, contacts.startsWith("我的好友\n1/3\n"));
            assertTrue(contacts, contacts.contains("暖冬小铺") && contacts.contains("茶香阁") && contacts.contains("数码之家"));

            // a chat with the seller from a shop's goods page; an empty message is not sent, a text is
            Bundle goods = new Bundle();
            goods.putString("goods_id", "3001");
            XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(goods));
            AppStart.settle(4);
            XRouter.getCurrentPage().getView().findViewById(R.id.extrawangwang).performClick();
            AppStart.settle(3);
            assertTrue(XRouter.getCurrentPage() instanceof ChatFragment);
            View chat = XRouter.getCurrentPage().getView();
            assertTrue(shown(chat).startsWith("暖冬小铺\n"));
            chat.findViewById(R.id.wx_chat_input_send_button).performClick();
            AppStart.settle(1);
            assertEquals(1, AppStart.imServer().messages.size());
            ((EditText) chat.findViewById(R.id.wx_chat_input_edit)).setText("你好，围巾有货吗");
            chat.findViewById(R.id.wx_chat_input_send_button).performClick();
            AppStart.settle(3);
            assertTrue(shown(chat).contains("你好，围巾有货吗"));
            ImServer.Message sent = AppStart.imServer().messages.get(1);
            assertEquals("cntaobaotester -> cntaobao暖冬小铺", sent.from + " -> " + sent.to);

            // back on the conversation list, it shows it
            chat.findViewById(R.id.img_goback).performClick();
            AppStart.settle(1);
            activity.onBackPressed();
            AppStart.settle(2);
            assertTrue(XRouter.getCurrentPage() instanceof ConversationFragment);
            assertTrue(shown(screen), shown(screen).contains("暖冬小铺(暖冬小铺)\n你好，围巾有货吗"));

            // the second account's message to a signed-in account arrives at once
            seller.send("cntaobaotester", "欢迎选购");
            AppStart.settle(3);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            assertTrue(shown(screen), shown(screen).matches("(?s).*" + today + " [0-9:]{8}\n茶香阁\\(茶香阁\\)\n欢迎选购\n.*"));

            // signing out signs out of messaging
            NavigationBar bar = activity.getNavigationBar();
            bar.moreButton.performClick();
            bar.getDefaultMore().findViewById(R.id.more_logined).performClick();
            AppStart.settle(3);
            assertFalse(AppStart.imServer().isOnline("tester"));
        }
    }
}
