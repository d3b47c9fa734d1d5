/*
 * Stand-in for the shop's trade and order services (part of the API server stand-in): building and
 * creating an order from the cart or "buy now", the user's orders by status with their operations, the
 * card codes of a virtual goods' order (its `cards`), and payment, which is not rebuilt: doPay answers
 * that the order can't be paid here, so a new order stays waiting for payment. Orders live in the
 * signed-in user's `orders` (earlier ones from the data file, new ones added for the run).
 */
package server;

import static server.CartApis.fields;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApis {

    static final String WAIT_PAY = "WAIT_BUYER_PAY";
    static final String WAIT_SEND = "WAIT_SELLER_SEND_GOODS";
    static final String WAIT_CONFIRM = "WAIT_BUYER_CONFIRM_GOODS";
    static final String FINISHED = "TRADE_FINISHED";
    static final String CLOSED = "TRADE_CLOSED";

    private final ApiServer server;
    private final CartApis carts;
    private final GoodsApis goods;
    private long nextOrderId = 30001;
    /** The order being built, by user id: its goods (itemId, skuId, quantity, cartId), address and deliveries. */
    private final Map<String, JsonObject> building = new HashMap<String, JsonObject>();

    public OrderApis(ApiServer server, CartApis carts, GoodsApis goods) {
        this.server = server;
        this.carts = carts;
        this.goods = goods;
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
        server.api("mtop.order.viewCardCode", request -> {
            JsonObject order = order(request.login(), request.str("orderId"));
            JsonObject data = new JsonObject();
            data.addProperty("auctionTitle", carts.goods(order.getAsJsonArray("items").get(0).getAsJsonObject()
                    .get("itemId").getAsString()).get("title").getAsString());
            data.addProperty("totalFee", total(order).toPlainString());
            data.add("ccList", order.has("cards") ? order.getAsJsonArray("cards") : new JsonArray());
            return data;
        });
        server.api("mtop.order.doPay", this::doPay);
        server.api("mtop.order.queryOrderDetail", this::detail);
        server.api("mtop.trade.buildOrder", this::build);
        server.api("mtop.trade.adjustBuildOrder", this::adjust);
        server.api("mtop.trade.createOrder", this::create);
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
                // to rate: not rated yet, or rated with no rate appended
                return FINISHED.equals(status) && (!order.has("rate") || !order.getAsJsonObject("rate").has("appends"));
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
                if (order.has("cards")) {
                    ops.add(op("viewCard", "查看卡密"));
                }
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
        cell.add("icon", new JsonArray());
        cell.add("payDesc", new JsonArray());
        cell.addProperty("checkBox", "true");
        cell.addProperty("enabled", String.valueOf(FINISHED.equals(order.get("status").getAsString())
                || CLOSED.equals(order.get("status").getAsString())));
        JsonArray bought = new JsonArray();
        JsonObject shop = null;
        JsonArray items = order.getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject goods = carts.goods(item.get("itemId").getAsString());
            shop = carts.shop(goods.get("shopId").getAsString());
            JsonObject sku = carts.sku(goods, item.has("skuId") ? item.get("skuId").getAsString() : null);
            JsonObject row = new JsonObject();
            // each goods line is a sub-order of its own
            row.addProperty("orderId", orderId + "_" + i);
            row.addProperty("itemId", goods.get("itemId").getAsString());
            row.addProperty("title", goods.get("title").getAsString());
            row.addProperty("pic", goods.getAsJsonArray("pictures").get(0).getAsString());
            row.addProperty("price", item.get("price").getAsString());
            row.addProperty("quantity", item.get("quantity").getAsString());
            row.add("icon", new JsonArray());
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
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonElement element : user.getAsJsonArray("orders")) {
            orders.add(element.getAsJsonObject());
        }
        // newest first
        orders.sort((a, b) -> b.get("created").getAsString().compareTo(a.get("created").getAsString()));
        JsonArray all = new JsonArray();
        for (JsonObject order : orders) {
            JsonObject cell = cell(order);
            if (listed(order, statusId) && (q == null || q.isEmpty() || cell.toString().contains(q))) {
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

    /** One order: where it goes, its goods, sums and seller. */
    private Object detail(ApiServer.Request request) {
        JsonObject user = request.login();
        JsonObject order = order(user, request.str("orderId"));
        JsonObject cell = cell(order);
        JsonObject address = order.has("addressId")
                ? CartApis.find(user.getAsJsonArray("addresses"), "addressId", order.get("addressId").getAsString()) : null;
        if (address == null) {
            address = defaultAddress(user);
        }
        JsonObject answer = new JsonObject();
        if (address != null) {
            JsonObject deliver = fields("name", address.get("name").getAsString(), "phone", address.get("mobile").getAsString(),
                    "address", address.get("province").getAsString() + address.get("city").getAsString() + address.get("area").getAsString()
                            + address.get("address").getAsString(), "post", address.get("post").getAsString());
            if (order.has("memo")) {
                deliver.addProperty("memo", order.get("memo").getAsString());
            }
            answer.add("deliverInfo", deliver);
        }
        JsonObject info = fields("bizOrderId", cell.get("orderId").getAsString(), "orderStatus", cell.get("orderStatus").getAsString(),
                "orderStatusCode", order.get("status").getAsString(), "createTime", cell.get("createTime").getAsString(),
                "totalPrice", cell.get("payPrice").getAsString(), "postFee", order.has("postFee") ? order.get("postFee").getAsString() : "0.00");
        JsonArray goods = new JsonArray();
        for (JsonElement element : cell.getAsJsonArray("boughtItem")) {
            JsonObject row = element.getAsJsonObject();
            goods.add(fields("orderId", row.get("orderId").getAsString(), "itemId", row.get("itemId").getAsString(),
                    "title", row.get("title").getAsString(), "pic", row.get("pic").getAsString(), "quantity", row.get("quantity").getAsString(),
                    "sPrice", row.get("price").getAsString(), "itemProperty", row.has("skuDesc") ? row.get("skuDesc").getAsString() : ""));
        }
        info.add("orderCell", goods);
        answer.add("orderInfo", info);
        if (cell.has("sellerNick")) {
            answer.add("sellerInfo", fields("sellerNick", cell.get("sellerNick").getAsString(), "name", cell.get("sellerNick").getAsString(),
                    "sellerId", cell.get("sellerId").getAsString()));
        }
        answer.add("orderOperate", cell.get("orderOperate"));
        return answer;
    }

    /**
     * The order's payment goes to the payment service (its SDK, or its page for help-pay and confirming
     * receipt), whose stand-in answers unpaid: the order stays as it is.
     */
    private Object doPay(ApiServer.Request request) {
        JsonObject order = order(request.login(), request.str("orderId"));
        String orderId = order.get("orderId").getAsString();
        String payType = String.valueOf(request.str("payType"));
        JsonObject answer = new JsonObject();
        answer.addProperty("canPay", true);
        answer.addProperty("simplePay", "0".equals(payType) || "4".equals(payType));
        answer.addProperty("price", total(order).toPlainString());
        answer.addProperty("signStr", "out_trade_no=\"" + orderId + "\"&total_fee=\"" + total(order).toPlainString() + "\"");
        answer.addProperty("alipayUrl", "https://mali.alipay.com/w/trade_pay.do?alipay_trade_no=" + orderId + "&pay_type=" + payType);
        JsonArray ids = new JsonArray();
        ids.add(orderId);
        answer.add("orderIds", ids);
        return answer;
    }

    /** The order form's goods: the cart entries of the cart ids, or the one goods bought now. */
    private Object build(ApiServer.Request request) {
        JsonObject user = request.login();
        JsonArray goods = new JsonArray();
        if ("true".equals(request.str("buyNow"))) {
            JsonObject one = new JsonObject();
            one.addProperty("itemId", request.str("itemId"));
            String skuId = request.str("skuId");
            if (skuId != null && !skuId.isEmpty() && !"0".equals(skuId)) {
                one.addProperty("skuId", skuId);
            }
            one.addProperty("quantity", Math.max(1, request.num("quantity", 1)));
            goods.add(one);
        } else {
            for (String cartId : String.valueOf(request.str("cartIds")).split(",")) {
                for (JsonObject entry : carts.cart(user)) {
                    if (entry.get("cartId").getAsString().equals(cartId)) {
                        goods.add(entry.deepCopy());
                    }
                }
            }
        }
        if (goods.size() == 0) {
            throw new ApiServer.ApiError("ITEM_NOT_FOUND", "没有可以购买的宝贝");
        }
        for (JsonElement element : goods) {
            JsonObject one = element.getAsJsonObject();
            JsonObject item = carts.goods(one.get("itemId").getAsString());
            String skuId = one.has("skuId") ? one.get("skuId").getAsString() : null;
            if (item == null || (item.getAsJsonArray("skus").size() > 0 && carts.sku(item, skuId) == null)) {
                throw new ApiServer.ApiError("ITEM_NOT_FOUND", "宝贝不存在");
            }
            if (one.get("quantity").getAsInt() > carts.stock(item, skuId)) {
                throw new ApiServer.ApiError("QUANTITY_OVER_STOCK", "宝贝库存不足");
            }
        }
        JsonObject address = defaultAddress(user);
        if (address == null) {
            throw new ApiServer.ApiError("NO_ADDRESS", "请先添加收货地址");
        }
        JsonObject order = new JsonObject();
        order.add("goods", goods);
        order.addProperty("addressId", address.get("addressId").getAsString());
        order.add("delivery", new JsonObject());
        building.put(user.get("userId").getAsString(), order);
        return form(user, order);
    }

    /** The user's default address, else the first; null when there is none. */
    static JsonObject defaultAddress(JsonObject user) {
        JsonArray addresses = user.getAsJsonArray("addresses");
        if (addresses == null || addresses.size() == 0) {
            return null;
        }
        for (JsonElement address : addresses) {
            if (address.getAsJsonObject().has("default") && address.getAsJsonObject().get("default").getAsBoolean()) {
                return address.getAsJsonObject();
            }
        }
        return addresses.get(0).getAsJsonObject();
    }

    /** A shop's delivery fee to the order's address: EMS 20.00, express the highest postage of its goods (as their pages show). */
    private String fee(String delivery, JsonObject user, JsonObject order, List<JsonObject> goods) {
        if ("ems".equals(delivery)) {
            return "20.00";
        }
        JsonObject address = CartApis.find(user.getAsJsonArray("addresses"), "addressId", order.get("addressId").getAsString());
        BigDecimal fee = BigDecimal.ZERO.setScale(2);
        for (JsonObject one : goods) {
            fee = fee.max(new BigDecimal(this.goods.postage(carts.goods(one.get("itemId").getAsString()),
                    this.goods.city(null, address.get("city").getAsString()))));
        }
        return fee.toPlainString();
    }

    /** The goods of the order being built, by shop. */
    private Map<String, List<JsonObject>> byShop(JsonObject order) {
        Map<String, List<JsonObject>> shops = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonElement element : order.getAsJsonArray("goods")) {
            String shopId = carts.goods(element.getAsJsonObject().get("itemId").getAsString()).get("shopId").getAsString();
            shops.computeIfAbsent(shopId, k -> new ArrayList<JsonObject>()).add(element.getAsJsonObject());
        }
        return shops;
    }

    /** The order form's components: address, each shop's goods with its delivery and message, the sum, submit. */
    private JsonObject form(JsonObject user, JsonObject order) {
        JsonObject data = new JsonObject();
        JsonObject structure = new JsonObject();
        JsonArray root = new JsonArray();
        JsonArray request = new JsonArray();
        component(data, "root", "root", "1", new JsonObject());

        JsonArray addressOptions = new JsonArray();
        for (JsonElement element : user.getAsJsonArray("addresses")) {
            JsonObject a = element.getAsJsonObject();
            addressOptions.add(option(a.get("addressId").getAsString(), a.get("name").getAsString() + " " + a.get("mobile").getAsString() + " "
                    + a.get("province").getAsString() + a.get("city").getAsString() + a.get("area").getAsString() + a.get("address").getAsString(), null));
        }
        root.add(component(data, "select", "address", "1", select("收货地址", addressOptions, order.get("addressId").getAsString())));
        request.add("address_1");

        BigDecimal pay = BigDecimal.ZERO;
        int count = 0;
        int n = 0;
        for (Map.Entry<String, List<JsonObject>> shop : byShop(order).entrySet()) {
            String group = component(data, "block", "orderGroup", shop.getKey(), fields("title", carts.shop(shop.getKey()).get("title").getAsString()));
            root.add(group);
            JsonArray parts = new JsonArray();
            for (JsonObject one : shop.getValue()) {
                n++;
                JsonObject item = carts.goods(one.get("itemId").getAsString());
                String skuId = one.has("skuId") ? one.get("skuId").getAsString() : null;
                JsonObject sku = carts.sku(item, skuId);
                int quantity = one.get("quantity").getAsInt();
                String price = new BigDecimal(carts.price(item, skuId)).movePointLeft(2).toPlainString();
                JsonObject itemFields = fields("itemId", item.get("itemId").getAsString(), "quantity", quantity, "valid", true);
                if (skuId != null) {
                    itemFields.addProperty("skuId", skuId);
                }
                if (one.has("cartId")) {
                    itemFields.addProperty("cartId", one.get("cartId").getAsString());
                }
                String key = component(data, "block", "item", String.valueOf(n), itemFields);
                parts.add(key);
                JsonArray itemParts = new JsonArray();
                itemParts.add(component(data, "label", "itemInfo", String.valueOf(n), fields("title", item.get("title").getAsString(),
                        "pic", item.getAsJsonArray("pictures").get(0).getAsString(), "price", price,
                        "skuInfo", sku == null ? "" : sku.get("props").getAsString())));
                itemParts.add(component(data, "label", "itemPay", String.valueOf(n), fields("price", price, "quantity", String.valueOf(quantity))));
                structure.add(key, itemParts);
                pay = pay.add(new BigDecimal(price).multiply(BigDecimal.valueOf(quantity)));
                count += quantity;
            }
            String delivery = order.getAsJsonObject("delivery").has(shop.getKey())
                    ? order.getAsJsonObject("delivery").get(shop.getKey()).getAsString() : "express";
            String express = fee("express", user, order, shop.getValue());
            JsonArray options = new JsonArray();
            options.add(option("express", "快递 " + ("0.00".equals(express) ? "免邮" : express + "元"), express));
            options.add(option("ems", "EMS 20.00元", "20.00"));
            parts.add(component(data, "select", "deliveryMethod", shop.getKey(), select("运送方式", options, delivery)));
            request.add("deliveryMethod_" + shop.getKey());
            parts.add(component(data, "input", "memo", shop.getKey(), fields("title", "给卖家留言", "value", "", "placeholder", "选填")));
            structure.add(group, parts);
            pay = pay.add(new BigDecimal(fee(delivery, user, order, shop.getValue())));
        }
        root.add(component(data, "label", "realPay", "1", fields("price", pay.setScale(2).toPlainString(), "quantity", String.valueOf(count))));
        root.add(component(data, "block", "submitOrder", "1", fields("title", "提交订单")));
        structure.add("root_1", root);

        JsonObject answer = new JsonObject();
        answer.add("data", data);
        JsonObject hierarchy = new JsonObject();
        hierarchy.addProperty("root", "root_1");
        hierarchy.add("structure", structure);
        answer.add("hierarchy", hierarchy);
        JsonObject linkage = new JsonObject();
        linkage.add("request", request);
        answer.add("linkage", linkage);
        return answer;
    }

    private static String component(JsonObject data, String type, String tag, String id, JsonObject fields) {
        JsonObject component = new JsonObject();
        component.addProperty("type", type);
        component.addProperty("tag", tag);
        component.addProperty("id", id);
        component.addProperty("status", "normal");
        component.add("fields", fields);
        data.add(tag + "_" + id, component);
        return tag + "_" + id;
    }

    private static JsonObject select(String title, JsonArray options, String selected) {
        JsonObject fields = fields("title", title, "selectedId", selected);
        fields.add("options", options);
        return fields;
    }

    private static JsonObject option(String id, String name, String value) {
        JsonObject option = fields("optionId", id, "name", name);
        if (value != null) {
            option.addProperty("value", value);
        }
        return option;
    }

    /** The chosen address and deliveries of the form's components. */
    private static void take(JsonObject order, JsonObject data) {
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            JsonObject fields = entry.getValue().getAsJsonObject().getAsJsonObject("fields");
            if (fields == null || !fields.has("selectedId")) {
                continue;
            }
            if (entry.getKey().equals("address_1")) {
                order.addProperty("addressId", fields.get("selectedId").getAsString());
            } else if (entry.getKey().startsWith("deliveryMethod_")) {
                order.getAsJsonObject("delivery").addProperty(entry.getKey().substring("deliveryMethod_".length()), fields.get("selectedId").getAsString());
            }
        }
    }

    private JsonObject building(JsonObject user) {
        JsonObject order = building.get(user.get("userId").getAsString());
        if (order == null) {
            throw new ApiServer.ApiError("ORDER_EXPIRED", "下单信息已过期，请重新下单");
        }
        return order;
    }

    private Object adjust(ApiServer.Request request) {
        JsonObject user = request.login();
        JsonObject order = building(user);
        take(order, JsonParser.parseString(request.str("params")).getAsJsonObject().getAsJsonObject("data"));
        return form(user, order);
    }

    /** One order a shop, waiting for payment; the ordered cart entries leave the cart. */
    private Object create(ApiServer.Request request) {
        JsonObject user = request.login();
        JsonObject order = building(user);
        JsonObject submitted = JsonParser.parseString(CartApis.unzip(request.str("params"))).getAsJsonObject();
        take(order, submitted.getAsJsonObject("data"));
        List<String> ids = new ArrayList<String>();
        BigDecimal pay = BigDecimal.ZERO;
        for (Map.Entry<String, List<JsonObject>> shop : byShop(order).entrySet()) {
            JsonObject created = new JsonObject();
            String orderId = String.valueOf(nextOrderId++);
            created.addProperty("orderId", orderId);
            created.addProperty("status", WAIT_PAY);
            created.addProperty("created", now());
            created.addProperty("addressId", order.get("addressId").getAsString());
            String delivery = order.getAsJsonObject("delivery").has(shop.getKey())
                    ? order.getAsJsonObject("delivery").get(shop.getKey()).getAsString() : "express";
            created.addProperty("postFee", fee(delivery, user, order, shop.getValue()));
            JsonElement memo = submitted.getAsJsonObject("data").get("memo_" + shop.getKey());
            if (memo != null && memo.getAsJsonObject().getAsJsonObject("fields").has("value")) {
                created.addProperty("memo", memo.getAsJsonObject().getAsJsonObject("fields").get("value").getAsString());
            }
            JsonArray items = new JsonArray();
            for (JsonObject one : shop.getValue()) {
                JsonObject item = carts.goods(one.get("itemId").getAsString());
                String skuId = one.has("skuId") ? one.get("skuId").getAsString() : null;
                JsonObject row = fields("itemId", item.get("itemId").getAsString(), "quantity", one.get("quantity").getAsInt(),
                        "price", new BigDecimal(carts.price(item, skuId)).movePointLeft(2).toPlainString());
                if (skuId != null) {
                    row.addProperty("skuId", skuId);
                }
                items.add(row);
                if (one.has("cartId")) {
                    for (JsonElement entry : user.getAsJsonArray("cart")) {
                        if (one.get("cartId").getAsString().equals(entry.getAsJsonObject().get("cartId").getAsString())) {
                            user.getAsJsonArray("cart").remove(entry);
                            break;
                        }
                    }
                }
            }
            created.add("items", items);
            user.getAsJsonArray("orders").add(created);
            ids.add(orderId);
            pay = pay.add(total(created));
        }
        building.remove(user.get("userId").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("bizOrderId", String.join(",", ids));
        answer.addProperty("simplePay", true);
        answer.addProperty("signStr", "out_trade_no=\"" + String.join(",", ids) + "\"&total_fee=\"" + pay.toPlainString() + "\"");
        return answer;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
