/*
 * Reads and writes the config token string in a private SharedPreferences file. A null Context
 * makes reads return null and writes do nothing.
 */
package com.taobao.wswitch.util;

import android.content.Context;

import com.taobao.wswitch.constant.ConfigConstant;

/**
 * 配置token的本地存储
 */
public class ConfigCache {

    public static String getConfigToken(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(ConfigConstant.CONFIG_TOKEN_FILE, Context.MODE_PRIVATE)
                .getString(ConfigConstant.CONFIG_TOKEN_KEY, null);
    }

    public static void saveConfigToken(Context context, String token) {
        if (context == null) {
            return;
        }
        // commit writes synchronously and its result is dropped; a null token removes the entry.
        context.getSharedPreferences(ConfigConstant.CONFIG_TOKEN_FILE, Context.MODE_PRIVATE).edit()
                .putString(ConfigConstant.CONFIG_TOKEN_KEY, token).commit();
    }
}
