/*
 * Maps selected property values to SKU ids through the item's ppathIdmap, whose keys are value
 * paths. getSelectedSku finds the id for a complete selection and records it. isSkuEnable decides
 * whether a value can still be chosen, given the other groups' picks and the stock. update swaps
 * in a new item.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * sku选择的公共逻辑：属性路径(ppathIdmap的key，属性值以";"分隔)与skuId的对应
 */
public abstract class BaseSkuModel {
    protected ComboItem detail;
    public String skuPath;
    public String skuId;

    public BaseSkuModel(ComboItem detail) {
        this.detail = detail;
    }

    public void update(ComboItem detail) {
        this.detail = detail;
    }

    public abstract void setSelectedPropTexts(String title);

    public abstract boolean isSkuSelected();

    public List<PropItem> getSkuProps() {
        if (detail.skuModel == null || detail.skuModel.skuProps == null) return null;
        // Returns a copy, so callers can change the list without touching the item; null when SKU
        // data is absent.
        return new ArrayList<PropItem>(detail.skuModel.skuProps);
    }

    /**
     * 选中的属性值组成完整路径时返回并记下对应的skuId，否则返回null
     */
    public String getSelectedSku(List<String> selectedValues) {
        String id = null;
        Map<String, String> idMap = detail.skuModel != null ? detail.skuModel.ppathIdmap : null;
        if (idMap != null && selectedValues != null) {
            for (Map.Entry<String, String> e : idMap.entrySet()) {
                List<String> path = Arrays.asList(e.getKey().split(";"));
                // The match ignores order: key "1:10;2:20" matches the selection ["2:20","1:10"],
                // and the first match in map iteration wins.
                if (path.size() == selectedValues.size() && path.containsAll(selectedValues)) {
                    id = e.getValue();
                    break;
                }
            }
        }
        // Both fields receive the id, and both are reset to null when nothing matches.
        skuPath = id;
        skuId = id;
        return id;
    }

    /**
     * 与其他属性组已选的值组合后，checkId是否还有有库存的sku
     */
    public boolean isSkuEnable(List<String> selectedValues, String checkId) {
        Map<String, String> idMap = detail.skuModel != null ? detail.skuModel.ppathIdmap : null;
        if (idMap == null || checkId == null) return true;
        List<String> others = new ArrayList<String>(selectedValues);
        // The value being checked replaces its own group's current pick. With ["1:10","2:20"]
        // selected and "1:11" checked, only "2:20" must appear alongside it.
        others.removeAll(groupOf(checkId));
        for (Map.Entry<String, String> e : idMap.entrySet()) {
            List<String> path = Arrays.asList(e.getKey().split(";"));
            if (path.contains(checkId) && path.containsAll(others) && inStock(e.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * checkId所在属性组的全部属性值
     */
    private List<String> groupOf(String checkId) {
        List<String> group = new ArrayList<String>();
        List<PropItem> props = getSkuProps();
        if (props != null) {
            for (PropItem prop : props) {
                if (prop.values == null) continue;
                for (PropValueItem v : prop.values) {
                    group.add(v.propValue);
                }
                if (group.contains(checkId)) return group;
                // The list is reused and cleared so each group is tested alone; the result is
                // empty if checkId belongs to no group.
                group.clear();
            }
        }
        return group;
    }

    private boolean inStock(String id) {
        Map<String, ItemDetailInfo.TradeData.SkuEntry> skus = detail.skuModel.skus;
        ItemDetailInfo.TradeData.SkuEntry entry = skus != null ? skus.get(id) : null;
        // An unknown SKU or a missing quantity counts as in stock.
        return entry == null || entry.quantity == null || entry.quantity > 0;
    }
}
