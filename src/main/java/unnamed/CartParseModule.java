/*
 * Turns cart query results into components. parse merges a page's data and hierarchy into the
 * CartContext, rebuilds the key-to-component index with parent links, and flattens the tree below
 * the root into output. Rules registered by tag replace a whole subtree during that flattening, so
 * they must be registered before parse. generateCartStructure sorts the flattened output into page
 * areas. The item queries scan the index for ItemComponent2 entries and filter them by validity,
 * check state or nearest ancestor.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 解析购物车查询结果：按 hierarchy 建立组件树，按注册的合并规则展开成列表
 */
public class CartParseModule {
    private static final Set<ComponentTag> HEADER_TAGS = EnumSet.of(ComponentTag.ALL_ITEM, ComponentTag.STOCK_ITEM,
            ComponentTag.REDUCE_ITEM, ComponentTag.ACTIVITY);
    private static final Set<ComponentTag> FOOTER_TAGS = EnumSet.of(ComponentTag.REAL_PAY, ComponentTag.REAL_QUANTITY,
            ComponentTag.CHECK_ALL, ComponentTag.SUBMIT);

    CartContext context;
    private final Map<ComponentTag, ItemProcessor> rules = new HashMap<ComponentTag, ItemProcessor>();

    public void registerSplitJoinRule(ComponentTag tag, ItemProcessor processor) {
        rules.put(tag, processor);
    }

    /**
     * 第一页重建上下文，后续页把组件与结构并入已有的上下文
     */
    public void parse(JSONObject result) {
        if (result == null) {
            return;
        }
        JSONObject pageMeta = result.getJSONObject("pageMeta");
        // A missing pageMeta or pageNo counts as the first page, since getIntValue gives 0; pageNo
        // 2 with an existing context merges instead.
        boolean firstPage = pageMeta == null || pageMeta.getIntValue("pageNo") <= 1;
        if (context == null || firstPage) {
            // context must be non-null once initModules returns, because ctx is used below without
            // a check.
            CartManager.getInstance().initModules();
        }
        CartContext ctx = context;
        JSONObject data = result.getJSONObject("data");
        if (data != null) {
            // Keys from a later page are added, and a key repeated from an earlier page takes the
            // newer value.
            ctx.data.putAll(data);
        }
        JSONObject hierarchy = result.getJSONObject("hierarchy");
        if (hierarchy != null) {
            // A later page without root keeps the root already known.
            if (hierarchy.getString("root") != null) {
                ctx.rootKey = hierarchy.getString("root");
            }
            JSONObject structure = hierarchy.getJSONObject("structure");
            if (structure != null) {
                ctx.structure.putAll(structure);
            }
        }
        // Each of these keeps its earlier value when this page leaves it out.
        if (pageMeta != null) {
            ctx.pageMeta = pageMeta;
        }
        if (result.getJSONObject("controlParas") != null) {
            ctx.controlParas = result.getJSONObject("controlParas");
        }
        if (result.getJSONObject("feature") != null) {
            ctx.feature = result.getJSONObject("feature");
        }
        if (result.getJSONObject("excludes") != null) {
            ctx.excludes = result.getJSONObject("excludes");
        }
        // Every component is made again from the merged data on each parse.
        buildIndex(ctx);
        // This is a new list, so a list taken from getOutput earlier keeps the old content.
        ctx.output = new ArrayList<CartComponent>();
        if (ctx.rootKey != null) {
            for (String key : childKeys(ctx, ctx.rootKey)) {
                expand(ctx, key, ctx.output);
            }
        }
    }

    private void buildIndex(CartContext ctx) {
        // All components are created first so that the second pass can link any child to its
        // parent; keys without a component are skipped.
        ctx.index.clear();
        for (String key : ctx.data.keySet()) {
            CartComponent component = ComponentFactory.make(ctx.data.getJSONObject(key));
            if (component != null) {
                ctx.index.put(key, component);
            }
        }
        for (Map.Entry<String, CartComponent> entry : ctx.index.entrySet()) {
            for (String child : childKeys(ctx, entry.getKey())) {
                CartComponent component = ctx.index.get(child);
                if (component != null) {
                    // If a key is listed under two parents, the one later in index order becomes
                    // its parent.
                    component.parent = entry.getValue();
                }
            }
        }
    }

