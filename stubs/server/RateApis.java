/*
 * Stand-in for the shop's rating and logistics services (part of the API server stand-in): an order's
 * logistics trace from the data file's orders.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class RateApis {

    private final CartApis carts;

    public RateApis(ApiServer server, CartApis carts) {
        this.carts = carts;
        server.api("mtop.cnwireless.CNLogisticDetailService.queryLogisDetailByTradeId", this::logistics);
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
