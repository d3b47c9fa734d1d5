/*
 * Part of the server stand-in: the code-scanning APIs. A barcode finds the data file's goods that carry
 * it; a scanned link is resolved to the goods or shop it names, any other link is handed back as it is;
 * the scanning library's list of safe hosts and its link check come from the data file's scan section.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanApis {

    private static final Pattern ITEM_ID = Pattern.compile("(?:[?&]id=|/i/?)(\\d+)");
    private static final Pattern SHOP_ID = Pattern.compile("[?&]shop_id=(\\d+)");
    private static final Pattern SELLER_ID = Pattern.compile("[?&]user_id=(\\d+)");
    private static final Pattern HOST = Pattern.compile("^[a-z]+://([^/:?#]+)", Pattern.CASE_INSENSITIVE);

    private final ApiServer server;

    public ScanApis(ApiServer server) {
        this.server = server;
        server.api("mtop.etao.kaka.barcode4tb.search", this::barcode);
        server.api("com.taobao.mtop.shop.getActionByTinyCode", this::tinyCode);
        server.api("mtop.etao.dbarcode.search", this::urlCheck);
        server.page("www.scan-service.example/go/rgn/kaka/whitelist.php", (uri, params) -> {
            StringBuilder hosts = new StringBuilder();
            for (JsonElement host : server.data.getAsJsonObject("scan").getAsJsonArray("whiteHosts")) {
                hosts.append(hosts.length() > 0 ? "," : "").append(host.getAsString());
            }
            return hosts.toString().getBytes(StandardCharsets.UTF_8);
        });
    }

    /** A barcode (its leading zero may have been dropped by the scanner) to the goods that carry it. */
    private Object barcode(ApiServer.Request request) {
        String code = request.str("content");
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "0");
        answer.addProperty("barcode", code);
        for (JsonElement element : server.data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            String barcode = goods.has("barcode") ? goods.get("barcode").getAsString() : null;
            if (barcode != null && (barcode.equals(code) || barcode.equals("0" + code))) {
                answer.addProperty("keyword", goods.get("title").getAsString());
                answer.addProperty("title", goods.get("title").getAsString());
                answer.addProperty("price", goods.get("price").getAsString());
                answer.addProperty("pic", goods.getAsJsonArray("pictures").get(0).getAsString());
                break;
            }
        }
        return answer;
    }

    /** A scanned link: the goods or shop of the data file it names, else the link itself. */
    private Object tinyCode(ApiServer.Request request) {
        String code = request.str("code");
        JsonObject answer = new JsonObject();
        String itemId = find(ITEM_ID, code);
        String shopId = find(SHOP_ID, code);
        String sellerId = find(SELLER_ID, code);
        if (itemId != null && has("goods", "itemId", itemId)) {
            answer.addProperty("resultType", "item");
            answer.addProperty("content", itemId);
        } else if (shopId != null && has("shops", "shopId", shopId)) {
            answer.addProperty("resultType", "shop");
            answer.addProperty("content", shopId);
        } else if (sellerId != null && has("shops", "sellerId", sellerId)) {
            answer.addProperty("resultType", "shop");
            answer.addProperty("sellerId", sellerId);
        } else {
            answer.addProperty("resultType", "noType");
            answer.addProperty("targetUrl", code);
        }
        return answer;
    }

    /** A scanned link's kind: white when its host is a white host or under one, else unknown. */
    private Object urlCheck(ApiServer.Request request) {
        String host = find(HOST, request.str("content"));
        JsonObject answer = new JsonObject();
        answer.addProperty("urlType", "unknown");
        for (JsonElement white : server.data.getAsJsonObject("scan").getAsJsonArray("whiteHosts")) {
            if (host != null && (host.equals(white.getAsString()) || host.endsWith("." + white.getAsString()))) {
                answer.addProperty("urlType", "white");
            }
        }
        return answer;
    }

    private static String find(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text == null ? "" : text);
        return m.find() ? m.group(1) : null;
    }

    private boolean has(String section, String key, String value) {
        for (JsonElement element : server.data.getAsJsonArray(section)) {
            if (value.equals(element.getAsJsonObject().get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }
}
