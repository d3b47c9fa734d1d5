package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Footprints: the goods a user viewed (its "footprints" array, seeded from data.json, newest first),
 * by top category, only the goods on promotion (a goods' "promotion": true) when `ump` is set,
 * and deleting one.
 */
class HistoryApis {

    private final ApiServer server;

    HistoryApis(ApiServer server) {
        this.server = server;
        server.api("mtop.taobao.mustang.viewcat1s", req -> {
            Map<Long, Object> cats = new LinkedHashMap<Long, Object>();
            for (JsonElement step : footprints(req.login())) {
                JsonObject cat = category(goods(step).get("categoryId").getAsString());
                cats.put(cat.get("id").getAsLong(), Map.of("cat1Id", cat.get("id").getAsLong(), "cat1Name", cat.get("name").getAsString()));
            }
            return Map.of("cat1s", new ArrayList<Object>(cats.values()));
        });
        server.api("mtop.taobao.mustang.newmypath", req -> {
            String cat1 = req.str("cat1");
            boolean ump = "true".equals(req.str("ump"));
            List<JsonObject> steps = new ArrayList<JsonObject>();
            for (JsonElement step : footprints(req.login())) {
                JsonObject goods = goods(step);
                if ((cat1 == null || "0".equals(cat1) || category(goods.get("categoryId").getAsString()).get("id").getAsString().equals(cat1))
                        && (!ump || goods.has("promotion") && goods.get("promotion").getAsBoolean())) {
                    steps.add(step.getAsJsonObject());
                }
            }
            int page = req.num("page", 1);
            int pageSize = req.num("pageSize", 30);
            // one group a day, in the order viewed
            Map<String, Map<String, Object>> days = new LinkedHashMap<String, Map<String, Object>>();
            for (JsonObject step : steps.subList(Math.min(steps.size(), (page - 1) * pageSize), Math.min(steps.size(), page * pageSize))) {
                String day = step.get("time").getAsString().substring(0, 10);
                Map<String, Object> group = days.computeIfAbsent(day, d -> {
                    Map<String, Object> g = new LinkedHashMap<String, Object>();
                    g.put("date", d);
                    g.put("myPathItemDOs", new ArrayList<Object>());
                    return g;
                });
                JsonObject goods = goods(step);
                Map<String, String> item = new LinkedHashMap<String, String>();
                item.put("item_id", goods.get("itemId").getAsString());
                item.put("time", millis(step));
                item.put("title", goods.get("title").getAsString());
                item.put("pic_path", goods.getAsJsonArray("pictures").get(0).getAsString());
                ((List<Object>) group.get("myPathItemDOs")).add(item);
            }
            return Map.of("myPathDOs", new ArrayList<Object>(days.values()));
        });
        server.api("mtop.taobao.mustang.deleteviewitem", req -> {
            JsonArray steps = footprints(req.login());
            for (JsonElement step : steps) {
                if (step.getAsJsonObject().get("itemId").getAsString().equals(req.str("itemId"))
                        && millis(step).equals(req.str("time"))) {
                    steps.remove(step);
                    return new JsonObject();
                }
            }
            throw new ApiServer.ApiError("ITEM_NOT_EXIST", "浏览记录不存在");
        });
    }

    // a view's time as the app reads it: epoch milliseconds (the data file's times are the shop's, +08:00)
    private static String millis(JsonElement step) {
        LocalDateTime time = LocalDateTime.parse(step.getAsJsonObject().get("time").getAsString(),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return String.valueOf(time.toInstant(ZoneOffset.ofHours(8)).toEpochMilli());
    }

    private static JsonArray footprints(JsonObject user) {
        if (!user.has("footprints")) {
            user.add("footprints", new JsonArray());
        }
        return user.getAsJsonArray("footprints");
    }

    private JsonObject goods(JsonElement step) {
        return server.entry("goods", "itemId", step.getAsJsonObject().get("itemId").getAsString());
    }

    // the top category above a category
    private JsonObject category(String id) {
        JsonObject cat = server.entry("categories", "id", id);
        while (cat.has("parent") && !"0".equals(cat.get("parent").getAsString())) {
            cat = server.entry("categories", "id", cat.get("parent").getAsString());
        }
        return cat;
    }

}
