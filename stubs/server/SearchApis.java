/*
 * Stand-in for the shop's search servers (part of the API server stand-in): goods search on the search
 * host, hot words and suggestions, the category tree of a search, and shop search; all computed from the
 * data file's goods, shops and categories.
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
        server.api("com.taobao.search.api.getSuggest", req -> suggest(req.str("key")));
    }

    static byte[] json(Object answer) {
        return ApiServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    JsonObject shop(String shopId) {
        for (JsonElement shop : server.data.getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("shopId").getAsString().equals(shopId)) {
                return shop.getAsJsonObject();
            }
        }
        return null;
    }

    static double price(JsonObject goods) {
        return Double.parseDouble(goods.get("price").getAsString());
    }

    /** The goods whose titles hold q, filtered by category, place and price, sorted and paged by the request. */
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
                    && (params.get("start_price") == null || price(goods) >= Double.parseDouble(params.get("start_price")))
                    && (params.get("end_price") == null || price(goods) <= Double.parseDouble(params.get("end_price")))) {
                found.add(goods);
            }
        }
        String sort = params.get("sort") == null ? "" : params.get("sort");
        Comparator<JsonObject> order = sort.endsWith("bid") ? Comparator.comparingDouble(SearchApis::price)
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
        return answer;
    }

    static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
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
