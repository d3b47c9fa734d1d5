/*
 * Exposes a banner's picture, text and colors by reading keys from the wrapped JSON object on
 * every call.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Banner 数据模型
 */

public class BannerComponent extends CartComponent {
  
  public BannerComponent(JSONObject c) {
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

  @Override
  public String toString() {
    // Prints textBgColor before textColor, the reverse of the getter order. Missing keys show as
    // null.
    return super.toString() +
        " - BannerComponent [" +
        "pic=" + getPic() +
        ",text=" + getText() +
        ",textBgColor=" + getTextBgColor() +
        ",textColor=" + getTextColor() +
        "]";
  }
}
