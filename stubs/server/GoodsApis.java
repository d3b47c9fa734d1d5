/*
 * Stand-in for the shop's goods detail servers (part of the API server stand-in): the detail host's
 * item data (item, SKUs with price and stock, seller, delivery, buy control), its description page and
 * the goods' rates, computed from the data file's goods and shops.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class GoodsApis {

    static final String DESC = "http://ms.m.shop.example/desc/";
    static final String AREAS = "http://ms.m.shop.example/areas";

    private final ApiServer server;

    public GoodsApis(ApiServer server) {
        this.server = server;
        server.page("ms.m.shop.example/cache/mtop.wdetail.getItemDetailStatic", (uri, params) -> {
            JsonObject goods = goods(JsonParser.parseString(params.get("data")).getAsJsonObject().get("item_num_id").getAsString());
            return goods == null ? null : SearchApis.json(detail(goods, params.get("areaId")));
        });
        server.page(AREAS.substring(7), (uri, params) -> {
            JsonObject data = new JsonObject();
            data.add("result", areas(server.data.getAsJsonArray("provinces")));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return SearchApis.json(answer);
        });
        server.api("mtop.wdetail.getItemRates", req -> rates(found(req.str("auctionNumId")), req.str("rateType"),
                req.num("pageNo", 1), req.num("pageSize", 10)));
        server.api("mtop.order.queryBidList", req -> bids(found(req.str("itemId")).get("itemId").getAsString(),
                req.num("page", 1), req.num("pageSize", 16)));
        server.page(DESC.substring(7), (uri, params) -> {
            JsonObject goods = goods(uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1));
            if (goods == null) {
                return null;
            }
            JsonObject desc = new JsonObject();
            desc.addProperty("desc", "<html><body><p>" + goods.get("desc").getAsString() + "</p></body></html>");
            JsonObject answer = new JsonObject();
            answer.add("data", desc);
            return SearchApis.json(answer);
        });
    }

    /** A page of the goods' rates of a type (1 good, 0 normal, -1 bad, 2 with an append, none: all) and the count of each. */
    JsonObject rates(JsonObject goods, String type, int page, int size) {
        JsonArray all = goods.has("rates") ? goods.getAsJsonArray("rates") : new JsonArray();
        int[] counts = new int[4];
        JsonArray found = new JsonArray();
        for (JsonElement element : all) {
            JsonObject rate = element.getAsJsonObject();
            String rateType = rate.get("type").getAsString();
            counts["1".equals(rateType) ? 0 : "0".equals(rateType) ? 1 : 2]++;
            counts[3] += rate.has("append") ? 1 : 0;
            if (type == null || type.isEmpty() || type.equals(rateType) || "2".equals(type) && rate.has("append")) {
                found.add(rate);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject rate = found.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("userNick", rate.get("user").getAsString());
            item.addProperty("annoy", "0");
            item.addProperty("feedback", rate.get("feedback").getAsString());
            item.addProperty("feedbackDate", rate.get("date").getAsString());
            JsonObject sku = new JsonObject();
            String props = rate.get("sku").getAsString();
            sku.addProperty(props.substring(0, props.indexOf(':')), props.substring(props.indexOf(':') + 1));
            item.add("skuMap", sku);
            if (rate.has("append")) {
                JsonObject append = new JsonObject();
                append.addProperty("appendedFeedback", rate.get("append").getAsString());
                append.addProperty("intervalDay", rate.get("appendDays").getAsString());
                item.add("appendedFeed", append);
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(found.size()));
        data.addProperty("feedGoodCount", String.valueOf(counts[0]));
        data.addProperty("feedNormalCount", String.valueOf(counts[1]));
        data.addProperty("feedBadCount", String.valueOf(counts[2]));
        data.addProperty("feedAppendCount", String.valueOf(counts[3]));
        data.addProperty("feedPicCount", "0");
        data.add("rateList", list);
        return data;
    }

    /** The goods' sales: each order line of the users' orders that holds it. */
    JsonObject bids(String itemId, int page, int size) {
        JsonArray found = new JsonArray();
        for (JsonElement user : server.data.getAsJsonArray("users")) {
            for (JsonElement order : user.getAsJsonObject().getAsJsonArray("orders")) {
                for (JsonElement line : order.getAsJsonObject().getAsJsonArray("items")) {
                    if (line.getAsJsonObject().get("itemId").getAsString().equals(itemId)) {
                        JsonObject bid = new JsonObject();
                        String nick = user.getAsJsonObject().get("nick").getAsString();
                        bid.addProperty("buyerNick", nick.charAt(0) + "**");
                        bid.addProperty("price", line.getAsJsonObject().get("price").getAsString());
                        bid.addProperty("quantity", line.getAsJsonObject().get("quantity").getAsInt());
                        bid.addProperty("payTime", order.getAsJsonObject().get("created").getAsString());
                        found.add(bid);
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            list.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", String.valueOf(found.size()));
        data.add("bidRecord", list);
        return data;
    }

    /** The data file's provinces and their cities as the area picker reads them (areaId, name, areas). */
    static JsonArray areas(JsonArray divisions) {
        JsonArray list = new JsonArray();
        for (JsonElement element : divisions) {
            JsonObject division = element.getAsJsonObject();
            JsonObject area = new JsonObject();
            area.addProperty("areaId", division.get("code").getAsString());
            area.addProperty("name", division.get("name").getAsString());
            if (division.has("divisions")) {
                area.add("areas", areas(division.getAsJsonArray("divisions")));
            }
            list.add(area);
        }
        return list;
    }

    /** The goods' express postage to a city ([province, city]; none: free): free within its shop's province, else the goods' postage. */
    String postage(JsonObject goods, JsonObject[] to) {
        JsonObject[] from = city(null, shop(goods.get("shopId").getAsString()).get("city").getAsString());
        return to != null && (from == null || to[0] != from[0]) && goods.has("postage") ? goods.get("postage").getAsString() : "0.00";
    }

    /** The city of the code, or the first whose name starts with the given name, with its province: [province, city]. */
    JsonObject[] city(String code, String name) {
        for (JsonElement province : server.data.getAsJsonArray("provinces")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("divisions")) {
                JsonObject found = city.getAsJsonObject();
                if (found.get("code").getAsString().equals(code) || code == null && found.get("name").getAsString().startsWith(name)) {
                    return new JsonObject[] {province.getAsJsonObject(), found};
                }
            }
        }
        return null;
    }

    JsonObject found(String itemId) {
        JsonObject goods = goods(itemId);
        if (goods == null) {
            throw new ApiServer.ApiError("ITEM_NOT_FOUND", "宝贝不存在");
        }
        return goods;
    }

    JsonObject goods(String itemId) {
        return CartApis.find(server.data.getAsJsonArray("goods"), "itemId", itemId);
    }

    JsonObject shop(String shopId) {
        return CartApis.find(server.data.getAsJsonArray("shops"), "shopId", shopId);
    }

    /** The shop's score of a dsr key as its gap in percent to the mean of the data file's shops. */
    static String gap(JsonArray shops, JsonObject shop, String key) {
        double mean = 0;
        for (JsonElement other : shops) {
            mean += other.getAsJsonObject().getAsJsonObject("dsr").get(key).getAsDouble() / shops.size();
        }
        return String.format(Locale.ROOT, "%.2f", (shop.getAsJsonObject("dsr").get(key).getAsDouble() - mean) / mean * 100);
    }

    static JsonArray priceUnits(String price) {
        JsonObject unit = new JsonObject();
        unit.addProperty("name", "价格");
        unit.addProperty("price", price);
        JsonArray units = new JsonArray();
        units.add(unit);
        return units;
    }

    /** The item's detail in the shape the goods page reads (ComboItem): static item data and its trade state. */
    JsonObject detail(JsonObject goods, String areaId) {
        JsonObject shop = shop(goods.get("shopId").getAsString());
        JsonArray skuList = goods.getAsJsonArray("skus");

        JsonObject item = new JsonObject();
        item.addProperty("itemId", goods.get("itemId").getAsString());
        item.addProperty("title", goods.get("title").getAsString());
        item.addProperty("itemUrl", "http://a.m.taobao.com/i" + goods.get("itemId").getAsString() + ".htm");
        item.add("picsPath", goods.getAsJsonArray("pictures"));
        item.addProperty("quantity", goods.get("quantity").getAsLong());
        item.addProperty("totalSoldQuantity", goods.get("sold").getAsLong());
        item.addProperty("location", shop.get("city").getAsString());
        item.addProperty("sku", skuList.size() > 0);
        JsonArray units = priceUnits(goods.get("price").getAsString());

        JsonObject skuModel = new JsonObject();
        if (skuList.size() > 0) {
            // each SKU's props ("颜色:红色;尺码:M") are its path; each prop name is one choice group
            Map<String, JsonObject> props = new LinkedHashMap<String, JsonObject>();
            JsonObject skus = new JsonObject();
            JsonObject ppathIdmap = new JsonObject();
            double low = Double.MAX_VALUE;
            double high = 0;
            for (JsonElement element : skuList) {
                JsonObject sku = element.getAsJsonObject();
                String path = sku.get("props").getAsString();
                for (String value : path.split(";")) {
                    String name = value.substring(0, value.indexOf(':'));
                    JsonObject prop = props.get(name);
                    if (prop == null) {
                        prop = new JsonObject();
                        prop.addProperty("propId", name);
                        prop.addProperty("propName", name);
                        prop.add("values", new JsonArray());
                        props.put(name, prop);
                    }
                    JsonObject propValue = new JsonObject();
                    propValue.addProperty("name", value.substring(value.indexOf(':') + 1));
                    propValue.addProperty("propValue", value);
                    if (!prop.getAsJsonArray("values").contains(propValue)) {
                        prop.getAsJsonArray("values").add(propValue);
                    }
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("quantity", sku.get("quantity").getAsLong());
                entry.add("priceUnits", priceUnits(sku.get("price").getAsString()));
                skus.add(sku.get("skuId").getAsString(), entry);
                ppathIdmap.addProperty(path, sku.get("skuId").getAsString());
                low = Math.min(low, Double.parseDouble(sku.get("price").getAsString()));
                high = Math.max(high, Double.parseDouble(sku.get("price").getAsString()));
            }
            JsonArray skuProps = new JsonArray();
            props.values().forEach(skuProps::add);
            skuModel.add("skuProps", skuProps);
            skuModel.add("skus", skus);
            skuModel.add("ppathIdmap", ppathIdmap);
            if (high > low) {
                units.get(0).getAsJsonObject().addProperty("rangePrice", String.format("%.2f-%.2f", low, high));
            }
        }
        item.add("priceUnits", units);

        JsonObject seller = new JsonObject();
        seller.addProperty("userNumId", Long.parseLong(shop.get("sellerId").getAsString()));
        seller.addProperty("nick", shop.get("sellerNick").getAsString());
        seller.addProperty("shopTitle", shop.get("title").getAsString());
        seller.addProperty("type", "1".equals(shop.get("userType").getAsString()) ? "B" : "C");
        seller.addProperty("shopId", Long.parseLong(shop.get("shopId").getAsString()));
        seller.addProperty("goodRatePercentage", shop.get("goodRate").getAsString());
        // the seller's scores, each with its gap in percent to the mean of the data file's shops
        JsonArray evaluateInfo = new JsonArray();
        JsonArray shops = server.data.getAsJsonArray("shops");
        for (String[] score : new String[][] {{"宝贝与描述相符", "merchandis"}, {"卖家的服务态度", "service"}, {"卖家发货的速度", "consignment"}}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("title", score[0]);
            entry.addProperty("score", shop.getAsJsonObject("dsr").get(score[1]).getAsString());
            entry.addProperty("highGap", gap(shops, shop, score[1]));
            evaluateInfo.add(entry);
        }
        seller.add("evaluateInfo", evaluateInfo);

        JsonObject rateInfo = new JsonObject();
        rateInfo.addProperty("rateCounts", goods.has("rates") ? goods.getAsJsonArray("rates").size() : 0);

        JsonObject descInfo = new JsonObject();
        descInfo.addProperty("fullDescUrl", DESC + goods.get("itemId").getAsString());

        boolean inStock = goods.get("quantity").getAsLong() > 0;
        JsonObject unitControl = new JsonObject();
        unitControl.addProperty("buySupport", inStock);
        unitControl.addProperty("cartSupport", inStock);
        unitControl.addProperty("buyText", "立即购买");
        unitControl.addProperty("cartText", "加入购物车");
        JsonObject itemControl = new JsonObject();
        itemControl.add("unitControl", unitControl);

        // sent to the asked city, else to the shop's own
        JsonObject delivery = new JsonObject();
        JsonObject[] to = areaId == null ? city(null, shop.get("city").getAsString()) : city(areaId, null);
        if (to == null) {
            delivery.addProperty("destination", shop.get("city").getAsString());
        } else {
            delivery.addProperty("destination", to[1].get("name").getAsString());
            delivery.addProperty("areaId", to[1].get("code").getAsString());
        }
        JsonArray fees = new JsonArray();
        fees.add("快递:" + postage(goods, to));
        delivery.add("deliveryFees", fees);
        JsonArray cityids = new JsonArray();
        for (JsonElement province : server.data.getAsJsonArray("provinces")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("divisions")) {
                cityids.add(city.getAsJsonObject().get("code").getAsInt());
            }
        }
        JsonObject region = new JsonObject();
        region.add("cityids", cityids);
        delivery.add("saleRegionInfo", region);
        JsonObject areaApi = new JsonObject();
        areaApi.addProperty("name", "http");
        areaApi.addProperty("value", AREAS);
        delivery.add("getAreaApi", areaApi);

        JsonObject detail = new JsonObject();
        detail.add("itemInfoModel", item);
        detail.add("skuModel", skuModel);
        detail.add("seller", seller);
        detail.add("rateInfo", rateInfo);
        detail.add("descInfo", descInfo);
        detail.add("itemControl", itemControl);
        detail.add("delivery", delivery);
        return detail;
    }
}
