package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Favourites: the goods and shops the signed-in user collected (its "favorites" array of {id, type, time},
 * seeded from data.json; type "1" goods, "0" shop), newest first, and the new goods of the followed shops.
 */
class FavoriteApis {

    static final String SHOP = "0";
    static final String GOODS = "1";

    private final ApiServer server;

    FavoriteApis(ApiServer server) {
        this.server = server;
        server.api("com.taobao.favorite.api.addCollect", req -> {
            String type = req.str("type") == null ? GOODS : req.str("type");
            String id = req.str("itemId");
            if (SHOP.equals(type) ? shop(id) == null : goods(id) == null) {
                throw new ApiServer.ApiError("ITEM_NOT_EXIST", "收藏对象不存在");
            }
            LinkedHashMap<String, String> mine = of(req.login());
            if (mine.containsKey(id + "_" + type)) {
                throw new ApiServer.ApiError("ALREADY_COLLECT", "已经收藏过了");
            }
            mine.put(id + "_" + type, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            save(req.login(), mine);
            return new JsonObject();
        });
        server.api("com.taobao.favorite.api.deleteCollect", req -> {
            LinkedHashMap<String, String> mine = of(req.login());
            if (mine.remove(req.str("infoId")) == null) {
                throw new ApiServer.ApiError("NOT_COLLECT", "没有收藏");
            }
            save(req.login(), mine);
            return new JsonObject();
        });
        server.api("mtop.favorite.checkUserCollect", req ->
                Map.of("isCollect", of(req.login()).containsKey(req.str("itemId") + "_" + req.str("type"))));
        server.api("com.taobao.wap.rest2.fav", this::fav);
        server.api("mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop", req -> {
            List<Object> shops = new ArrayList<Object>();
            for (String id : ids(req.login(), SHOP)) {
                shops.add(shopRow(shop(id)));
            }
            return Map.of("result", page(shops, req.num("page", 1), req.num("pageSize", 10), "result"));
        });
        server.api("mtop.dongtaimobile.aution.getAuctionList", req -> {
            List<Object> auctions = new ArrayList<Object>();
            for (JsonElement element : server.data.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                JsonObject shop = shop(goods.get("shopId").getAsString());
                if (shop.get("sellerId").getAsString().equals(req.str("sellerId"))) {
                    Map<String, Object> auction = new LinkedHashMap<String, Object>();
                    auction.put("itemId", goods.get("itemId").getAsLong());
                    auction.put("pictUrl", goods.getAsJsonArray("pictures").get(0).getAsString());
                    auction.put("price", Math.round(goods.get("price").getAsDouble() * 100));
                    auctions.add(auction);
                }
            }
            int pageNo = req.num("pageNo", 1);
            int pageSize = req.num("pageSize", 14);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("auctions", auctions.subList(Math.min(auctions.size(), (pageNo - 1) * pageSize),
                    Math.min(auctions.size(), pageNo * pageSize)));
            data.put("itemsTotalCount", auctions.size());
            data.put("hasMore", pageNo * pageSize < auctions.size());
            data.put("type", req.num("type", 0));
            return data;
        });
    }

    // "id_type" -> time collected, in the order collected
    private static LinkedHashMap<String, String> of(JsonObject user) {
        LinkedHashMap<String, String> mine = new LinkedHashMap<String, String>();
        if (user.has("favorites")) {
            for (JsonElement element : user.getAsJsonArray("favorites")) {
                JsonObject entry = element.getAsJsonObject();
                mine.put(entry.get("id").getAsString() + "_" + entry.get("type").getAsString(), entry.get("time").getAsString());
            }
        }
        return mine;
    }

    private static void save(JsonObject user, LinkedHashMap<String, String> mine) {
        JsonArray favorites = new JsonArray();
        for (Map.Entry<String, String> entry : mine.entrySet()) {
            int cut = entry.getKey().lastIndexOf('_');
            JsonObject favorite = new JsonObject();
            favorite.addProperty("id", entry.getKey().substring(0, cut));
            favorite.addProperty("type", entry.getKey().substring(cut + 1));
            favorite.addProperty("time", entry.getValue());
            favorites.add(favorite);
        }
        user.add("favorites", favorites);
    }

    // the collected ids of one type, newest first
    private List<String> ids(JsonObject user, String type) {
        List<String> ids = new ArrayList<String>();
        for (String key : of(user).keySet()) {
            if (key.endsWith("_" + type)) {
                ids.add(0, key.substring(0, key.length() - type.length() - 1));
            }
        }
        return ids;
    }

    private Object fav(ApiServer.Request req) {
        JsonObject user = req.login();
        String method = req.str("method");
        if ("queryColGood".equals(method) || "queryColShop".equals(method)) {
            boolean goodsList = "queryColGood".equals(method);
            List<Object> rows = new ArrayList<Object>();
            for (String id : ids(user, goodsList ? GOODS : SHOP)) {
                JsonObject row = goodsList ? goodsRow(goods(id)) : shopFavRow(shop(id));
                row.addProperty("collecttime", of(user).get(id + "_" + (goodsList ? GOODS : SHOP)));
                if (matches(goodsList ? goods(id) : shop(id), req.str("cateId"), req.str("tag"))) {
                    rows.add(row);
                }
            }
            return Map.of("result", page(rows, req.num("currentPage", 1), req.num("pageSize", 15), "resultList"));
        }
        if (method != null && method.startsWith("queryColGood")) {
            // the categories of the collected goods, each with its count (the data file gives shops none)
            Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            for (String id : ids(user, GOODS)) {
                counts.merge(goods(id).get("categoryId").getAsString(), 1, Integer::sum);
            }
            List<Object> result = new ArrayList<Object>();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("id", count.getKey());
                row.put("value", categoryName(count.getKey()));
                row.put("count", String.valueOf(count.getValue()));
                result.add(row);
            }
            return Map.of("result", result);
        }
        if (method != null && method.startsWith("queryColShop")) {
            return Map.of("result", List.of());
        }
        throw new ApiServer.ApiError("ERR_METHOD", "不支持的方法: " + method);
    }

