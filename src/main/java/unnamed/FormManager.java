/*
 * Singleton order-form engine that turns a response with data, hierarchy and linkage sections into
 * a display list of components. parse indexes each data entry by key, records every child's parent
 * from hierarchy.structure, then walks down from the root in pre-order. A component with a
 * registered processor is handed, together with its subtree, to that processor instead of being
 * listed. The index, parent map, trace set and recovery context are shared state that free
 * rebuilds at each parse, so validate, makeMutex and both request generators all work on the most
 * recent parse.
 */
package unnamed;

import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * 下单表单引擎：按 hierarchy 把下单数据解析成组件列表，校验组件，生成更新订单和提交订单的数据
 */
public class FormManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile FormManager instance;

    /**
     * Processors keyed by component tag; a registered tag makes expand pass that component's whole
     * subtree to the processor.
     */
    private final Map<ComponentTag, ComponentProcessor> rules = new HashMap<ComponentTag, ComponentProcessor>();
    /**
     * Linked map, so validate, getComponentByTag and both generators walk components in the order
     * parse inserted them.
     */
    private final Map<String, BaseComponent2> index = new LinkedHashMap<String, BaseComponent2>();
    private final Map<String, String> parents = new HashMap<String, String>();
    /**
     * Components changed since the last async request; generateAsyncRequestData empties it.
     */
    private final Set<BaseComponent2> trace = new LinkedHashSet<BaseComponent2>();
    private JSONObject structure = new JSONObject();
    private JSONObject linkage;
    private String rootKey;
    private RecoveryContext context = new RecoveryContext();

    private FormManager() {
    }

    public static FormManager getInstance() {
        if (instance == null) {
            synchronized (FormManager.class) {
                if (instance == null) {
                    instance = new FormManager();
                }
            }
        }
        return instance;
    }

    public void registerSplitJoinRule(ComponentTag tag, ComponentProcessor processor) {
        rules.put(tag, processor);
    }

    public void free() {
        index.clear();
        parents.clear();
        trace.clear();
        structure = new JSONObject();
        linkage = null;
        rootKey = null;
        context = new RecoveryContext();
    }

    public RecoveryContext getContext() {
        return context;
    }

    /**
     * 解析下单数据，有合并规则的组件连同子树（子树中的规则先处理）交给规则处理，其余按先序展开
     */
    public List<BaseComponent2> parse(JSONObject result) {
        // Clearing first means a null or incomplete result leaves the manager empty with rootKey
        // null, so both generators then return null.
        free();
        if (result == null) {
            return null;
        }
        JSONObject data = result.getJSONObject("data");
        JSONObject hierarchy = result.getJSONObject("hierarchy");
        if (data == null || hierarchy == null) {
            return null;
        }
        rootKey = hierarchy.getString("root");
        if (hierarchy.getJSONObject("structure") != null) {
            structure = hierarchy.getJSONObject("structure");
        }
        linkage = result.getJSONObject("linkage");
        JSONArray requestKeys = linkage == null ? null : linkage.getJSONArray("request");
        // Null entries make no component; keys listed in linkage.request are marked to send a
        // request when they change.
        for (String key : data.keySet()) {
            BaseComponent2 component = make(data.getJSONObject(key));
            if (component != null) {
                if (requestKeys != null && requestKeys.contains(key)) {
                    component.setLinkageType(UpdateMode.REQUEST);
                }
                index.put(key, component);
            }
        }
        // Each child keeps a single parent; if a key appears under two parents, whichever
        // structure entry is read last wins.
        for (String key : structure.keySet()) {
            for (String child : childKeys(key)) {
                parents.put(child, key);
            }
        }
        List<BaseComponent2> output = new ArrayList<BaseComponent2>();
        if (rootKey != null) {
            // The root itself is never emitted, only its descendants.
            for (String key : childKeys(rootKey)) {
                expand(key, output);
            }
        }
        return output;
    }

    private static BaseComponent2 make(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Known tags map to dedicated classes; any other tag falls through to a choice by the type
        // field.
        switch (ComponentTag.getComponentTagByDesc(json.getString("tag"))) {
            case ITEM:
                return new ItemComponent(json);
            case ITEM_PAY:
                return new ItemPayComponent(json);
            case QUANTITY:
                return new QuantityComponent(json);
            case PROMOTION:
                return new PromotionComponent(json);
            case REAL_PAY:
                return new RealPayComponent(json);
            case SUBMIT_ORDER:
                return new SubmitOrderComponent(json);
            case ORDER_GROUP:
                return new OrderGroupComponent(json);
            default:
        }
        // With an unlisted tag, type "label" gives a ValueComponent and an unknown type gives a
        // GenericComponent.
        String type = json.getString("type");
        if ("input".equals(type)) {
            return new InputComponent(json);
        } else if ("checkbox".equals(type)) {
            return new CheckboxComponent2(json);
        } else if ("select".equals(type)) {
            return new SelectComponent2(json);
        } else if ("label".equals(type)) {
            return new ValueComponent(json);
        }
        return new GenericComponent(json);
    }

    private List<String> childKeys(String key) {
        List<String> keys = new ArrayList<String>();
        // A key with no structure entry has no children; each child is turned into a string so it
        // can be looked up in the index.
        JSONArray children = structure.getJSONArray(key);
        if (children != null) {
            for (Object child : children) {
                keys.add(String.valueOf(child));
            }
        }
        return keys;
    }

    private void expand(String key, List<BaseComponent2> out) {
        BaseComponent2 component = index.get(key);
        ComponentProcessor rule = component == null ? null : rules.get(ComponentTag.getComponentTagByDesc(component.getTag()));
        if (rule != null) {
            List<BaseComponent2> subtree = new ArrayList<BaseComponent2>();
            collect(key, subtree);
            // The processor's output replaces the subtree, so its components are not also added
            // one by one.
            out.addAll(rule.execute(subtree));
            return;
        }
        // A structure key with no data entry emits nothing itself, but its children are still
        // expanded.
        if (component != null) {
            out.add(component);
        }
        for (String child : childKeys(key)) {
            expand(child, out);
        }
    }

    private void collect(String key, List<BaseComponent2> out) {
        BaseComponent2 component = index.get(key);
        if (component != null) {
            // The rule component itself is added without checking its rule, which stops an endless
            // loop.
            out.add(component);
        }
        for (String child : childKeys(key)) {
            // Children go through expand, so nested rule components are processed first and their
            // output lands inside the outer subtree.
            expand(child, out);
        }
    }

    /**
     * 父节点标签为 parentTag 的第一个 tag 组件
     */
    public BaseComponent2 getComponentByTag(ComponentTag tag, ComponentTag parentTag) {
        // Scans in index order; asking for QUANTITY under ITEM returns the first quantity
        // component whose parent is tagged ITEM, and components with no parent are skipped.
        for (Map.Entry<String, BaseComponent2> entry : index.entrySet()) {
            if (ComponentTag.getComponentTagByDesc(entry.getValue().getTag()) == tag) {
                BaseComponent2 parent = index.get(parents.get(entry.getKey()));
                if (parent != null && ComponentTag.getComponentTagByDesc(parent.getTag()) == parentTag) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public void addToTrace(BaseComponent2 component) {
        trace.add(component);
    }

    /**
     * 同一 mutex 组的复选框互斥：选中一个时关闭其余的，取消时重新打开
     */
    public void makeMutex(boolean checked, String key) {
        BaseComponent2 source = null;
        for (BaseComponent2 component : index.values()) {
            // If several components share the key, the last one found is used.
            if (component.getKey().equals(key)) {
                source = component;
            }
        }
        String mutex = source == null ? null : source.data.getString("mutex");
        // No matching component, or one with no mutex value, means there is no group and nothing
        // changes.
        if (mutex == null) {
            return;
        }
        for (BaseComponent2 component : index.values()) {
            if (component != source && component instanceof Switchable && mutex.equals(component.data.getString("mutex"))) {
                ((Switchable) component).setOn(!checked);
                component.postSetNotification(UpdateMode.REFRESH);
            }
        }
    }

    /**
     * 依次校验各组件，遇到第一个不通过的即返回
     */
    public ValidationResult validate() {
        for (BaseComponent2 component : index.values()) {
            // Input components use their own validate; the rest go through the static rule check
            // with their validate content.
            ValidationResult result = component instanceof InputComponent ? ((InputComponent) component).validate()
                    : validate(component, component.getValidateContent());
            if (!result.isValid()) {
                return result;
            }
        }
        // Reached when every component passes, including when there are none.
        ValidationResult result = new ValidationResult();
        result.setValid(true);
        return result;
    }

    /**
     * 按组件的 required、regexp 校验内容，不通过时错误信息取 errorMsg
     */
    static ValidationResult validate(BaseComponent2 component, String content) {
        ValidationResult result = new ValidationResult();
        boolean valid = true;
        // Null content or a hidden component counts as valid.
        if (content != null && component.getStatus() != ButtonState.HIDDEN) {
            String regexp = component.data.getString("regexp");
            // Empty content or the text "false" counts as no value, which fails only when required
            // is true.
            if (content.length() == 0 || "false".equals(content)) {
                valid = !component.data.getBooleanValue("required");
            }
            // The regexp is applied only to non-empty content and must match the whole string,
            // since String.matches anchors both ends; \d{6} rejects "12345a".
            if (valid && regexp != null && content.length() > 0) {
                valid = content.matches(regexp);
            }
        }
        result.setValid(valid);
        if (!valid) {
            // errorMsg is null when the data has none.
            result.setErrorMsg(component.data.getString("errorMsg"));
        }
        return result;
    }

    /**
     * 更新订单：上送触发者与修改过的组件
     */
    public JSONObject generateAsyncRequestData(BaseComponent2 trigger) {
        // With no parse yet, or a failed one, there is nothing to send.
        if (rootKey == null) {
            return null;
        }
        // The trigger joins the trace so it is always sent, along with any components traced
        // earlier.
        trace.add(trigger);
        JSONObject data = new JSONObject();
        for (Map.Entry<String, BaseComponent2> entry : index.entrySet()) {
            if (trace.contains(entry.getValue())) {
                // Each changed component is sent as its full root JSON under its original key.
                data.put(entry.getKey(), entry.getValue().root);
            }
        }
        // Cleared once the request is built, so the next update sends only later changes.
        trace.clear();
        JSONObject result = new JSONObject();
        result.put("operator", trigger.getKey());
        result.put("data", data);
        result.put("linkage", linkage);
        // linkage is sent as parsed, and the hierarchy is rebuilt from the current root and
        // structure.
        result.put("hierarchy", hierarchy());
        return result;
    }

    private JSONObject hierarchy() {
        JSONObject hierarchy = new JSONObject();
        hierarchy.put("root", rootKey);
        hierarchy.put("structure", structure);
        return hierarchy;
    }

    /**
     * 提交订单：全部组件数据 gzip 压缩后 Base64 编码，失败返回 null
     */
    public String generateFinalSubmitDataWithZip() {
        if (rootKey == null) {
            return null;
        }
        try {
            JSONObject data = new JSONObject();
            for (Map.Entry<String, BaseComponent2> entry : index.entrySet()) {
                // Unlike the async request, every component is included, each in its final submit
                // form.
                data.put(entry.getKey(), entry.getValue().convertToFinalSubmitData());
            }
            JSONObject result = new JSONObject();
            result.put("data", data);
            result.put("linkage", linkage);
            result.put("hierarchy", hierarchy());
            String json = result.toJSONString();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(json.getBytes("UTF-8"));
            // close must come before reading the buffer, since it writes the remaining compressed
            // data and the gzip trailer.
            gzip.close();
            // NO_WRAP keeps the Base64 text on a single line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a component's conversion throwing, gives null instead of an
            // exception.
            return null;
        } finally {
            // recover runs in finally, on success or failure alike.
            context.recover();
        }
    }
}
