/*
 * Merges the parts of one goods item into a single GoodsCellComponent. A first pass copies the
 * item, info, pay, promotion icon, service, sku and state icon entries into the block. It also
 * copies quantity and weight entries whose parent is tagged ITEM. A second pass puts the block
 * where the ITEM entry stood, drops the absorbed entries and keeps the rest in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemSplitJoinRule implements ItemProcessor {
    public ItemSplitJoinRule() {
    }

    @Override
    public List<CartComponent> execute(List<CartComponent> cpts) {
        ComponentTag tag;
        GoodsCellComponent block = new GoodsCellComponent();
        // Later entries with the same tag overwrite earlier ones, so the block holds the last
        // entry of each tag.
        for (CartComponent cpt : cpts) {
            tag = ComponentTag.getComponentTagByDesc(cpt.getTag());
            switch (tag) {
                case ITEM:
                    block.setItemComponent((ItemComponent2) cpt);
                    break;
                case ITEM_INFO:
                    block.setItemInfoComponent((ItemInfoComponent) cpt);
                    break;
                case ITEM_PAY:
	                block.setItemPayComponent((ItemPayComponent2) cpt);
                    break;
                case PROMOTION_ICON:
                    block.setPromotionIconComponent((PromotionIconComponent) cpt);
                    break;
                case QUANTITY:
                    // Quantities whose parent is missing or not an ITEM are not copied here,
                    // though the second pass still removes them from the list.
                    if (((QuantityComponent2) cpt).getParent() != null && ComponentTag.getComponentTagByDesc(((QuantityComponent2) cpt).getParent().getTag()) == ComponentTag.ITEM) {
                        block.setQuantityComponent((QuantityComponent2) cpt);
                        break;
                    }
                    break;

                case SERVICE:
                    block.setServiceComponent((ServiceComponent) cpt);
                    break;

                case SKU:
                    block.setSkuComponent((SkuComponent) cpt);
                    break;

                case STATE_ICON:
                    block.setStateIconComponent((StateIconComponent) cpt);
                    break;

                case WEIGHT:
                    if (((WeightComponent) cpt).getParent() != null && ComponentTag.getComponentTagByDesc(((WeightComponent) cpt).getParent().getTag()) == ComponentTag.ITEM) {
                        block.setWeightComponent((WeightComponent) cpt);
                        break;
                    }
                    break;

                default:
                    break;
            }
        }
        List<CartComponent> components = new ArrayList(cpts.size());
        for (CartComponent component : cpts) {
            // WEIGHT is not among the removed tags, so weight entries stay in the output even when
            // they were copied into the block. An input without an ITEM entry yields no block at
            // all.
            switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                case ITEM:
                    components.add(block);
                    break;
                case ITEM_INFO:
                case ITEM_PAY:
                case PROMOTION_ICON:
                case QUANTITY:
                case SERVICE:
                case SKU:
                case STATE_ICON:
                    break;
                default:
                    components.add(component);
            }
        }
        return components;
    }
}
