/*
 * Part of the server stand-in: the settings page's APIs. Feedback of a signed-in user is kept with the
 * user for the run ("feedback"); the update check answers from the data file's update section when it holds a newer version.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SettingsApis {

    private final ApiServer server;

    public SettingsApis(ApiServer server) {
        this.server = server;
        server.api("com.taobao.client.user.feedback", this::feedback);
    }

    private Object feedback(ApiServer.Request request) {
        JsonObject user = request.login();
        String content = request.str("content");
        if (content == null || content.isEmpty()) {
            throw new ApiServer.ApiError("ERR_PARAM", "反馈内容为空");
        }
        if (!user.has("feedback")) {
            user.add("feedback", new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("content", content);
        entry.addProperty("appInfo", request.str("appInfo"));
        user.getAsJsonArray("feedback").add(entry);
        return new JsonObject();
    }
}
