/*
 * Stand-in for the home page service (not the real one): the start picture (loadStartPic) and the
 * page's sections (loadPageContent 2.0) from data.json's "home": a banner section of its banners, then
 * each section with a title item and one item a goods, its title, price and first picture; the
 * opening check after sign-in (act1212 OpenningService.check): open with the url of "home"'s
 * "opening" where the data names one, else closed.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HomeApis {

    private final ApiServer server;

    public HomeApis(ApiServer server) {
        this.server = server;
        JsonObject home = server.data.getAsJsonObject("home");

        server.api("mtop.taobao.wireless.homepage.pad.loadStartPic", r -> {
            JsonObject start = home.getAsJsonObject("startPic");
            JsonObject data = new JsonObject();
            data.addProperty("gmtStart", start.get("start").getAsString());
            data.addProperty("gmtEnd", start.get("end").getAsString());
            JsonArray imgs = new JsonArray();
            JsonObject img = new JsonObject();
            // the start picture's client takes no proxy: it is fetched at the stand-in's own address
            String picUrl = server.local(start.get("picUrl").getAsString());
            img.addProperty("horizontalImg", picUrl);
            img.addProperty("verticalImg", picUrl);
            imgs.add(img);
            data.add("imgs", imgs);
            data.addProperty("repeat", "y");
            return data;
        });
        server.api("mtop.taobao.wireless.homepage.pad.loadPageContent", r -> {
            JsonArray sections = new JsonArray();
            JsonArray banners = new JsonArray();
            for (JsonElement banner : home.getAsJsonArray("banners")) {
                JsonObject b = banner.getAsJsonObject();
                banners.add(item("banner", b.get("targetUrl").getAsString(), b.get("picUrl").getAsString(),
                        b.get("title").getAsString()));
            }
            sections.add(section("banner", banners));
            for (JsonElement each : home.getAsJsonArray("sections")) {
                JsonObject section = each.getAsJsonObject();
                JsonArray items = new JsonArray();
                items.add(item("title", null, null, section.get("title").getAsString()));
                for (JsonElement id : section.getAsJsonArray("items")) {
                    JsonObject goods = goods(id.getAsString());
                    items.add(item("item", "http://a.m.taobao.com/i" + goods.get("itemId").getAsString() + ".htm",
                            goods.getAsJsonArray("pictures").get(0).getAsString(),
                            goods.get("title").getAsString(), goods.get("price").getAsString()));
                }
                sections.add(section(section.has("style") ? section.get("style").getAsString() : "t3", items));
            }
            JsonObject data = new JsonObject();
            data.add("section", sections);
            data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
            data.addProperty("interval", "600");
            return data;
        });
        server.api("com.taobao.wireless.homepage.act1212.OpenningService.check", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("open", home.has("opening") ? "y" : "n");
            if (home.has("opening")) {
                data.addProperty("url", home.get("opening").getAsString());
            }
            return data;
        });
    }

    private JsonObject goods(String itemId) {
        return server.entry("goods", "itemId", itemId);
    }

    private static JsonObject section(String style, JsonArray items) {
        JsonObject section = new JsonObject();
        section.addProperty("style", style);
        section.add("items", items);
        return section;
    }

    /** One item of a section: its kind, link, picture and title texts (title, then subtitle). */
    private static JsonObject item(String bizType, String targetUrl, String picture, String... titles) {
        JsonObject item = new JsonObject();
        item.addProperty("bizType", bizType);
        if (targetUrl != null) {
            item.addProperty("targetUrl", targetUrl);
        }
        JsonArray title = new JsonArray();
        for (String text : titles) {
            JsonObject line = new JsonObject();
            line.addProperty("keyDesc", title.size() == 0 ? "title" : "subTitle");
            line.addProperty("valueDesc", text);
            title.add(line);
        }
        item.add("title", title);
        if (picture != null) {
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("imgKey", "pic");
            image.addProperty("imgUrl", picture);
            images.add(image);
            item.add("imageUrl", images);
        }
        return item;
    }
}
