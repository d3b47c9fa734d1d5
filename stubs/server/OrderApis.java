/*
 * Stand-in for the shop's trade and order services (part of the API server stand-in): building and
 * creating an order from the cart or "buy now", the user's orders by status with their operations, and
 * payment, which is not rebuilt: doPay answers that the order can't be paid here, so a new order stays
 * waiting for payment. Orders live in the signed-in user's `orders` (earlier ones from the data file,
 * new ones added for the run).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderApis {

    static final String WAIT_PAY = "WAIT_BUYER_PAY";
    static final String WAIT_SEND = "WAIT_SELLER_SEND_GOODS";
    static final String WAIT_CONFIRM = "WAIT_BUYER_CONFIRM_GOODS";
    static final String FINISHED = "TRADE_FINISHED";
    static final String CLOSED = "TRADE_CLOSED";

    private final ApiServer server;
    private final CartApis carts;
    private long nextOrderId = System.currentTimeMillis() % 100000 * 10 + 30000000L;

    public OrderApis(ApiServer server, CartApis carts) {
        this.server = server;
        this.carts = carts;
        server.api("mtop.order.queryOrderList", this::list);
        server.api("mtop.order.delOrder", request -> {
            JsonObject user = request.login();
            user.getAsJsonArray("orders").remove(order(user, request.str("bizOrderId")));
            return new JsonObject();
        });
        server.api("mtop.trade.orderOperate", request -> {
            JsonObject order = order(request.login(), request.str("bizOrderId"));
            require(order, WAIT_PAY);
            order.addProperty("status", CLOSED);
            order.addProperty("closeReason", request.str("reasonId"));
            return new JsonObject();
        });
        server.api("com.taobao.mtop.trade.notifyDelivery", request -> {
            JsonObject order = order(request.login(), request.str("orderId"));
            require(order, WAIT_SEND);
            order.addProperty("reminded", true);
            return new JsonObject();
        });
        server.api("mtop.trade.delayTimeout", request -> {
            JsonObject order = order(request.login(), request.str("bizOrderId"));
            require(order, WAIT_CONFIRM);
            if (order.has("delayed")) {
                throw new ApiServer.ApiError("DELAY_TIMES_OVER", "已经延长过收货时间");
            }
            order.addProperty("delayed", true);
            return new JsonObject();
        });
        server.api("mtop.order.doPay", this::doPay);
    }

    static JsonObject order(JsonObject user, String orderId) {
        JsonObject order = CartApis.find(user.getAsJsonArray("orders"), "orderId", orderId);
        if (order == null) {
            throw new ApiServer.ApiError("ORDER_NOT_FOUND", "订单不存在");
        }
        return order;
    }

    private static void require(JsonObject order, String status) {
        if (!status.equals(order.get("status").getAsString())) {
            throw new ApiServer.ApiError("ORDER_STATUS_ERROR", "订单状态已改变");
        }
    }

    static String statusText(String status) {
        switch (status) {
            case WAIT_PAY:
                return "等待买家付款";
            case WAIT_SEND:
                return "买家已付款";
            case WAIT_CONFIRM:
                return "卖家已发货";
            case FINISHED:
                return "交易成功";
            default:
                return "交易关闭";
        }
    }

    /** Whether the order is listed under the list's status id (OrderStatusId's values). */
    private static boolean listed(JsonObject order, int statusId) {
        String status = order.get("status").getAsString();
        switch (statusId) {
            case 0:
                return WAIT_PAY.equals(status);
            case 1:
                return WAIT_CONFIRM.equals(status);
            case 2:
                return WAIT_SEND.equals(status) || WAIT_CONFIRM.equals(status);
            case 6:
                return WAIT_SEND.equals(status);
            case 7:
                return FINISHED.equals(status) && !order.has("rate");
            default:
                return true;
        }
    }

    /** The operations an order offers in its status, in the list's names. */
    static JsonArray operations(JsonObject order) {
        JsonArray ops = new JsonArray();
        switch (order.get("status").getAsString()) {
            case WAIT_PAY:
                ops.add(op("pay", "付款"));
                ops.add(op("cancelOrder", "取消订单"));
                break;
            case WAIT_SEND:
                ops.add(op("notifyDelivery", "提醒发货"));
                break;
            case WAIT_CONFIRM:
                ops.add(op("confirmGood", "确认收货"));
                ops.add(op("viewLogistic", "查看物流"));
                ops.add(op("delayTimeout", "延长收货"));
                break;
            case FINISHED:
                ops.add(order.has("rate") ? op("appendRate", "追加评价") : op("rateOrder", "评价"));
                ops.add(op("viewLogistic", "查看物流"));
                ops.add(op("delOrder", "删除订单"));
                break;
            default:
                ops.add(op("delOrder", "删除订单"));
                break;
        }
        return ops;
    }

    private static JsonObject op(String name, String desc) {
        JsonObject op = new JsonObject();
        op.addProperty("name", name);
        op.addProperty("desc", desc);
        return op;
    }

    /** The order's total: its goods at their prices plus the post fee. */
    static BigDecimal total(JsonObject order) {
        BigDecimal total = order.has("postFee") ? new BigDecimal(order.get("postFee").getAsString()) : BigDecimal.ZERO;
        for (JsonElement item : order.getAsJsonArray("items")) {
            JsonObject i = item.getAsJsonObject();
            total = total.add(new BigDecimal(i.get("price").getAsString()).multiply(BigDecimal.valueOf(i.get("quantity").getAsInt())));
        }
        return total.setScale(2);
    }

    /** One order as the list's cell. */
    JsonObject cell(JsonObject order) {
        JsonObject cell = new JsonObject();
        String orderId = order.get("orderId").getAsString();
        cell.addProperty("orderId", orderId);
        cell.addProperty("orderStatus", statusText(order.get("status").getAsString()));
        cell.addProperty("createTime", order.get("created").getAsString());
        cell.addProperty("payPrice", total(order).toPlainString());
        cell.addProperty("checkBox", "true");
        cell.addProperty("enabled", String.valueOf(FINISHED.equals(order.get("status").getAsString())
                || CLOSED.equals(order.get("status").getAsString())));
        JsonArray bought = new JsonArray();
        JsonObject shop = null;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject goods = carts.goods(item.get("itemId").getAsString());
            shop = carts.shop(goods.get("shopId").getAsString());
            JsonObject sku = carts.sku(goods, item.has("skuId") ? item.get("skuId").getAsString() : null);
            JsonObject row = new JsonObject();
            row.addProperty("orderId", orderId);
            row.addProperty("itemId", goods.get("itemId").getAsString());
            row.addProperty("title", goods.get("title").getAsString());
            row.addProperty("pic", goods.getAsJsonArray("pictures").get(0).getAsString());
            row.addProperty("price", item.get("price").getAsString());
            row.addProperty("quantity", item.get("quantity").getAsString());
            if (sku != null) {
                row.addProperty("skuDesc", sku.get("props").getAsString());
            }
            bought.add(row);
        }
        if (shop != null) {
            cell.addProperty("sellerNick", shop.get("sellerNick").getAsString());
            cell.addProperty("sellerId", shop.get("sellerId").getAsString());
        }
        cell.add("boughtItem", bought);
        cell.add("orderOperate", operations(order));
        return cell;
    }

    private Object list(ApiServer.Request request) {
        JsonObject user = request.login();
        int statusId = request.num("statusId", 4);
        String q = request.str("q");
        int page = request.num("page", 1);
        int pageSize = request.num("pageSize", 10);
        JsonArray all = new JsonArray();
        for (JsonElement element : user.getAsJsonArray("orders")) {
            JsonObject cell = cell(element.getAsJsonObject());
            if (listed(element.getAsJsonObject(), statusId) && (q == null || q.isEmpty() || cell.toString().contains(q))) {
                all.add(cell);
            }
        }
        JsonArray cells = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < all.size() && i < page * pageSize; i++) {
            cells.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", String.valueOf(all.size()));
        answer.add("cell", cells);
        return answer;
    }

    /** Payment is not rebuilt: the order is found and its price told, but it can't be paid here. */
    private Object doPay(ApiServer.Request request) {
        JsonObject order = order(request.login(), request.str("orderId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("canPay", false);
        answer.addProperty("price", total(order).toPlainString());
        answer.addProperty("reason", "支付服务暂不可用，订单保持待付款");
        JsonArray ids = new JsonArray();
        ids.add(order.get("orderId").getAsString());
        answer.add("orderIds", ids);
        return answer;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
