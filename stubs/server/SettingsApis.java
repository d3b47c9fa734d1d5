/*
 * Part of the server stand-in: the settings page's APIs. Feedback of a signed-in user is kept with the
 * user for the run ("feedback"); the update check answers from the data file's update section when
 * it holds a newer version than the app's, and its package is downloaded from the section's apkUrl.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SettingsApis {

    private final ApiServer server;

    public SettingsApis(ApiServer server) {
        this.server = server;
        server.api("com.taobao.client.user.feedback", this::feedback);
        server.api("com.taobao.client.sys.checkUpdate", this::checkUpdate);
        // the update's package at the data file's apkUrl: as many bytes as its size
        String apk = server.data.getAsJsonObject("update").get("apkUrl").getAsString();
        server.page(apk.substring(apk.indexOf("//") + 2), (uri, params) -> {
            ApiServer.log("update package " + uri.getPath());
            // The body is the configured number of zero bytes, not an installable package, whereas
            // a real download host serves the package file itself.
            return new byte[server.data.getAsJsonObject("update").get("size").getAsInt()];
        });
    }

    /** The data file's version when it is newer than the app's: b package, d its size, f version, g priority, h note. */
    private Object checkUpdate(ApiServer.Request request) {
        JsonObject update = server.data.getAsJsonObject("update");
        JsonObject answer = new JsonObject();
        if (newer(update.get("version").getAsString(), request.str("version"))) {
            answer.addProperty("b", update.get("apkUrl").getAsString());
            answer.addProperty("d", update.get("size").getAsLong());
            answer.addProperty("f", update.get("version").getAsString());
            answer.addProperty("g", update.get("priority").getAsInt());
            answer.addProperty("h", update.get("note").getAsString());
        }
        return answer;
    }

    private static boolean newer(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than == null ? new String[0] : than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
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
