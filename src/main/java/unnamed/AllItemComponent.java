/*
 * Reads the select-all row's value, title and checked flag straight from the wrapped JSON object
 * each time they are requested.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * AllItemComponent 数据模型
 */

public class AllItemComponent extends CartComponent {
  public AllItemComponent(JSONObject c) {
    super(c);
  }

  public Integer getValue() {
    // getInteger keeps a missing value as null. isChecked instead turns a missing or null flag
    // into false.
    return c.getInteger("value");
  }

  public String getTitle() {
    return c.getString("title");
  }

  public boolean isChecked() {
    return c.getBooleanValue("checked");
  }

  @Override
  public String toString() {
    return super.toString() +
           " - AllItemComponent [" +
           "value=" + getValue() +
           ",title=" + getTitle() +
           ",checked=" + isChecked() +
           "]";
  }
}
