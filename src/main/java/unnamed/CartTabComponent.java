/*
 * Groups the tab-related parts of the cart into one synthetic component: all items, stock items,
 * reduced items and activity. setAll scans a flat list, casts each entry to the type that matches
 * its tag, stores it and logs the assignment. The getters then hand the parts out, and toString
 * summarizes them.
 */
package unnamed;

import android.taobao.util.TaoLog;

import java.util.List;

public class CartTabComponent extends CartComponent {
    private ActivityComponent activityComponent;
    private AllItemComponent allItemComponent;
    private ReduceItemComponent reduceItemComponent;
    private StockItemComponent stockItemComponent;

    public CartTabComponent() {
        // Marked SYNTHETIC, the same type that OrderBlockComponent and ShopBlockComponent set.
        this.type = ComponentType.SYNTHETIC;
    }

    public AllItemComponent getAllItemComponent() {
        return this.allItemComponent;
    }

    public void setAllItemComponent(AllItemComponent allItemComponent) {
        this.allItemComponent = allItemComponent;
    }

    public StockItemComponent getStockItemComponent() {
        return this.stockItemComponent;
    }

    public void setStockItemComponent(StockItemComponent stockItemComponent) {
        this.stockItemComponent = stockItemComponent;
    }

    public ReduceItemComponent getReduceItemComponent() {
        return this.reduceItemComponent;
    }

    public void setReduceItemComponent(ReduceItemComponent reduceItemComponent) {
        this.reduceItemComponent = reduceItemComponent;
    }

    /**
     * Entries are matched by tag, not by class, so an entry whose class does not fit its tag fails
     * the cast with ClassCastException. When a tag occurs more than once, the last entry wins.
     * Entries with other tags are skipped, and fields with no matching entry keep their previous
     * value.
     */
    public void setAll(List<CartComponent> list) {
        for (CartComponent cp : list) {
            switch (ComponentTag.getComponentTagByDesc(cp.getTag())) {
                case ALL_ITEM:
                    setAllItemComponent((AllItemComponent) cp);
                    TaoLog.Logi("CartTabComponent", "setAll(): setAllItemComponent().");
                    break;
                case STOCK_ITEM:
                    setStockItemComponent((StockItemComponent) cp);
                    TaoLog.Logi("CartTabComponent", "setAll(): setStockItemComponent().");
                    break;
                case REDUCE_ITEM:
                    setReduceItemComponent((ReduceItemComponent) cp);
                    TaoLog.Logi("CartTabComponent", "setAll(): setReduceItemComponent().");
                    break;
                case ACTIVITY:
                    setActivityComponent((ActivityComponent)cp);
                    TaoLog.Logi("CartTabComponent", "setAll(): setActivityComponent.");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lists the type, then the all, reduce and stock parts, each prefixed with " - " and left out
     * when null; the activity component is not included.
     */
    @Override
    public String toString() {
        String typeStr = "Component [type=" + this.type + "]";
        String allItemComponentStr = this.allItemComponent != null ? " - " + this.allItemComponent.toString() : "";
        String reduceItemComponentStr = this.reduceItemComponent != null ? " - " + this.reduceItemComponent.toString() : "";
        return new StringBuilder(String.valueOf(typeStr)).append(allItemComponentStr).append(reduceItemComponentStr).append(this.stockItemComponent != null ? " - " + this.stockItemComponent.toString() : "").toString();
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    public void setActivityComponent(ActivityComponent activityComponent) {
        this.activityComponent = activityComponent;
    }
}
