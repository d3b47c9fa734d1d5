/*
 * Stand-in for the configuration services that the start calls (not the real ones): the switch
 * centre hands a device a token (mtop.auks.mc.register) and then the asked-for groups' key/values
 * (mtop.auks.mc.synconfig) from data.json's "config"; a device id for each device's global id
 * (mtop.sys.newDeviceId); the server time (mtop.common.getTimestamp); the web container's URL rules
 * (windvane/config/2/urlRule.json) from data.json's "urlRules".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ConfigApis {

    /** How long a token holds, in milliseconds. */
    private static final long TOKEN_TIME = 24L * 3600 * 1000;

    private final Set<String> tokens = new HashSet<String>();
    /** The device id given to each device's global id. */
    private final Map<String, String> deviceIds = new HashMap<String, String>();

    public ConfigApis(ApiServer server) {
        JsonObject groups = server.data.getAsJsonObject("config");

        server.api("mtop.auks.mc.register", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            JsonObject result = new JsonObject();
            result.addProperty("t", token);
            result.addProperty("l", String.valueOf(TOKEN_TIME));
            return result(result.toString());
        });
        server.api("mtop.auks.mc.synconfig", r -> {
            if (!tokens.contains(r.str("atoken"))) {
                throw new ApiServer.ApiError("MC_BIZ_UNREGISTER", "token未注册");
            }
            // each asked-for group the data holds, unless the device has its version already
            JsonArray files = new JsonArray();
            long id = 1;
            for (Map.Entry<String, JsonElement> group : groups.entrySet()) {
                for (JsonElement asked : JsonParser.parseString(r.str("groups")).getAsJsonArray()) {
                    JsonObject ask = asked.getAsJsonObject();
                    if (group.getKey().equals(ask.get("name").getAsString())
                            && !(ask.has("version") && "1".equals(ask.get("version").getAsString()))) {
                        JsonObject file = new JsonObject();
                        file.addProperty("id", id);
                        file.addProperty("name", group.getKey());
                        file.addProperty("data", group.getValue().toString());
                        file.addProperty("version", 1);
                        file.addProperty("status", 0);
                        files.add(file);
                    }
                }
                id++;
            }
            return result(files.toString());
        });
        server.api("mtop.sys.newDeviceId", r -> {
            String id = deviceIds.computeIfAbsent(String.valueOf(r.str("device_global_id")),
                    global -> UUID.randomUUID().toString().replace("-", ""));
            JsonObject data = new JsonObject();
            data.addProperty("device_id", id);
            return data;
        });
        server.api("mtop.common.getTimestamp", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("t", String.valueOf(System.currentTimeMillis()));
            return data;
        });
        server.page("api.m.shop.example/windvane/config/2/urlRule.json", (uri, params) -> {
            JsonObject rules = new JsonObject();
            rules.add("rules", server.data.getAsJsonArray("urlRules"));
            JsonObject answer = new JsonObject();
            JsonArray ret = new JsonArray();
            ret.add("SUCCESS::调用成功");
            answer.add("ret", ret);
            answer.add("data", rules);
            return SearchApis.json(answer);
        });
    }

    /** The switch centre's answers carry their content as a JSON text under "result". */
    private static JsonObject result(String content) {
        JsonObject data = new JsonObject();
        data.addProperty("result", content);
        return data;
    }
}
