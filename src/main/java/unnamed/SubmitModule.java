package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 把购物车操作涉及的组件打包成异步请求参数
 */
public class SubmitModule {
    CartContext context;

    public JSONObject generateAsyncRequestData(List<CartComponent> components, CartOperation operation) {
        JSONObject data = new JSONObject();
        JSONArray keys = new JSONArray();
        if (components != null && context != null) {
            for (CartComponent component : components) {
                // Each component is looked up by identity across the whole index; a component not
                // found in the index is left out.
                for (Map.Entry<String, CartComponent> entry : context.index.entrySet()) {
                    if (entry.getValue() == component) {
                        // notifyFieldsChanged runs before json is put, so the request carries the
                        // component's state after that call.
                        component.notifyFieldsChanged();
                        data.put(entry.getKey(), component.json);
                        keys.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        JSONObject operate = new JSONObject();
        // The operation's lower-case name keys the list; for example, an operation named DELETE
        // gives "delete".
        operate.put(operation.name().toLowerCase(), keys);
        JSONObject result = new JSONObject();
        result.put("operate", operate);
        result.put("data", data);
        // Without a context, data and keys stay empty and no hierarchy is sent.
        if (context != null) {
            JSONObject hierarchy = new JSONObject();
            hierarchy.put("root", context.rootKey);
            hierarchy.put("structure", context.structure);
            result.put("hierarchy", hierarchy);
        }
        return result;
    }
}
