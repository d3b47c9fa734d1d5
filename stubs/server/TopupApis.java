package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Mobile top-up: the faces of the data file for a number (its carrier from the number's prefix),
 * and the top-up order, kept unpaid in the signed-in user's "topupOrders" array (payment is not rebuilt).
 */
class TopupApis {

    private final ApiServer server;
    private int nextOrder = 1;

    TopupApis(ApiServer server) {
        this.server = server;
        server.api("mtop.chongzhimobile.queryEcardForCoin", req -> {
            String mobile = req.str("mobile");
            String carrier = carrier(mobile);
            Map<String, Object> cat = new LinkedHashMap<String, Object>();
            cat.put("result", carrier == null ? 0 : 1);
            cat.put("mobile", mobile);
            cat.put("showCatName", carrier);
            List<Object> cards = new ArrayList<Object>();
            // ecardNum asks "number,face;number,face;..."
            for (String asked : (req.str("ecardNum") == null ? "" : req.str("ecardNum")).split(";")) {
                String[] pair = asked.split(",");
                JsonObject face = pair.length == 2 && carrier != null ? face("mobile", pair[1]) : null;
                if (face != null) {
                    Map<String, Object> card = new LinkedHashMap<String, Object>();
                    card.put("mobile", pair[0]);
                    card.put("result", 1);
                    card.put("itemId", face.get("itemId").getAsString());
                    card.put("itemName", carrier + face.get("face").getAsString() + "元话费");
                    card.put("seller", carrier);
                    card.put("facePrice", face.get("face").getAsString());
                    card.put("promotionPrice", face.get("price").getAsString());
                    cards.add(card);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("result", carrier == null ? 0 : 1);
            data.put("catList", List.of(cat));
            data.put("ecardList", cards);
            return data;
        });
        server.api("mtop.chongzhimobile.validFlowFaces", req -> {
            String carrier = carrier(req.str("mobiles"));
            List<Object> faces = new ArrayList<Object>();
            if (carrier != null) {
                for (JsonElement element : server.data.getAsJsonObject("topup").getAsJsonArray("data")) {
                    JsonObject face = element.getAsJsonObject();
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    row.put("faceName", face.get("face").getAsString());
                    row.put("facePrice", face.get("price").getAsString());
                    row.put("defaultFace", String.valueOf(face.has("default") && face.get("default").getAsBoolean()));
                    faces.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("result", carrier == null ? 0 : 1);
            data.put("showCatname", carrier);
            data.put("localFlowFaceList", List.of());
            data.put("globalFlowFaceList", faces);
            return data;
        });
        server.api("mtop.chongzhimobile.queryFlowCard", req -> {
            // ecardNum is "number,price"
            String[] pair = (req.str("ecardNum") == null ? "" : req.str("ecardNum")).split(",");
            JsonObject face = pair.length == 2 && carrier(pair[0]) != null ? face("data", pair[1]) : null;
            List<Object> cards = new ArrayList<Object>();
            if (face != null) {
                cards.add(Map.of("result", 1, "itemId", face.get("itemId").getAsString(), "promotionPrice", face.get("price").getAsString()));
            }
            return Map.of("ecardList", cards);
        });
        server.api("mtop.chongzhimobile.createOrder", req -> order(req, "mobile"));
        server.api("mtop.chongzhimobile.createFlowCardOrder", req -> order(req, "data"));
    }

    // the carrier of a mobile number (11 digits) from its prefix, or null
    private String carrier(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return null;
        }
        for (JsonElement carrier : server.data.getAsJsonObject("topup").getAsJsonArray("carriers")) {
            for (JsonElement prefix : carrier.getAsJsonObject().getAsJsonArray("prefixes")) {
                if (mobile.startsWith(prefix.getAsString())) {
                    return carrier.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return null;
    }

    // a face of that kind by its face value (mobile) or price (data)
    private JsonObject face(String kind, String value) {
        for (JsonElement element : server.data.getAsJsonObject("topup").getAsJsonArray(kind)) {
            JsonObject face = element.getAsJsonObject();
            String key = "mobile".equals(kind) ? face.get("face").getAsString() : face.get("price").getAsString();
            if (key.equals(value)) {
                return face;
            }
        }
        return null;
    }

    private Object order(ApiServer.Request req, String kind) {
        JsonObject user = req.login();
        JsonObject face = null;
        for (JsonElement element : server.data.getAsJsonObject("topup").getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("itemId").getAsString().equals(req.str("itemId"))) {
                face = element.getAsJsonObject();
            }
        }
        if (face == null || carrier(req.str("account")) == null) {
            throw new ApiServer.ApiError("ORDER_CREATE_FAIL", "该号码或面值暂不支持充值");
        }
        JsonObject order = new JsonObject();
        order.addProperty("payOrderId", "T" + nextOrder++);
        order.addProperty("kind", kind);
        order.addProperty("account", req.str("account"));
        order.addProperty("itemId", face.get("itemId").getAsString());
        order.addProperty("face", face.get("face").getAsString());
        order.addProperty("price", face.get("price").getAsString());
        order.addProperty("status", "WAIT_BUYER_PAY");
        if (!user.has("topupOrders")) {
            user.add("topupOrders", new JsonArray());
        }
        user.getAsJsonArray("topupOrders").add(order);
        return Map.of("result", 1, "orderList", List.of(Map.of("result", 1, "payOrderId", order.get("payOrderId").getAsString())));
    }
}
