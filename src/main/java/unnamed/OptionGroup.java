/*
 * Builds a titled group of Option objects from the "options" array of its JSON. The constructor
 * throws IllegalStateException when the data or the array is null.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OptionGroup {
    private List<Option> options; //option集合
    private JSONObject data;

    public OptionGroup(JSONObject data){
        if (data == null) {
            throw new IllegalStateException();
        }
        this.data = data;
        this.parseOptions(data.getJSONArray("options"));
    }

    private void parseOptions(JSONArray array){
        if(array == null){
            throw new IllegalStateException();
        }
        // Each element is cast to JSONObject, so a non-object element throws ClassCastException,
        // and a null element makes Option throw.
        this.options = new ArrayList<>(array.size());
        JSONObject option;
        for(Object obj : array){
            option = (JSONObject)obj;
            options.add(new Option(option));
        }
    }

    public String getTitle(){
        return data.getString("title");
    }

    public boolean isRequired(){
        // Defaults to false when "required" is absent.
        return data.getBooleanValue("required");
    }

    /**
     * Returns the internal list itself, so changes to it show in this group.
     */
    public List<Option> getOptions(){
        return options;
    }

    @Override
    public String toString() {
        return "[title=" + getTitle() + ", required=" + isRequired() + ", options=" + options + "]";
    }
}
