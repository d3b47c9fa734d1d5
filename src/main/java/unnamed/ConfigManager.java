/*
 * Holds one sampling configuration per event type and decides whether an event for a given module
 * and monitor point should be recorded. The shared instance builds an EventTypeConfig for each
 * EventType at its default rate. load applies JSON text on top of those, and checkSampled passes
 * the current random seed down that rule tree. init draws the first seed, and until then the seed
 * stays 0.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ConfigManager {
    private static ConfigManager _instance;
    /**
     * Random value in 0..9999 compared against sampling rates; one seed serves all checks until
     * refreshSamplingSeed draws another.
     */
    private int samplingSeed;
    /**
     * Raw text of the last applied config, used to skip reloading identical input.
     */
    private String lastConfig;

    private Map<EventType, EventTypeConfig> configs;

    private ConfigManager(){
        this.configs = new HashMap<EventType,EventTypeConfig>();
        for(EventType et: EventType.getAll()){
            configs.put(et, new EventTypeConfig(et, et.getSamplingRate()));
        }
    }

    public static ConfigManager getInstance(){
        if(_instance == null){
            synchronized (ConfigManager.class){
                if(_instance == null){
                    _instance = new ConfigManager();
                }
            }
        }
        return _instance;
    }

    public void init(Context context, Handler handler){
        ConfigSwitch.init(context, handler);
        refreshSamplingSeed();
    }

    public static boolean isSampled(EventType et,String module, String monitorPoint){
        return ConfigManager.getInstance().checkSampled(et, module, monitorPoint, null);
    }

    public static boolean isSampled(EventType et,String module, String monitorPoint, Map<String, String> dimensionValues){
        return ConfigManager.getInstance().checkSampled(et, module, monitorPoint, dimensionValues);
    }

    public boolean checkSampled(EventType et,String module, String monitorPoint, Map<String, String> dimensionValues){

        EventTypeConfig config = this.configs.get(et);

        if(config != null){
            return  config.shouldRecord(this.samplingSeed, module, monitorPoint, dimensionValues);
        }else{
            // An event type absent from the map is not recorded.
            return false;
        }
    }

    public void refreshSamplingSeed(){
        this.samplingSeed = new Random(System.currentTimeMillis()).nextInt(10000);
    }

    public void load(String config){

        synchronized (this){
            if(StringUtil3.isBlank(config) || (lastConfig != null && lastConfig.equals(config))){
                //config is blank or same with before,do nothing
                return;
            }
        }

        // Each event type reads the JSON object stored under its toString key; types missing from
        // the JSON keep their current settings.
        JSONObject info = JSON.parseObject(config);
        for(EventType et: EventType.getAll()){
            JSONObject etObj = info.getJSONObject(et.toString());
            EventTypeConfig etc = this.configs.get(et);
            if(etObj != null && etc != null){
                etc.load(etObj);
            }
        }
        // Set only after every event type has loaded, so a failure thrown above leaves the
        // previous text in place and the same input is tried again on the next load.
        lastConfig = config;
    }

    public void setSamplingRate(EventType et, int rate){
        EventTypeConfig config = this.configs.get(et);
        if(config != null){
            config.setSampling(rate);
        }
    }


}
