/*
 * Holds what parsing a cart query builds up: component data by key, the structure listing each
 * key's child keys, the root key and page-level objects, plus index and output derived from them.
 * Its fields are package-private and written directly by CartParseModule, and the getters return
 * the live objects, not copies.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次购物车查询的解析结果：各组件数据、层级结构、分页与控制参数
 */
public class CartContext {
    JSONObject data = new JSONObject();
    JSONObject structure = new JSONObject();
    String rootKey;
    JSONObject pageMeta;
    JSONObject controlParas;
    JSONObject feature;
    JSONObject excludes;
    Map<String, CartComponent> index = new LinkedHashMap<String, CartComponent>();
    List<CartComponent> output = new ArrayList<CartComponent>();

    public JSONObject getStructure() {
        return structure;
    }

    public JSONObject getPageMeta() {
        return pageMeta;
    }

    public JSONObject getControlParas() {
        return controlParas;
    }

    public JSONObject getFeature() {
        return feature;
    }

    public JSONObject getExcludes() {
        return excludes;
    }

    /**
     * 组件 key 到组件的索引
     */
    public Map<String, CartComponent> getIndex() {
        return index;
    }

    /**
     * 按层级顺序展开、并经合并规则处理后的组件列表
     */
    public List<CartComponent> getOutput() {
        return output;
    }
}
