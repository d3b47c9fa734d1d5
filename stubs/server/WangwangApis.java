/*
 * Stand-in for the messaging server's status services, which can't be had here; not the real service. The
 * gateway's mtop.ww.wwstatusbatch and the status host's mullidstatus.aw answer whether accounts are signed
 * in to the messaging stand-in (ImServer) of the same run; the profile host's getUserList.json answers the
 * profiles of the data's sellers and users.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public class WangwangApis {

    public WangwangApis(ApiServer server, ImServer im) {
        // wwList: a JSON array of nicks; each answers "1" when signed in, else "0"
        server.api("mtop.ww.wwstatusbatch", request -> {
            String list = request.str("wwList");
            JsonArray answer = new JsonArray();
            if (list != null && !list.isEmpty()) {
                for (JsonElement nick : JsonParser.parseString(list).getAsJsonArray()) {
                    JsonObject status = new JsonObject();
                    status.addProperty("ww", nick.getAsString());
                    status.addProperty("status", String.valueOf(im.status(nick.getAsString())));
                    answer.add(status);
                }
            }
            JsonObject data = new JsonObject();
            data.add("wwList", answer);
            return data;
        });
        // uids: nicks split by ';', numbered from beginnum; each answers "status[n]=1;" when signed in
        server.page("amos.cdn.example/mullidstatus.aw", (uri, params) -> {
            String uids = params.get("uids");
            int begin = params.get("beginnum") != null ? Integer.parseInt(params.get("beginnum")) : 0;
            StringBuilder answer = new StringBuilder();
            String[] nicks = uids == null || uids.isEmpty() ? new String[0] : uids.split(";");
            for (int i = 0; i < nicks.length; i++) {
                answer.append("status[").append(begin + i).append("]=").append(im.status(nicks[i])).append(';');
            }
            return answer.toString().getBytes(StandardCharsets.UTF_8);
        });
        // uids: ids split by ','; each id's profile from the data: a shop's seller (the shop's picture as
        // avatar, its city as region, its banner's sub-title as signature) or a user; other ids are left out
        server.page("wxapi.mall.example/api/profile/getUserList.json", (uri, params) -> {
            String uids = params.get("uids");
            JsonArray profiles = new JsonArray();
            for (String uid : uids == null || uids.isEmpty() ? new String[0] : uids.split(",")) {
                String nick = uid.startsWith(ImServer.PREFIX) ? uid.substring(ImServer.PREFIX.length()) : uid;
                JsonObject shop = CartApis.find(server.data.getAsJsonArray("shops"), "sellerNick", nick);
                JsonObject user = CartApis.find(server.data.getAsJsonArray("users"), "nick", nick);
                if (shop == null && user == null) {
                    continue;
                }
                JsonObject profile = new JsonObject();
                profile.addProperty("user_nick", ImServer.withPrefix(uid));
                profile.addProperty("name", nick);
                if (shop != null) {
                    profile.add("avatar", shop.get("picUrl"));
                    profile.add("region", shop.get("city"));
                    if (shop.has("banner")) {
                        profile.add("signature", shop.getAsJsonObject("banner").get("subTitle"));
                    }
                }
                profiles.add(profile);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.add("data", profiles);
            return answer.toString().getBytes(StandardCharsets.UTF_8);
        });
    }
}
