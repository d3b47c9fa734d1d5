/*
 * Wraps one table cell's JSON; getTextStyle builds a new TextStyle from the "css" object on each
 * call, or returns null when it is absent.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class TableCell {
    private JSONObject data;

    public TableCell(JSONObject data) {
        this.data = data;
    }

    public String getValue() {
        return this.data.getString("value");
    }

    public TextStyle getTextStyle() {
        JSONObject style = this.data.getJSONObject("css");

        return (style != null) ? new TextStyle(style) : null;
    }
}
