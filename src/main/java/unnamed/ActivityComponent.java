/*
 * Wraps one cart component's JSON object and reads the activity display fields (picture, text,
 * text colors, link) from it on every call. Nothing is cached, so each getter reflects the
 * object's current content.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Activity 数据模型
 */

public class ActivityComponent extends CartComponent {
    public ActivityComponent(JSONObject c) {
        super(c);
    }

    public String getPic() {
        return c.getString("pic");
    }

    public String getText() {
        return c.getString("text");
    }

    public String getTextColor() {
        return c.getString("textColor");
    }

    public String getTextBgColor() {
        return c.getString("textBgColor");
    }

    public String getUrl() {
        return c.getString("url");
    }

    @Override
    public String toString() {
        // Appends these fields to the parent's text. A key that is absent prints as null, because
        // getString returns null for it.
        return super.toString() +
            " - ActivityComponent [" +
            "pic=" + getPic() +
            ",text=" + getText() +
            ",textColor=" + getTextColor() +
            ",textBgColor=" + getTextBgColor() +
            ",url=" + getUrl() +
            "]";
    }
}
