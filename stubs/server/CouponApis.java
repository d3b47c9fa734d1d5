package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The coupon wallet: the coupons the signed-in user got (its "coupons" array of couponIds), one group a shop. */
class CouponApis {

    private final ApiServer server;

    CouponApis(ApiServer server) {
        this.server = server;
        server.api("mtop.wallet.coupon.getWalletList", req -> {
            JsonObject user = req.login();
            Map<String, List<Object>> byShop = new LinkedHashMap<String, List<Object>>();
            if (user.has("coupons")) {
                for (JsonElement id : user.getAsJsonArray("coupons")) {
                    JsonObject coupon = server.entry("coupons", "couponId", id.getAsString());
                    JsonObject shop = server.entry("shops", "shopId", coupon.get("shopId").getAsString());
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    row.put("name", shop.get("title").getAsString() + " " + coupon.get("title").getAsString());
                    row.put("detail", coupon.get("amount").getAsString() + "元店铺优惠券，满" + coupon.get("condition").getAsString()
                            + "元可用，" + coupon.get("start").getAsString() + "至" + coupon.get("end").getAsString());
                    row.put("logoUrl", shop.get("picUrl").getAsString());
                    row.put("jumpUrl", "http://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + shop.get("shopId").getAsString());
                    byShop.computeIfAbsent(shop.get("shopId").getAsString(), s -> new ArrayList<Object>()).add(row);
                }
            }
            List<Object> groups = new ArrayList<Object>();
            for (List<Object> coupons : byShop.values()) {
                groups.add(Map.of("size", String.valueOf(coupons.size()), "walletDOList", coupons));
            }
            Map<String, Object> panel = Map.of("size", String.valueOf(groups.size()), "walletGroupDOList", groups);
            return Map.of("walletHomePageDO", Map.of("groupPanelDO", panel));
        });
    }

}
