/*
 * Mtop output object that keeps data as a Gson tree and hands it back as text.
 */
package com.taobao.wswitch.model;

import com.google.gson.JsonElement;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 配置中心Mtop接口的返回；data以JSON串交出
 */
public class ConfigMtopResponse extends BaseOutDo {

    private JsonElement data;

    @Override
    public Object getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // Primitives come back unquoted, so the JSON string "abc" gives abc and the number 5 gives
        // "5". Objects and arrays are serialized back to JSON text.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
