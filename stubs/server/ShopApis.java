/*
 * Stand-in for the shop's shop servers (part of the API server stand-in): shop info, the shop's home
 * (showcase), its goods and their search, its categories, its activity banner and entries, and its
 * coupons (the shop page's and the cart's: query, get); computed from the data file's shops, goods and
 * coupons, the got coupons kept with the signed-in user.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ShopApis {

    private final ApiServer server;

    public ShopApis(ApiServer server) {
        this.server = server;
        server.api("mtop.shop.getWapShopInfo", req -> shopInfo(shop(req)));
        server.api("com.taobao.search.api.getShopItemList", req -> {
            JsonObject page = items(shopOf(req.str("shopId"), req.str("uid")), req.str("catId"), req.str("q"), req.str("sort"),
                    req.num("currentPage", 1), req.num("pageSize", 25));
            page.addProperty("currentPage", String.valueOf(req.num("currentPage", 1)));
            return page;
        });
        // the showcase: one window for each of the shop's categories
        server.api("mtop.shop.getWapShopShowCase", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement category : shopOf(req.str("shopId"), req.str("sellerId")).getAsJsonArray("categories")) {
                JsonObject showCase = new JsonObject();
                showCase.addProperty("id", category.getAsJsonObject().get("id").getAsString());
                list.add(showCase);
            }
            JsonObject data = new JsonObject();
            data.add("showCaseList", list);
            return data;
        });
        server.api("mtop.shop.getShopShowCaseItem", req -> {
            JsonObject shop = shopOf(req.str("shopId"), req.str("sellerId"));
            String id = req.str("showcaseId");
            JsonObject page = items(shop, id, null, null, req.num("cPage", 1), req.num("pageSize", 25));
            page.addProperty("showcaseId", id);
            for (JsonElement category : shop.getAsJsonArray("categories")) {
                if (category.getAsJsonObject().get("id").getAsString().equals(id)) {
                    page.addProperty("showcaseTitle", category.getAsJsonObject().get("name").getAsString());
                }
            }
            page.addProperty("currentPage", String.valueOf(req.num("cPage", 1)));
            return page;
        });
        server.api("com.taobao.search.api.getCatInfoInShop", req -> {
            JsonArray cats = new JsonArray();
            for (JsonElement element : shopOf(req.str("shopId"), req.str("sellerId")).getAsJsonArray("categories")) {
                JsonObject cat = new JsonObject();
                cat.addProperty("id", element.getAsJsonObject().get("id").getAsInt());
                cat.addProperty("name", element.getAsJsonObject().get("name").getAsString());
                cat.add("subCats", new JsonArray());
                cats.add(cat);
            }
            JsonObject data = new JsonObject();
            data.add("cats", cats);
            return data;
        });
        // the shop's coupons as one promotion of its page
        server.api("mtop.shop.getWapShopTopPromotion", req -> {
            JsonObject shop = shopOf(req.str("shopId"), req.str("sellerId"));
            JsonArray activities = new JsonArray();
            for (JsonObject coupon : coupons(shop)) {
                JsonObject activity = new JsonObject();
                activity.addProperty("id", coupon.get("couponId").getAsString());
                activity.addProperty("name", coupon.get("title").getAsString());
                activity.addProperty("useCondition", coupon.get("condition").getAsString());
                activity.addProperty("discount", coupon.get("amount").getAsString());
                activity.addProperty("personLimitCount", "1");
                activity.addProperty("leftCount", coupon.get("leftCount").getAsString());
                activity.addProperty("startTime", coupon.get("start").getAsString());
                activity.addProperty("endTime", coupon.get("end").getAsString());
                activities.add(activity);
            }
            JsonArray list = new JsonArray();
            if (activities.size() > 0) {
                JsonObject promotion = new JsonObject();
                promotion.addProperty("shopId", shop.get("shopId").getAsString());
                promotion.addProperty("title", "店铺优惠券");
                // type 1: a promotion over the shop's goods, listed with its coupons
                promotion.addProperty("type", "1");
                promotion.addProperty("itemCount", items(shop, null, null, null, 1, Integer.MAX_VALUE).get("totalResults").getAsString());
                promotion.add("activityList", activities);
                list.add(promotion);
            }
            JsonObject data = new JsonObject();
            data.add("resultList", list);
            return data;
        });
        // the shop's activity banner (the act center's module) and its activity entries (the page render's module),
        // the shop named by the seller id in the request's extra
        server.api("mtop.taobao.pageService.moduleData", req -> {
            JsonObject shop = shopOf(null, extra(req, "sellerId"));
            JsonObject data = new JsonObject();
            data.addProperty("status", shop.has("banner") ? "1" : "0");
            if (shop.has("banner")) {
                JsonObject banner = shop.getAsJsonObject("banner");
                for (String key : new String[] {"title", "subTitle", "url", "background"}) {
                    data.addProperty(key, banner.get(key).getAsString());
                }
                JsonArray icons = new JsonArray();
                JsonObject icon = new JsonObject();
                icon.addProperty("icon", banner.get("icon").getAsString());
                icons.add(icon);
                data.add("acList", icons);
            }
            return data;
        });
        server.api("mtop.taobao.pageRenderService.getModuleData", req -> {
            JsonObject shop = shopOf(null, extra(req, "userId"));
            JsonArray result = new JsonArray();
            for (JsonElement element : shop.has("activities") ? shop.getAsJsonArray("activities") : new JsonArray()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("startTime", element.getAsJsonObject().get("start").getAsString());
                entry.addProperty("deadTime", element.getAsJsonObject().get("end").getAsString());
                entry.addProperty("pathInfo", element.getAsJsonObject().get("url").getAsString());
                result.add(entry);
            }
            JsonObject data = new JsonObject();
            data.addProperty("currentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            data.add("result", result);
            return data;
        });
        server.api("mtop.shop.querybuyerbonus", req -> {
            JsonObject user = req.login();
            JsonArray result = new JsonArray();
            for (JsonObject coupon : coupons(shopOf(null, req.str("sellerId")))) {
                boolean got = got(user).contains(coupon.get("couponId"));
                JsonObject bonus = new JsonObject();
                bonus.addProperty("activityId", coupon.get("couponId").getAsString());
                bonus.addProperty("type", "1");
                bonus.addProperty("discountFee", coupon.get("amount").getAsString());
                bonus.addProperty("desc", coupon.get("title").getAsString());
                bonus.addProperty("validTime", coupon.get("start").getAsString() + "~" + coupon.get("end").getAsString());
                bonus.addProperty("ownNum", got ? "1" : "0");
                bonus.addProperty("canApply", !got);
                result.add(bonus);
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            return data;
        });
        server.api("mtop.shop.getshopbonus", req -> take(req.login(), shopOf(null, req.str("sellerId")), req.str("activityId")));
        server.api("mtop.shop.applyShopbonus", req -> take(req.login(), shopOf(req.str("shopId"), req.str("sellerId")), req.str("activityId")));
    }

    List<JsonObject> coupons(JsonObject shop) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement coupon : server.data.getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("shopId").getAsString().equals(shop.get("shopId").getAsString())) {
                list.add(coupon.getAsJsonObject());
            }
        }
        return list;
    }

    /** The ids of the coupons the user has got, kept with the user under "coupons". */
    static JsonArray got(JsonObject user) {
        if (!user.has("coupons")) {
            user.add("coupons", new JsonArray());
        }
        return user.getAsJsonArray("coupons");
    }

    /** Gets one of the shop's coupons for the user, once. */
    JsonObject take(JsonObject user, JsonObject shop, String couponId) {
        for (JsonObject coupon : coupons(shop)) {
            if (coupon.get("couponId").getAsString().equals(couponId)) {
                if (got(user).contains(coupon.get("couponId"))) {
                    throw new ApiServer.ApiError("BONUS_ALREADY_APPLIED", "您已经领取过该优惠券");
                }
                got(user).add(couponId);
                coupon.addProperty("leftCount", coupon.get("leftCount").getAsInt() - 1);
                return new JsonObject();
            }
        }
        throw new ApiServer.ApiError("BONUS_NOT_FOUND", "优惠券不存在");
    }

    /** A field of the JSON text that a module request carries as its extra. */
    static String extra(ApiServer.Request req, String key) {
        JsonElement value = req.str("extra") == null ? null : JsonParser.parseString(req.str("extra")).getAsJsonObject().get(key);
        return value == null ? null : value.getAsString();
    }

    JsonObject shopOf(String shopId, String sellerId) {
        for (JsonElement element : server.data.getAsJsonArray("shops")) {
            JsonObject shop = element.getAsJsonObject();
            if (shopId != null && !shopId.isEmpty() && !"0".equals(shopId) ? shopId.equals(shop.get("shopId").getAsString())
                    : sellerId != null && sellerId.equals(shop.get("sellerId").getAsString())) {
                return shop;
            }
        }
        throw new ApiServer.ApiError("SHOP_NOT_FOUND", "店铺不存在");
    }

    /** A page of the shop's goods in a shop category and whose titles hold q, sorted as asked. */
    JsonObject items(JsonObject shop, String catId, String q, String sort, int page, int size) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : server.data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("shopId").getAsString().equals(shop.get("shopId").getAsString())
                    && (catId == null || catId.isEmpty() || catId.equals(goods.get("shopCategoryId").getAsString()))
                    && (q == null || goods.get("title").getAsString().contains(q.trim()))) {
                found.add(goods);
            }
        }
        sort = sort == null ? "" : sort;
        Comparator<JsonObject> order = sort.contains("bid") || sort.contains("price")
                ? Comparator.comparingDouble(SearchApis::price)
                : Comparator.comparingLong(g -> g.get("sold").getAsLong());
        found.sort(sort.isEmpty() || sort.startsWith("_") || sort.endsWith("desc") ? order.reversed() : order);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject goods = found.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("auctionId", Long.parseLong(goods.get("itemId").getAsString()));
            item.addProperty("title", goods.get("title").getAsString());
            item.addProperty("picUrl", goods.getAsJsonArray("pictures").get(0).getAsString());
            item.addProperty("salePrice", SearchApis.price(goods));
            item.addProperty("reservePrice", SearchApis.price(goods));
            item.addProperty("sold", goods.get("sold").getAsInt());
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalResults", String.valueOf(found.size()));
        data.addProperty("pageSize", String.valueOf(size));
        data.add("itemsArray", items);
        return data;
    }

    /** The shop a request names by shopId, else by sellerId (or the seller's nick). */
    JsonObject shop(ApiServer.Request req) {
        String shopId = req.str("shopId");
        String sellerId = req.str("sellerId");
        for (JsonElement element : server.data.getAsJsonArray("shops")) {
            JsonObject shop = element.getAsJsonObject();
            if (shopId != null && !shopId.isEmpty() ? shopId.equals(shop.get("shopId").getAsString())
                    : sellerId != null && (sellerId.equals(shop.get("sellerId").getAsString())
                            || sellerId.equals(shop.get("sellerNick").getAsString()))) {
                return shop;
            }
        }
        throw new ApiServer.ApiError("SHOP_NOT_FOUND", "店铺不存在");
    }

    JsonObject shopInfo(JsonObject shop) {
        JsonObject info = new JsonObject();
        info.addProperty("id", shop.get("shopId").getAsString());
        info.addProperty("sellerId", shop.get("sellerId").getAsString());
        info.addProperty("nick", shop.get("sellerNick").getAsString());
        info.addProperty("title", shop.get("title").getAsString());
        info.addProperty("picUrl", shop.get("picUrl").getAsString());
        info.addProperty("city", shop.get("city").getAsString());
        info.addProperty("starts", shop.get("starts").getAsString());
        info.addProperty("isMall", "1".equals(shop.get("userType").getAsString()));
        JsonObject dsr = shop.getAsJsonObject("dsr");
        JsonArray shops = server.data.getAsJsonArray("shops");
        JsonObject score = new JsonObject();
        score.addProperty("sellerGoodPercent", shop.get("goodRate").getAsString());
        score.addProperty("merchandisScore", dsr.get("merchandis").getAsString());
        score.addProperty("mg", GoodsApis.gap(shops, shop, "merchandis"));
        score.addProperty("serviceScore", dsr.get("service").getAsString());
        score.addProperty("sg", GoodsApis.gap(shops, shop, "service"));
        score.addProperty("consignmentScore", dsr.get("consignment").getAsString());
        score.addProperty("cg", GoodsApis.gap(shops, shop, "consignment"));
        info.add("shopDSRScore", score);
        return info;
    }
}
