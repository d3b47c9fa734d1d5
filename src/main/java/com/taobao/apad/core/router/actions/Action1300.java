/*
 * Starts a payment from the request URI: each query parameter is copied into the request
 * arguments, and the arguments are passed to AlipayHelper.pay.
 */
package com.taobao.apad.core.router.actions;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import java.util.Set;

import unnamed.AlipayHelper;
import unnamed.NavigationRequest;
import unnamed.RouteAction;

public class Action1300 extends RouteAction {
    @Override
    public boolean doAction(NavigationRequest request) {
        return payFromUri(request);
    }

    @SuppressLint("DefaultLocale")
    private boolean payFromUri(NavigationRequest request) {
        // Stays false for an empty URI or for any exception while parsing or paying, so the
        // request is reported as not handled.
        boolean ok = false;
        if (!TextUtils.isEmpty(request.getUri())) {
            try {
                Uri uri = Uri.parse(request.getUri());
                Bundle args = request.getArgs();
                Set<String> argSet = uri.getQueryParameterNames();
                for (String key : argSet) {
                    // Keys are lowercased, so "?Biz_No=5" stores "biz_no" = "5"; for a repeated
                    // key, only its first value is kept.
                    args.putString(key.toLowerCase(), uri.getQueryParameter(key));
                }
                AlipayHelper.pay(-1, args);
                ok = true;
            } catch (Exception e) {
                TaoLog.Loge("URLInterceptor", "goMiniPay():" + e.toString());
                ok = false;
            }
        }

        return ok;
    }
}
