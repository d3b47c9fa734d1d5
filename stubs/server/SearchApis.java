/*
 * Stand-in for the shop's search servers (part of the API server stand-in): goods search on the search
 * host, hot words and suggestions, the category tree of a search, shop search and a signed-in user's
 * search history; all computed from the data file's goods, shops, categories and users.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchApis {

    private final ApiServer server;

    public SearchApis(ApiServer server) {
        this.server = server;
        server.page("api.s.m.taobao.com/search", (uri, params) -> json(goodsSearch(params)));
        server.page("suggest.shop.example/sug", (uri, params) -> json(hotWords()));
        server.page("suggest.m.shop.example/rpc/history/get.json", (uri, params) -> json(history(params.get("sid"), false)));
        server.page("suggest.m.shop.example/rpc/history/clean.json", (uri, params) -> json(history(params.get("sid"), true)));
        server.api("com.taobao.search.api.getSuggest", req -> suggest(req.str("key")));
        server.api("com.taobao.search.api.getCategory", req -> categories(req.str("q"), req.str("catId")));
        server.api("com.taobao.search.api.getShopList", req -> shopSearch(req.str("q"), req.num("currentPage", 1), req.num("pageSize", 25)));
    }

    /** The categories under catId (the top ones when none) that hold goods whose titles hold q. */
    JsonObject categories(String q, String catId) {
        JsonArray list = new JsonArray();
        JsonArray all = server.data.getAsJsonArray("categories");
        for (JsonElement element : all) {
            JsonObject category = element.getAsJsonObject();
            String id = category.get("id").getAsString();
            if (!category.get("parent").getAsString().equals(catId == null || catId.trim().isEmpty() ? "0" : catId.trim())) {
                continue;
            }
            boolean leaf = true;
            for (JsonElement other : all) {
                leaf &= !other.getAsJsonObject().get("parent").getAsString().equals(id);
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("q", q);
            params.put("catmap", id);
            if (leaf && "0".equals(goodsSearch(params).get("totalResults"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("catId", Long.parseLong(id));
            item.addProperty("name", category.get("name").getAsString());
            item.addProperty("leaf", leaf);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("catList", list);
        data.addProperty("nextIndex", String.valueOf(list.size()));
        return data;
    }

    /** The shops whose title or seller's nick holds q, each with its goods count, sales and first goods. */
    JsonObject shopSearch(String q, int page, int size) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : server.data.getAsJsonArray("shops")) {
            JsonObject shop = element.getAsJsonObject();
            if (q == null || shop.get("title").getAsString().contains(q.trim()) || shop.get("sellerNick").getAsString().contains(q.trim())) {
                found.add(shop);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject shop = found.get(i);
            JsonArray auctions = new JsonArray();
            long sold = 0;
            for (JsonElement element : server.data.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                if (goods.get("shopId").equals(shop.get("shopId"))) {
                    sold += goods.get("sold").getAsLong();
                    JsonObject auction = new JsonObject();
                    auction.addProperty("nid", goods.get("itemId").getAsLong());
                    auction.addProperty("pict_url", goods.getAsJsonArray("pictures").get(0).getAsString());
                    auction.addProperty("reserve_price", goods.get("price").getAsString());
                    auctions.add(auction);
                }
            }
            JsonObject dsr = new JsonObject();
            dsr.addProperty("mas", shop.getAsJsonObject("dsr").get("merchandis").getAsString());
            dsr.addProperty("sas", shop.getAsJsonObject("dsr").get("service").getAsString());
            dsr.addProperty("cas", shop.getAsJsonObject("dsr").get("consignment").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", shop.get("shopId").getAsString());
            item.addProperty("title", shop.get("title").getAsString());
            item.addProperty("nick", shop.get("sellerNick").getAsString());
            item.addProperty("picUrl", shop.get("picUrl").getAsString());
            item.addProperty("isb", shop.get("userType").getAsString());
            // the good rate in hundredths of a percent: 99.2% is 9920
            item.addProperty("goodrate", String.valueOf(Math.round(Double.parseDouble(shop.get("goodRate").getAsString().replace("%", "")) * 100)));
            item.addProperty("procnt", String.valueOf(auctions.size()));
            item.addProperty("totalSold", String.valueOf(sold));
            item.add("dsr", dsr);
            item.add("shopAuc", auctions);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", String.valueOf(found.size()));
        data.add("list", list);
        return data;
    }

    static byte[] json(Object answer) {
        return ApiServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    JsonObject shop(String shopId) {
        return CartApis.find(server.data.getAsJsonArray("shops"), "shopId", shopId);
    }

    static double price(JsonObject goods) {
        return Double.parseDouble(goods.get("price").getAsString());
    }

    /** The goods whose titles hold q, filtered by category, place and price, sorted and paged by the request; with the data's searchHint, if any. */
    Map<String, Object> goodsSearch(Map<String, String> params) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : server.data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            String q = params.get("q");
            String cat = params.get("catmap");
            String loc = params.get("loc");
            if ((q == null || goods.get("title").getAsString().contains(q.trim()))
                    && (cat == null || cat.isEmpty() || cat.equals(goods.get("categoryId").getAsString()))
                    && (loc == null || loc.isEmpty() || loc.contains(shop(goods.get("shopId").getAsString()).get("city").getAsString()))
                    && price(goods) >= bound(params.get("start_price"), 0)
                    && price(goods) <= bound(params.get("end_price"), Double.MAX_VALUE)) {
                found.add(goods);
            }
        }
        String sort = params.get("sort") == null ? "" : params.get("sort");
        Comparator<JsonObject> order = sort.endsWith("bid") ? Comparator.comparingDouble(SearchApis::price)
                : sort.endsWith("ratesum") ? Comparator.comparingDouble(g -> Double.parseDouble(shop(g.get("shopId").getAsString()).get("goodRate").getAsString().replace("%", "")))
                : Comparator.comparingLong(g -> g.get("sold").getAsLong());
        if (sort.isEmpty() || sort.startsWith("_")) {
            order = order.reversed();
        }
        found.sort(order);
        int n = number(params.get("n"), 25);
        int page = number(params.get("page"), 1);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * n; i < found.size() && i < page * n; i++) {
            JsonObject goods = found.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("item_id", goods.get("itemId").getAsString());
            item.put("title", goods.get("title").getAsString());
            item.put("pic_path", goods.getAsJsonArray("pictures").get(0).getAsString());
            item.put("price", goods.get("price").getAsString());
            JsonObject shop = shop(goods.get("shopId").getAsString());
            item.put("location", shop.get("city").getAsString());
            item.put("userType", shop.get("userType").getAsString());
            item.put("sold", goods.get("sold").getAsLong());
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("totalResults", String.valueOf(found.size()));
        answer.put("itemsArray", items);
        if (server.data.has("searchHint")) {
            answer.put("searchHint", server.data.get("searchHint"));
        }
        return answer;
    }

    static double bound(String value, double otherwise) {
        try {
            return value == null ? otherwise : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A signed-in user's search history: the keywords the data file gives them (searches), which clean empties for the run. */
    JsonObject history(String sid, boolean clean) {
        JsonObject user = sid == null ? null : server.sessions.get(sid);
        JsonObject answer = new JsonObject();
        answer.addProperty("hasError", user == null);
        if (user != null) {
            if (clean || !user.has("searches")) {
                user.add("searches", new JsonArray());
            }
            JsonArray content = new JsonArray();
            for (JsonElement word : user.getAsJsonArray("searches")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("key", word.getAsString());
                content.add(entry);
            }
            answer.add("content", content);
        }
        return answer;
    }

    /** Hot words: the first word of each goods title, best-selling first. */
    Map<String, Object> hotWords() {
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonElement element : server.data.getAsJsonArray("goods")) {
            goods.add(element.getAsJsonObject());
        }
        goods.sort(Comparator.comparingLong((JsonObject g) -> g.get("sold").getAsLong()).reversed());
        List<String> words = new ArrayList<String>();
        for (JsonObject g : goods) {
            String word = g.get("title").getAsString().split(" ")[0];
            if (!words.contains(word)) {
                words.add(word);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("querys", words);
        return answer;
    }

    /** Suggestions: the title words that hold the key, each with the number of goods whose titles hold it. */
    JsonObject suggest(String key) {
        JsonArray result = new JsonArray();
        List<String> words = new ArrayList<String>();
        JsonArray goods = server.data.getAsJsonArray("goods");
        for (JsonElement element : goods) {
            for (String word : element.getAsJsonObject().get("title").getAsString().split(" ")) {
                if (key != null && !key.isEmpty() && word.contains(key) && !words.contains(word)) {
                    words.add(word);
                    int count = 0;
                    for (JsonElement other : goods) {
                        count += other.getAsJsonObject().get("title").getAsString().contains(word) ? 1 : 0;
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("keyword", word);
                    entry.addProperty("count", String.valueOf(count));
                    result.add(entry);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
