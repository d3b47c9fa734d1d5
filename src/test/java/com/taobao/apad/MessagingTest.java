package com.taobao.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.view.NavigationBar;
import com.taobao.apad.wangxin.view.WxContactChildView;
import com.taobao.apad.view.SearchBox;

import com.google.gson.JsonElement;

import java.io.File;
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
import unnamed.Md5Utils;
import unnamed.SearchGoodsFragment;
import unnamed.WangWangStoragePaths;
import unnamed.XRouter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class MessagingTest {

    /**
     * Flattens the visible text of a view tree into one string; the assertions here expect a name
     * and its message on lines joined by "\n", as in "茶香阁(茶香阁)\n新茶到了".
     */
    static String shown(View view) {
        return AppStart.texts(view, new StringBuilder()).toString();
    }

    /** Signs in, opens messaging from the navigation bar: signed in to messaging, the kept message shown. */
    private static void signInAndSee(MainActivity activity, String message) {
        // Signing in to the app is expected to sign in to messaging too, so the next check asks
        // the IM server, not the screen.
        AppStart.signIn("tester", "pw");
        activity.findViewById(R.id.navigation_wangwang).performClick();
        AppStart.settle(5);
        assertTrue(AppStart.imServer().isOnline("tester"));
        View screen = activity.getWindow().getDecorView();
        // The message text doubles as the assertion message so a failure prints the whole screen.
        assertTrue(shown(screen), shown(screen).contains("茶香阁(茶香阁)\n" + message));
    }

    /** The picture a contact row's head shows. */
    private static Bitmap head(ExpandableListView list, String name) {
        // Only rows currently laid out are children of the list, so a contact scrolled out of view
        // counts as not shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The "(" after the name skips the group header rows, which read like "我的好友\n1/3";
            // only contact rows are cast to WxContactChildView below.
            if (shown(list.getChildAt(i)).startsWith(name + "(")) {
                Drawable head = ((WxContactChildView) list.getChildAt(i)).getContactIconView().getDrawable();
                // Casting to BitmapDrawable assumes the head was set from a bitmap.
                return ((BitmapDrawable) head).getBitmap();
            }
        }
        throw new AssertionError(name + " not shown");
    }

    // The app's messaging singletons live for the process, so the jobs run in turn in one start.
    @Test
    public void messagingJobs() throws Exception {
        MainActivity activity = AppStart.start();
        View screen = activity.getWindow().getDecorView();
        // The seller's connection is closed when the block ends, after every job has run.
        try (ImClient seller = new ImClient(AppStart.imServer().port(), "cntaobao茶香阁", "pw")) {
            // a second account's message, kept while the account is not signed in
            seller.send("cntaobaotester", "新茶到了");

            // signing in signs in to messaging too: the kept message arrives, messaging shows it
            signInAndSee(activity, "新茶到了");

            // signing out signs out of messaging
            NavigationBar bar = activity.getNavigationBar();
            bar.moreButton.performClick();
            bar.getDefaultMore().findViewById(R.id.more_logined).performClick();
            AppStart.settle(3);
            // Only the IM server's state is checked: signing out of the app must sign out of
            // messaging.
            assertFalse(AppStart.imServer().isOnline("tester"));

            // a message while signed out is kept; signing in again signs in to messaging again and it arrives
            seller.send("cntaobaotester", "春茶预售");
            signInAndSee(activity, "春茶预售");

            // the contacts: the shops' sellers, one of three signed in
            activity.findViewById(R.id.session_refresh).performClick();
            AppStart.settle(1);
            assertTrue(XRouter.getCurrentPage() instanceof ContactListFragment);
            ExpandableListView groups = XRouter.getCurrentPage().getView().findViewById(R.id.group_list_view);
            // Expands the first group so its children are laid out; the header then reads
            // "我的好友\n1/3\n", one of three sellers online.
            groups.performItemClick(groups.getChildAt(0), 0, 0);
            AppStart.settle(5);
            String contacts = shown(groups);
            assertTrue(contacts, contacts.startsWith("我的好友\n1/3\n"));
            assertTrue(contacts, contacts.contains("暖冬小铺") && contacts.contains("茶香阁") && contacts.contains("数码之家"));
            // each seller's avatar, its shop's picture, is fetched from the stand-in (the app keeps it under
            // its address's MD5 name) and its row shows it, not a default head; a seller's profile shows its signature
            for (JsonElement shop : AppStart.server().data.getAsJsonArray("shops")) {
                String avatar = shop.getAsJsonObject().get("picUrl").getAsString();
                File fetched = new File(WangWangStoragePaths.imagesDir, Md5Utils.getMD5FileName(avatar));
                assertTrue(avatar, fetched.exists());
                Bitmap picture = BitmapFactory.decodeFile(fetched.getPath());
                Bitmap head = head(groups, shop.getAsJsonObject().get("sellerNick").getAsString());
                // Equal sizes stand for the same picture: a default head would not have the
                // fetched avatar's width and height.
                assertEquals(avatar, picture.getWidth() + "x" + picture.getHeight(), head.getWidth() + "x" + head.getHeight());
            }
            assertTrue(contacts, contacts.contains("暖冬小铺(暖冬小铺)\n围巾毛衣 全店包邮"));

            // an online seller's goods page, found by a search, shows the seller online; a chat with the
            // seller from it: an empty message is not sent, a text is
            activity.findViewById(R.id.navigation_search).performClick();
            AppStart.settle(2);
            SearchBox box = XRouter.getCurrentPage().getView().findViewById(R.id.search_search_box);
            box.searchInput.setText("龙井");
            box.findViewById(R.id.searchButton).performClick();
            AppStart.settle(4);
            ((SearchGoodsFragment) XRouter.getCurrentPage()).gridView.performItemClick(null, 0, 0);
            AppStart.settle(4);
            ImageView mark = XRouter.getCurrentPage().getView().findViewById(R.id.extrawangwang);
            // Waits at most ten more ticks for the online mark to be set.
            for (int i = 0; i < 10 && mark.getDrawable() == null; i++) {
                AppStart.settle(1); // the status is asked once the goods' data is in
            }
            // The mark must come from R.drawable.wangwang, the online status picture.
            assertEquals(R.drawable.wangwang, shadowOf(mark.getDrawable()).getCreatedFromResId());
            mark.performClick();
            AppStart.settle(3);
            assertTrue(XRouter.getCurrentPage() instanceof ChatFragment);
            View chat = XRouter.getCurrentPage().getView();
            assertTrue(shown(chat).startsWith("茶香阁\n"));
            chat.findViewById(R.id.wx_chat_input_send_button).performClick();
            AppStart.settle(1);
            // Two messages so far, both from the seller, so tapping send on an empty input added
            // nothing.
            assertEquals(2, AppStart.imServer().messages.size());
            ((EditText) chat.findViewById(R.id.wx_chat_input_edit)).setText("你好，龙井有货吗");
            chat.findViewById(R.id.wx_chat_input_send_button).performClick();
            AppStart.settle(3);
            assertTrue(shown(chat).contains("你好，龙井有货吗"));
            // Index 2 is therefore the first message the buyer sent.
            ImServer.Message sent = AppStart.imServer().messages.get(2);
            // Sender and receiver carry the "cntaobao" prefix, while sign-in used the bare
            // "tester".
            assertEquals("cntaobaotester -> cntaobao茶香阁", sent.from + " -> " + sent.to);

            // back on the conversation list, it shows it
            chat.findViewById(R.id.img_goback).performClick();
            AppStart.settle(1);
            activity.onBackPressed();
            AppStart.settle(1);
            activity.findViewById(R.id.navigation_wangwang).performClick();
            AppStart.settle(2);
            assertTrue(XRouter.getCurrentPage() instanceof ConversationFragment);
            assertTrue(shown(screen), shown(screen).contains("茶香阁(茶香阁)\n你好，龙井有货吗"));

            // the second account's message to a signed-in account arrives at once
            seller.send("cntaobaotester", "欢迎选购");
            AppStart.settle(3);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // (?s) lets ".*" cross lines; the time is eight digits or colons, e.g. "14:05:09".
            assertTrue(shown(screen), shown(screen).matches("(?s).*" + today + " [0-9:]{8}\n茶香阁\\(茶香阁\\)\n欢迎选购\n.*"));
        }
    }
}
