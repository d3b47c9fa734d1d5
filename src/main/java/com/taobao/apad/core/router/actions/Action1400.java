/*
 * Opens a Wangwang chat window for the "to_user" route argument after URL-decoding it,
 * Base64-decoding it and reading the bytes as GBK text.
 */
package com.taobao.apad.core.router.actions;

import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.ChatWindowLauncher;
import unnamed.NavigationRequest;
import unnamed.RouteAction;

public class Action1400 extends RouteAction {

    @Override
    public boolean doAction(NavigationRequest request) {
        if (TextUtils.isEmpty(request.getArgs().getString("to_user"))) {
            // A missing or empty argument is rejected here, so decodeBase64Gbk never receives
            // null.
            return false;
        }

        ChatWindowLauncher.openWangwangChatWindow(
                decodeBase64Gbk(request.getArgs().getString("to_user")),
                null, null);
        return true;

    }

    /**
     * 对URL编码的Base64(GBK)密文解码
     */
    private String decodeBase64Gbk(String encode) {
        String s = null;
        try {
            // Percent escapes are removed first, so the Base64 decoder sees the raw alphabet
            // characters.
            String afterUrlDecoder = URLDecoder.decode(encode, "UTF-8");
            byte[] base64byte = Base64.decode(afterUrlDecoder.getBytes("UTF-8"), Base64.DEFAULT);
            s = new String(base64byte, "GBK");
        } catch (UnsupportedEncodingException e) {
            TaoLog.Loge("Action1400", "decode :" + e.toString());
            e.printStackTrace();
            s = "";
        } catch (IllegalArgumentException e) {
            TaoLog.Loge("Action1400", "decode :" + e.toString());
            e.printStackTrace();
            // On any decode failure the name becomes an empty string, yet doAction still opens the
            // window and returns true.
            s = "";
        }
        return s;
    }

}
