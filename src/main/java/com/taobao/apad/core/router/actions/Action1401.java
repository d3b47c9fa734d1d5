/*
 * Opens a Wangwang chat window for the "to_user" route argument after Base64-decoding it as UTF-8
 * text; unlike Action1400 there is no URL-decoding step.
 */
package com.taobao.apad.core.router.actions;

import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import unnamed.ChatWindowLauncher;
import unnamed.NavigationRequest;
import unnamed.RouteAction;

public class Action1401 extends RouteAction{

    @Override
    public boolean doAction(NavigationRequest request) {
        if (TextUtils.isEmpty(request.getArgs().getString("to_user"))) {
            // A missing or empty argument returns false without opening anything.
            return false;
        }

        ChatWindowLauncher.openWangwangChatWindow(
                decodeBase64Utf8(request.getArgs().getString("to_user")),
                null, null);
        return true;
    }

    /**
     * 对Base64(UTF-8)密文解码
     */
    private String decodeBase64Utf8(String encode) {
        String s = null;
        try {
            // The argument must already be plain Base64; malformed input throws
            // IllegalArgumentException, which is caught below.
            byte[] base64byte = Base64.decode(encode.getBytes("UTF-8"), Base64.DEFAULT);
            s = new String(base64byte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            TaoLog.Loge("Action1401", "decode :" + e.toString());
            e.printStackTrace();
            s = "";
        } catch (IllegalArgumentException e) {
            TaoLog.Loge("Action1401", "decode :" + e.toString());
            // Falls back to an empty name, so doAction still returns true.
            s = "";
        }
        return s;
    }

}
