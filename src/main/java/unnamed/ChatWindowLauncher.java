/*
 * Opens the chat dialog page through XRouter in three ways: by user id, by nick with optional
 * seller and item after a login gate, or by nick and order. Each path checks network state and
 * shows an error box when it is down; login goes through LoginFragment with a LoginChatCallback
 * that re-enters startChatWithLogin.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.login.ui.LoginFragment;

public class ChatWindowLauncher {
    public static void openWangwangChatWindow(String accountId) {
        // A null or empty id opens nothing and shows no message.
        if ((accountId == null) || (accountId.length() <= 0)) {
            return;
        }

        if (!WangxinManager.isNetWorkActive(MainActivity.getInstance())) {
            showNetworkError();
        } else {
            Bundle args = new Bundle();
            args.putString("to_userid", accountId);
            XRouter.forwardPage(new DialogRequest(ChatFragment.class).setArgs(args));
        }
    }

    public static void openWangwangChatWindow(String nick, String sellerId, String itemId) {
        // When not logged in, the chat opens only if login later succeeds, through the callback.
        if (!AuthBusiness.me().isLogin())
            XRouter.forwardPage(new DialogRequest(LoginFragment.class, new LoginChatCallback(nick, sellerId, itemId)));
        else
            startChatWithLogin(nick, sellerId, itemId);
    }

    /**
     * Package-private so LoginChatCallback can call it; an empty nick silently does nothing after
     * the network check.
     */
    static void startChatWithLogin(String nick, String sellerId, String itemId) {
        if (!WangxinManager.isNetWorkActive(MainActivity.getInstance())) {
            showNetworkError();
        } else if (!TextUtils.isEmpty(nick)) {
            Bundle args = new Bundle();
            args.putString("to_nick", nick);
            // This variant always sends an empty order status.
            args.putString("order_status", "");
            if (!TextUtils.isEmpty(sellerId)) {
                args.putString("sellerid", sellerId);
            }
            if (!TextUtils.isEmpty(itemId)) {
                args.putString("itemid", itemId);
            }
            XRouter.forwardPage(new DialogRequest(ChatFragment.class).setArgs(args));
        }
    }

    public static void openWangwangChatWindow(String nick, String sellerId, String orderId, String orderStatus) {
        if (!WangxinManager.isNetWorkActive(MainActivity.getInstance())) {
            showNetworkError();
            return;
        }
        // Network is checked before the arguments here, so a missing nick or order id is silently
        // ignored only when the network is up.
        if ((TextUtils.isEmpty(nick)) || (TextUtils.isEmpty(orderId))) {
            return;
        }

        Bundle args = new Bundle();
        args.putString("to_nick", nick);
        args.putString("orderid", orderId);
        args.putString("order_status", orderStatus);
        if (!TextUtils.isEmpty(sellerId)) {
            args.putString("sellerid", sellerId);
        }
        XRouter.forwardPage(new DialogRequest(ChatFragment.class).setArgs(args));
    }

    private static void showNetworkError() {
        MessageBox.MessageBoxOptions bodyOptions = new MessageBox.MessageBoxOptions();
        bodyOptions.setButtonStyle(1);
        new MessageBox(bodyOptions).show("网络异常，请检查网络");
    }
}
