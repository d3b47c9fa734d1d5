/*
 * Opens NewTradeFragment from a URL whose parameters follow "#!". itemId, skuId and buyNow must be
 * present, and the two dates are optional. A missing required value, or any exception such as a
 * null URI, returns false without routing.
 */
package com.taobao.apad.core.router.actions;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.apad.trade.ui.NewTradeFragment;

import unnamed.NavigationRequest;
import unnamed.RouteAction;
import unnamed.Router;

public class Action710 extends RouteAction {
    @Override
    public boolean doAction(NavigationRequest request) {

        try {
            String url = request.getUri();
            // Everything after "#!" is parsed as its own URI, e.g. "x#!buy?itemId=1" gives
            // "buy?itemId=1". With no "#!", indexOf returns -1, so parsing starts at the second
            // character.
            Uri uri = Uri.parse(url.substring(url.indexOf("#!") + 2, url.length()));
            String itemId = uri.getQueryParameter("itemId");
            String skuId = uri.getQueryParameter("skuId");
            String buyNow = uri.getQueryParameter("buyNow");
            String bookingDate = uri.getQueryParameter("bookingDate");
            String entranceDate = uri.getQueryParameter("entranceDate");

            if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(skuId)
                    || TextUtils.isEmpty(buyNow)) {
                return false;
            }

            Bundle args = request.getArgs();
            if (args == null) {
                args = new Bundle();
            }
            // Only the exact string "true" sets buynow; the dates are stored even when they are
            // null.
            args.putBoolean("buynow", TextUtils.equals(buyNow, "true"));
            args.putString("goodsid", itemId);
            args.putString("skuid", skuId);
            args.putString("bookingDate", bookingDate);
            args.putString("entranceDate", entranceDate);
            request.setArgs(args);
            request.setToClass(NewTradeFragment.class);
            Router.doDemote(request);
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
