/*
 * Stand-in for the shop's cart service (part of the API server stand-in). Each user's cart lives in
 * memory for the run, as the user's `cart` (from the data file at the start); the answers are the cart
 * components that the app's cart parser reads (data, hierarchy, pageMeta), one shop block (with its
 * coupon button where the data has coupons of the shop) followed by its goods, with the totals of
 * the checked goods computed from the data file's prices.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class CartApis {

    private final ApiServer server;
    private int nextCartId = 40001;

    public CartApis(ApiServer server) {
        this.server = server;
        server.api("mtop.trade.queryBag", request -> query(request.login()));
        server.api("mtop.trade.addBag", this::add);
        server.api("mtop.trade.updateBag", this::update);
    }

    /** The user's cart entries (the user's `cart`, each given a cart id). */
    List<JsonObject> cart(JsonObject user) {
        if (!user.has("cart")) {
            user.add("cart", new JsonArray());
        }
        List<JsonObject> cart = new ArrayList<JsonObject>();
        for (JsonElement entry : user.getAsJsonArray("cart")) {
            if (!entry.getAsJsonObject().has("cartId")) {
                entry.getAsJsonObject().addProperty("cartId", String.valueOf(nextCartId++));
            }
            cart.add(entry.getAsJsonObject());
        }
        return cart;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        if (list != null && value != null) {
            for (JsonElement element : list) {
                JsonObject object = element.getAsJsonObject();
                if (object.has(key) && value.equals(object.get(key).getAsString())) {
                    return object;
                }
            }
        }
        return null;
    }

    JsonObject goods(String itemId) {
        return find(server.data.getAsJsonArray("goods"), "itemId", itemId);
    }

    JsonObject shop(String shopId) {
        return find(server.data.getAsJsonArray("shops"), "shopId", shopId);
    }

    /** The SKU of the goods, or null when it has none or the id is not one of them. */
    JsonObject sku(JsonObject goods, String skuId) {
        return find(goods.getAsJsonArray("skus"), "skuId", skuId);
    }

    /** The unit price in cents: the SKU's price, else the goods' price. */
    long price(JsonObject goods, String skuId) {
        JsonObject sku = sku(goods, skuId);
        String price = (sku != null ? sku : goods).get("price").getAsString();
        return new BigDecimal(price).movePointRight(2).longValue();
    }

    int stock(JsonObject goods, String skuId) {
        JsonObject sku = sku(goods, skuId);
        return (sku != null ? sku : goods).get("quantity").getAsInt();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private Object add(ApiServer.Request request) {
        JsonObject user = request.login();
        JsonObject goods = goods(request.str("itemId"));
        if (goods == null) {
            throw new ApiServer.ApiError("ITEM_NOT_FOUND", "宝贝不存在");
        }
        String skuId = request.str("skuId");
        if (goods.getAsJsonArray("skus").size() > 0 && sku(goods, skuId) == null) {
            throw new ApiServer.ApiError("SKU_NOT_FOUND", "请选择宝贝规格");
        }
        int quantity = Math.max(1, request.num("quantity", 1));
        List<JsonObject> cart = cart(user);
        JsonObject entry = null;
        for (JsonObject e : cart) {
            if (goods.get("itemId").getAsString().equals(str(e, "itemId")) && String.valueOf(skuId).equals(String.valueOf(str(e, "skuId")))) {
                entry = e;
            }
        }
        int total = quantity + (entry == null ? 0 : entry.get("quantity").getAsInt());
        if (total > stock(goods, skuId)) {
            throw new ApiServer.ApiError("QUANTITY_OVER_STOCK", "宝贝库存不足");
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("cartId", String.valueOf(nextCartId++));
            entry.addProperty("itemId", goods.get("itemId").getAsString());
            if (skuId != null && !skuId.isEmpty() && !"0".equals(skuId)) {
                entry.addProperty("skuId", skuId);
            }
            user.getAsJsonArray("cart").add(entry);
        }
        entry.addProperty("quantity", total);
        JsonObject answer = new JsonObject();
        answer.addProperty("cartId", entry.get("cartId").getAsString());
        return answer;
    }

    /** Delete, move to favourites, change the quantity, check: the operated components come with the request. */
    private Object update(ApiServer.Request request) {
        JsonObject user = request.login();
        JsonObject p = JsonParser.parseString(unzip(request.str("p"))).getAsJsonObject();
        JsonObject operate = p.getAsJsonObject("operate");
        JsonObject data = p.getAsJsonObject("data");
        List<JsonObject> cart = cart(user);
        for (Map.Entry<String, JsonElement> op : operate.entrySet()) {
            for (JsonElement key : op.getValue().getAsJsonArray()) {
                JsonObject fields = data.getAsJsonObject(key.getAsString()).getAsJsonObject("fields");
                JsonObject entry = null;
                for (JsonObject e : cart) {
                    if (e.get("cartId").getAsString().equals(str(fields, "cartId"))) {
                        entry = e;
                    }
                }
                if (entry == null) {
                    continue;
                }
                switch (op.getKey()) {
                    case "delete":
                    case "delete_invalid":
                        user.getAsJsonArray("cart").remove(entry);
                        break;
                    case "add_favorite":
                        user.getAsJsonArray("cart").remove(entry);
                        JsonArray favorites = user.getAsJsonArray("favorites");
                        if (favorites == null) {
                            favorites = new JsonArray();
                            user.add("favorites", favorites);
                        }
                        if (!favorites.toString().contains("\"id\":\"" + str(entry, "itemId") + "\",\"type\":\"1\"")) {
                            JsonObject favorite = new JsonObject();
                            favorite.addProperty("id", str(entry, "itemId"));
                            favorite.addProperty("type", "1");
                            favorite.addProperty("time", OrderApis.now());
                            favorites.add(favorite);
                        }
                        break;
                    case "update_quantity":
                        JsonObject goods = goods(str(entry, "itemId"));
                        int quantity = fields.get("quantity").getAsInt();
                        if (quantity > stock(goods, str(entry, "skuId"))) {
                            throw new ApiServer.ApiError("QUANTITY_OVER_STOCK", "宝贝库存不足");
                        }
                        entry.addProperty("quantity", quantity);
                        break;
                    default:
                        break;
                }
            }
        }
        // the check marks of the goods the page sent go with the cart
        for (JsonObject e : cart) {
            JsonObject sent = data.getAsJsonObject("item_" + e.get("cartId").getAsString());
            if (sent != null && sent.getAsJsonObject("fields").has("checked")) {
                e.addProperty("checked", sent.getAsJsonObject("fields").get("checked").getAsBoolean());
            }
        }
        return query(user);
    }

    /** A request's JSON may come gzipped and Base64-coded (the gzip feature). */
    static String unzip(String p) {
        if (p == null || p.trim().startsWith("{")) {
            return p;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(p)))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ApiServer.ApiError("PARAM_ERROR", "参数错误");
        }
    }

    /** The cart as the page's components: all-goods tab, then each shop with its goods, then the totals. */
    JsonObject query(JsonObject user) {
        List<JsonObject> cart = cart(user);
        JsonObject data = new JsonObject();
        JsonObject structure = new JsonObject();
        JsonArray root = new JsonArray();
        long pay = 0;
        int checked = 0;
        boolean allChecked = !cart.isEmpty();
        root.add(component(data, "allItem", "1", fields("title", "全部宝贝(" + cart.size() + ")", "value", cart.size())));
        Map<String, List<JsonObject>> byShop = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject entry : cart) {
            String shopId = goods(str(entry, "itemId")).get("shopId").getAsString();
            byShop.computeIfAbsent(shopId, k -> new ArrayList<JsonObject>()).add(entry);
        }
        for (Map.Entry<String, List<JsonObject>> group : byShop.entrySet()) {
            JsonObject shop = shop(group.getKey());
            boolean allOfShop = true;
            for (JsonObject entry : group.getValue()) {
                allOfShop &= entry.has("checked") && entry.get("checked").getAsBoolean();
            }
            String shopKey = component(data, "shop", group.getKey(), fields("sellerId", Long.parseLong(shop.get("sellerId").getAsString()),
                    "shopName", shop.get("sellerNick").getAsString(), "title", shop.get("title").getAsString(), "checked", allOfShop));
            root.add(shopKey);
            // the shop's coupon button, for a shop that the data gives coupons
            JsonArray bonus = new JsonArray();
            bonus.add(component(data, "shopBonus", group.getKey(),
                    fields("hasCoupon", find(server.data.getAsJsonArray("coupons"), "shopId", group.getKey()) != null)));
            structure.add(shopKey, bonus);
            long shopPay = 0;
            int shopChecked = 0;
            for (JsonObject entry : group.getValue()) {
                String cartId = entry.get("cartId").getAsString();
                String skuId = str(entry, "skuId");
                JsonObject goods = goods(str(entry, "itemId"));
                JsonObject sku = sku(goods, skuId);
                int quantity = entry.get("quantity").getAsInt();
                boolean on = entry.has("checked") && entry.get("checked").getAsBoolean();
                long price = price(goods, skuId);
                if (on) {
                    shopPay += price * quantity;
                    shopChecked++;
                }
                allChecked &= on;
                String key = component(data, "item", cartId, fields("itemId", goods.get("itemId").getAsString(), "cartId", cartId,
                        "checked", on, "settlement", goods.get("itemId").getAsString() + "_" + quantity + "_" + (skuId == null ? "0" : skuId) + "_" + cartId));
                root.add(key);
                JsonArray parts = new JsonArray();
                parts.add(component(data, "itemInfo", cartId, fields("title", goods.get("title").getAsString(),
                        "pic", goods.getAsJsonArray("pictures").get(0).getAsString(), "shopName", shop.get("sellerNick").getAsString(),
                        "sellerNick", shop.get("sellerNick").getAsString())));
                if (sku != null) {
                    parts.add(component(data, "sku", cartId, fields("title", sku.get("props").getAsString(), "skuId", skuId)));
                }
                parts.add(component(data, "quantity", cartId, fields("quantity", quantity, "max", stock(goods, skuId),
                        "min", 1, "multiple", 1, "editable", true)));
                parts.add(component(data, "itemPay", cartId, fields("price", price, "favorablePrice", price,
                        "quantity", quantity, "totalFavorablePrice", price * quantity)));
                structure.add(key, parts);
            }
            // the shop's goods end with its bundle: the sum of its checked goods
            String bundle = component(data, "bundle", group.getKey(), fields("valid", true));
            root.add(bundle);
            JsonArray sums = new JsonArray();
            sums.add(component(data, "bundlePay", group.getKey(), fields("price", shopPay, "priceTitle", "小计")));
            sums.add(component(data, "bundleQuantity", group.getKey(), fields("quantity", shopChecked, "title", "件")));
            structure.add(bundle, sums);
            pay += shopPay;
            checked += shopChecked;
        }
        root.add(component(data, "realPay", "1", fields("price", pay)));
        root.add(component(data, "realQuantity", "1", fields("value", checked)));
        root.add(component(data, "checkAll", "1", fields("title", "全选", "checked", allChecked)));
        root.add(component(data, "submit", "1", fields("title", "结算")));
        structure.add("root_0", root);

        JsonObject answer = new JsonObject();
        answer.add("data", data);
        JsonObject hierarchy = new JsonObject();
        hierarchy.addProperty("root", "root_0");
        hierarchy.add("structure", structure);
        answer.add("hierarchy", hierarchy);
        JsonObject pageMeta = new JsonObject();
        pageMeta.addProperty("pageNo", 1);
        pageMeta.addProperty("isEndPage", true);
        pageMeta.addProperty("checkMax", 50);
        answer.add("pageMeta", pageMeta);
        answer.add("controlParas", new JsonObject());
        answer.add("feature", new JsonObject());
        return answer;
    }

    private static String component(JsonObject data, String tag, String id, JsonObject fields) {
        JsonObject component = new JsonObject();
        component.addProperty("type", "b");
        component.addProperty("tag", tag);
        component.addProperty("id", id);
        component.add("fields", fields);
        String key = tag + "_" + id;
        data.add(key, component);
        return key;
    }

    static JsonObject fields(Object... pairs) {
        JsonObject fields = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            fields.add((String) pairs[i], ApiServer.GSON.toJsonTree(pairs[i + 1]));
        }
        return fields;
    }
}
