/*
 * Stores a module data JSON object in ConfigStorage as a string under "ModuleConfig" and
 * "wv-data", wrapped as a Runnable that can be posted or run later.
 */
package unnamed;

import android.taobao.windvane.config.ModuleConfig;
import android.taobao.windvane.util.ConfigStorage;

import org.json.JSONObject;

public class SaveModuleDataTask implements Runnable {
    final ModuleConfig config;
    final JSONObject data;

    public SaveModuleDataTask(ModuleConfig config, JSONObject data) {
        this.config = config;
        this.data = data;
    }

    @Override
    public void run() {
        // toString gives the JSON text; data must be non-null when the task runs.
        ConfigStorage.putStringVal("ModuleConfig", "wv-data", this.data.toString());
    }
}