    private static boolean matches(JsonObject entry, String cateId, String tag) {
        String key = entry.has("categoryId") ? entry.get("categoryId").getAsString() : null;
        return (cateId == null || cateId.equals(key)) && (tag == null || tag.equals(key));
    }

    private static Map<String, Object> page(List<Object> rows, int page, int pageSize, String listKey) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("totalCount", String.valueOf(rows.size()));
        result.put(listKey, rows.subList(Math.min(rows.size(), (page - 1) * pageSize), Math.min(rows.size(), page * pageSize)));
        return result;
    }

    private JsonObject goodsRow(JsonObject goods) {
        JsonObject shop = shop(goods.get("shopId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("numId", goods.get("itemId").getAsLong());
        row.addProperty("title", goods.get("title").getAsString());
        row.addProperty("price", goods.get("price").getAsString());
        row.addProperty("img", goods.getAsJsonArray("pictures").get(0).getAsString());
        row.addProperty("status", goods.get("quantity").getAsInt() > 0 ? "1" : "0");
        row.addProperty("userType", shop.get("userType").getAsString());
        row.addProperty("ownerId", shop.get("sellerId").getAsLong());
        row.addProperty("ownernick", shop.get("sellerNick").getAsString());
        row.addProperty("url", "http://a.m.taobao.com/i" + goods.get("itemId").getAsString() + ".htm");
        return row;
    }

    private JsonObject shopFavRow(JsonObject shop) {
        JsonObject row = new JsonObject();
        row.addProperty("numId", shop.get("shopId").getAsLong());
        row.addProperty("title", shop.get("title").getAsString());
        row.addProperty("img", shop.get("picUrl").getAsString());
        row.addProperty("ownerId", shop.get("sellerId").getAsLong());
        row.addProperty("ownernick", shop.get("sellerNick").getAsString());
        return row;
    }

    private Map<String, Object> shopRow(JsonObject shop) {
        List<Object> items = new ArrayList<Object>();
        long sold = 0;
        for (JsonElement element : server.data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("shopId").getAsString().equals(shop.get("shopId").getAsString())) {
                sold += goods.get("sold").getAsLong();
                Map<String, String> item = new LinkedHashMap<String, String>();
                item.put("itemId", goods.get("itemId").getAsString());
                item.put("title", goods.get("title").getAsString());
                item.put("picUrl", goods.getAsJsonArray("pictures").get(0).getAsString());
                // the list reads prices in fen
                String fen = String.valueOf(new BigDecimal(goods.get("price").getAsString()).movePointRight(2).longValue());
                item.put("finalPrice", fen);
                item.put("auctionPrice", fen);
                items.add(item);
            }
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("shopId", shop.get("shopId").getAsString());
        row.put("sellerId", shop.get("sellerId").getAsLong());
        row.put("shopTitle", shop.get("title").getAsString());
        row.put("sellerNick", shop.get("sellerNick").getAsString());
        row.put("shopLogo", shop.get("picUrl").getAsString());
        // the seller's credit: the goods it sold
        row.put("vipGrade", String.valueOf(sold));
        row.put("recommendItemTotalCount", String.valueOf(items.size()));
        row.put("recommendItems", items);
        return row;
    }

    private String categoryName(String id) {
        return CartApis.find(server.data.getAsJsonArray("categories"), "id", id).get("name").getAsString();
    }

    private JsonObject goods(String id) {
        return CartApis.find(server.data.getAsJsonArray("goods"), "itemId", id);
    }

    private JsonObject shop(String id) {
        return CartApis.find(server.data.getAsJsonArray("shops"), "shopId", id);
    }
}