    private List<String> childKeys(CartContext ctx, String key) {
        List<String> keys = new ArrayList<String>();
        JSONArray children = ctx.structure.getJSONArray(key);
        if (children != null) {
            for (Object child : children) {
                // String.valueOf lets non-string entries, such as numbers, be looked up as keys.
                keys.add(String.valueOf(child));
            }
        }
        return keys;
    }

    /**
     * 有合并规则的组件连同其整棵子树交给规则处理，其余组件按先序展开
     */
    private void expand(CartContext ctx, String key, List<CartComponent> out) {
        CartComponent component = ctx.index.get(key);
        ItemProcessor rule = component == null ? null : rules.get(ComponentTag.getComponentTagByDesc(component.getTag()));
        if (rule != null) {
            List<CartComponent> subtree = new ArrayList<CartComponent>();
            collect(ctx, key, subtree);
            // The rule gets the subtree in pre-order with its head first, and its returned list
            // stands in place of the subtree; the children are not expanded again. For root
            // children [a, b], where a has a rule and a's children are [x, y], output is rule([a,
            // x, y]) followed by b and b's subtree.
            out.addAll(rule.execute(subtree));
            return;
        }
        // A key with no component adds nothing itself, yet its children are still expanded.
        if (component != null) {
            out.add(component);
        }
        for (String child : childKeys(ctx, key)) {
            expand(ctx, child, out);
        }
    }

    private void collect(CartContext ctx, String key, List<CartComponent> out) {
        CartComponent component = ctx.index.get(key);
        if (component != null) {
            out.add(component);
        }
        for (String child : childKeys(ctx, key)) {
            collect(ctx, child, out);
        }
    }

    /**
     * 顶部页签、底部结算、横幅各归一组，其余组件为列表主体
     */
    public CartStructure generateCartStructure() {
        // null until the first parse.
        if (context == null) {
            return null;
        }
        CartStructure structure = new CartStructure();
        for (CartComponent component : context.output) {
            ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
            if (HEADER_TAGS.contains(tag)) {
                structure.getHeader().add(component);
            } else if (FOOTER_TAGS.contains(tag)) {
                structure.getFooter().add(component);
            } else if (tag == ComponentTag.BANNER) {
                structure.getActivity().add(component);
            } else {
                structure.getBody().add(component);
            }
        }
        return structure;
    }

    public List<ItemComponent2> getItemComponentsByBundleId(String bundleId) {
        return getItemComponentsUnder(ComponentTag.BUNDLE, bundleId);
    }

    public List<ItemComponent2> getItemComponentsByOrderId(String orderId) {
        return getItemComponentsUnder(ComponentTag.ORDER, orderId);
    }

    private List<ItemComponent2> getItemComponentsUnder(ComponentTag ancestorTag, String id) {
        List<ItemComponent2> items = new ArrayList<ItemComponent2>();
        for (ItemComponent2 item : getItemComponents()) {
            // The search stops at the nearest ancestor with the tag, so an item under two bundles
            // counts only for the nearer one; a null id matches nothing.
            for (CartComponent p = item.getParent(); p != null; p = p.getParent()) {
                if (ComponentTag.getComponentTagByDesc(p.getTag()) == ancestorTag) {
                    if (id != null && id.equals(p.getId())) {
                        items.add(item);
                    }
                    break;
                }
            }
        }
        return items;
    }

    public List<ItemComponent2> getAllValidItemComponents() {
        List<ItemComponent2> items = new ArrayList<ItemComponent2>();
        for (ItemComponent2 item : getItemComponents()) {
            if (item.isValid()) {
                items.add(item);
            }
        }
        return items;
    }

    public List<ItemComponent2> getAllCheckedValidItemComponents() {
        List<ItemComponent2> items = new ArrayList<ItemComponent2>();
        for (ItemComponent2 item : getAllValidItemComponents()) {
            if (item.isChecked()) {
                items.add(item);
            }
        }
        return items;
    }

    private List<ItemComponent2> getItemComponents() {
        List<ItemComponent2> items = new ArrayList<ItemComponent2>();
        if (context != null) {
            for (CartComponent component : context.index.values()) {
                if (component instanceof ItemComponent2) {
                    items.add((ItemComponent2) component);
                }
            }
        }
        return items;
    }
}
