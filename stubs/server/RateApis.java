/*
 * Stand-in for the shop's rating and logistics services (part of the API server stand-in): rating a
 * finished order (its scores and each goods' rate, kept as the order's `rate`), appending a rate to each
 * goods once, and an order's logistics trace from the data file's orders.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RateApis {

    private final CartApis carts;

    public RateApis(ApiServer server, CartApis carts) {
        this.carts = carts;
        server.api("mtop.cnwireless.CNLogisticDetailService.queryLogisDetailByTradeId", this::logistics);
        server.api("mtop.order.getOrderRateInfo", this::rateForm);
        server.api("mtop.order.doRate", this::rate);
        server.api("mtop.wdetail.getAppendRates", this::appendForm);
        server.api("mtop.wdetail.createAppendRates", this::append);
    }

    /** The rated order's goods: each one's rate and what was appended to it; a goods takes one append. */
    private Object appendForm(ApiServer.Request request) {
        JsonObject order = OrderApis.order(request.login(), request.str("parentBizOrderId"));
        if (!order.has("rate")) {
            throw new ApiServer.ApiError("RATE_NOT_FOUND", "该订单还没有评价");
        }
        JsonObject rate = order.getAsJsonObject("rate");
        JsonObject appends = rate.has("appends") ? rate.getAsJsonObject("appends") : new JsonObject();
        JsonArray list = new JsonArray();
        String sellerId = null;
        for (JsonElement element : rate.getAsJsonArray("sub")) {
            JsonObject sub = element.getAsJsonObject();
            String key = sub.get("key").getAsString();
            JsonObject line = order.getAsJsonArray("items").get(Integer.parseInt(key.substring(key.indexOf('_') + 1))).getAsJsonObject();
            JsonObject item = carts.goods(line.get("itemId").getAsString());
            sellerId = carts.shop(item.get("shopId").getAsString()).get("sellerId").getAsString();
            JsonObject main = new JsonObject();
            main.addProperty("tradeId", key);
            main.addProperty("aucNumId", item.get("itemId").getAsString());
            main.addProperty("auctionPicUrl", item.getAsJsonArray("pictures").get(0).getAsString());
            main.addProperty("score", sub.has("rateResult") ? sub.get("rateResult").getAsInt() : 1);
            main.addProperty("feedback", sub.has("feedback") ? sub.get("feedback").getAsString() : "");
            JsonObject result = new JsonObject();
            result.add("mainRate", main);
            JsonArray appended = new JsonArray();
            if (appends.has(key)) {
                JsonObject more = new JsonObject();
                more.addProperty("tradeId", key);
                more.addProperty("aucNumId", item.get("itemId").getAsString());
                more.addProperty("feedback", appends.get(key).getAsString());
                appended.add(more);
            }
            result.add("appendRateList", appended);
            result.addProperty("canAppend", !appends.has(key));
            result.addProperty("allowUploadPic", true);
            result.addProperty("anony", sub.has("rateAnnoy") ? sub.get("rateAnnoy").getAsString() : "0");
            list.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sellerId", sellerId);
        answer.add("appendRateList", list);
        return answer;
    }

    /** The appended texts, each by its goods' trade id ("appendRateContents" + id). */
    private Object append(ApiServer.Request request) {
        JsonObject order = OrderApis.order(request.login(), request.str("parentBizOrderId"));
        if (!order.has("rate")) {
            throw new ApiServer.ApiError("RATE_NOT_FOUND", "该订单还没有评价");
        }
        JsonObject rate = order.getAsJsonObject("rate");
        if (!rate.has("appends")) {
            rate.add("appends", new JsonObject());
        }
        JsonObject data = JsonParser.parseString(request.str("appendData")).getAsJsonObject();
        for (java.util.Map.Entry<String, JsonElement> entry : data.entrySet()) {
            if (entry.getKey().startsWith("appendRateContents") && !entry.getKey().startsWith("appendRateContentsPic")) {
                String key = entry.getKey().substring("appendRateContents".length());
                if (rate.getAsJsonObject("appends").has(key)) {
                    throw new ApiServer.ApiError("APPEND_RATE_EXISTS", "已经追加过评价");
                }
                rate.getAsJsonObject("appends").addProperty(key, entry.getValue().getAsString());
            }
        }
        return new JsonObject();
    }

    private static JsonObject choice(String name, String[] names, String[] values) {
        JsonObject choice = new JsonObject();
        choice.addProperty("showName", name);
        JsonArray n = new JsonArray();
        JsonArray v = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            n.add(names[i]);
            v.add(values[i]);
        }
        choice.add("choiceNameEnum", n);
        choice.add("choiceValueEnum", v);
        return choice;
    }

    private static final String[] SCORES = {"1分", "2分", "3分", "4分", "5分"};
    private static final String[] SCORE_VALUES = {"1", "2", "3", "4", "5"};

    /** What a finished, not yet rated order asks: the shop's four scores and a rate for each goods. */
    private Object rateForm(ApiServer.Request request) {
        JsonObject order = OrderApis.order(request.login(), request.str("orderId"));
        if (!OrderApis.FINISHED.equals(order.get("status").getAsString()) || order.has("rate")) {
            throw new ApiServer.ApiError("RATE_NOT_ALLOWED", "该订单不能评价");
        }
        JsonObject main = new JsonObject();
        main.add("orderMerchandiseScore", choice("宝贝与描述相符", SCORES, SCORE_VALUES));
        main.add("serviceQualityScore", choice("卖家的服务态度", SCORES, SCORE_VALUES));
        main.add("saleConsignmentScore", choice("卖家发货的速度", SCORES, SCORE_VALUES));
        main.add("logisticsServiceScore", choice("物流公司的服务", SCORES, SCORE_VALUES));
        JsonArray subs = new JsonArray();
        JsonArray items = order.getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            JsonObject line = items.get(i).getAsJsonObject();
            JsonObject item = carts.goods(line.get("itemId").getAsString());
            JsonObject sku = carts.sku(item, line.has("skuId") ? line.get("skuId").getAsString() : null);
            JsonObject sub = new JsonObject();
            sub.addProperty("key", order.get("orderId").getAsString() + "_" + i);
            JsonObject auction = new JsonObject();
            auction.addProperty("auctionPicUrl", item.getAsJsonArray("pictures").get(0).getAsString());
            auction.addProperty("auctionTitle", item.get("title").getAsString());
            auction.addProperty("auctionPrice", line.get("price").getAsString());
            auction.addProperty("skuInfo", sku == null ? "" : sku.get("props").getAsString());
            sub.add("auctionInfo", auction);
            sub.add("rateResult", choice("评价", new String[] {"好评", "中评", "差评"}, new String[] {"1", "0", "-1"}));
            JsonObject annoy = new JsonObject();
            annoy.addProperty("showName", "匿名评价");
            annoy.addProperty("checked", false);
            annoy.addProperty("disabled", false);
            sub.add("rateAnnoy", annoy);
            JsonObject feedback = new JsonObject();
            feedback.addProperty("maxLength", "500");
            sub.add("feedback", feedback);
            subs.add(sub);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderType", "1");
        answer.add("mainOrderRateInfo", main);
        answer.add("subOrderRateInfos", subs);
        return answer;
    }

    /** The rate is kept with the order; the order then offers the append rate. */
    private Object rate(ApiServer.Request request) {
        JsonObject order = OrderApis.order(request.login(), request.str("orderId"));
        if (!OrderApis.FINISHED.equals(order.get("status").getAsString()) || order.has("rate")) {
            throw new ApiServer.ApiError("RATE_NOT_ALLOWED", "该订单不能评价");
        }
        JsonObject rate = new JsonObject();
        rate.add("main", JsonParser.parseString(request.str("mainOrderRateInfo")));
        rate.add("sub", JsonParser.parseString(request.str("subOrderRateInfo")));
        rate.addProperty("time", OrderApis.now());
        order.add("rate", rate);
        return new JsonObject();
    }

    /** The order's parcel: its carrier, number, goods and trace. */
    private Object logistics(ApiServer.Request request) {
        JsonObject order = OrderApis.order(request.login(), request.str("orderId"));
        JsonArray list = new JsonArray();
        if (order.has("logistics")) {
            JsonObject logistics = order.getAsJsonObject("logistics");
            JsonObject parcel = new JsonObject();
            parcel.addProperty("partnerName", logistics.get("company").getAsString());
            parcel.addProperty("mailNo", logistics.get("mailNo").getAsString());
            JsonArray goods = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject item = carts.goods(element.getAsJsonObject().get("itemId").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("itemId", Long.parseLong(item.get("itemId").getAsString()));
                row.addProperty("title", item.get("title").getAsString());
                row.addProperty("picUrl", item.getAsJsonArray("pictures").get(0).getAsString());
                row.addProperty("salePrice", element.getAsJsonObject().get("price").getAsString());
                goods.add(row);
            }
            parcel.add("packageItemList", goods);
            JsonArray trace = new JsonArray();
            for (JsonElement element : logistics.getAsJsonArray("trace")) {
                JsonObject step = new JsonObject();
                step.addProperty("time", element.getAsJsonObject().get("time").getAsString());
                step.addProperty("message", element.getAsJsonObject().get("desc").getAsString());
                trace.add(step);
            }
            parcel.add("transitList", trace);
            list.add(parcel);
        }
        JsonObject answer = new JsonObject();
        answer.add("orderList", list);
        return answer;
    }
}
