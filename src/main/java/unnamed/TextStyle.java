/*
 * Read-only view of a text style JSON: the color string plus bold and italic flags, which default
 * to false when absent.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class TextStyle {
    private JSONObject data;

    public TextStyle(JSONObject data) {
        this.data = data;
    }

    public String getColor() {
        return this.data.getString("color");
    }

    public boolean isBold() {
        return this.data.getBooleanValue("bold");
    }

    public boolean isItalic() {
        return this.data.getBooleanValue("italic");
    }
}
