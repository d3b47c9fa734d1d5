/*
 * An order-page text input backed by its JSON. The value is read and written in place, the attr
 * array maps to InputAttr values, and validate passes the value, with null turned into "", to
 * FormManager.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单页的文本输入项
 */
public class InputComponent extends BaseComponent2 {

    public InputComponent(JSONObject json) {
        super(json);
    }

    public String getValue() {
        return json.getString("value");
    }

    public void setValue(String value) {
        // Writes into the shared JSON object, so anyone holding the same JSON sees the new value.
        json.put("value", value);
    }

    public String getPlaceholder() {
        return json.getString("placeholder");
    }

    public List<InputAttr> getAttr() {
        List<InputAttr> attrs = new ArrayList<InputAttr>();
        // A missing attr array gives an empty list, never null.
        JSONArray array = json.getJSONArray("attr");
        if (array != null) {
            for (Object desc : array) {
                // Entries go through String.valueOf, so non-string entries are matched by their
                // text; unknown names are dropped.
                InputAttr attr = InputAttr.getInputAttrByDesc(String.valueOf(desc));
                if (attr != null) {
                    attrs.add(attr);
                }
            }
        }
        return attrs;
    }

    @Override
    protected String getValidateContent() {
        String value = getValue();
        // Null becomes "", so validation rules always get a string.
        return value == null ? "" : value;
    }

    public ValidationResult validate() {
        return FormManager.validate(this, getValidateContent());
    }
}
