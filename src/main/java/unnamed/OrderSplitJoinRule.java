/*
 * Merges an order's ORDER, ORDER_OPERATE and PROMOTION entries into one OrderBlockComponent. The
 * first pass fills the block, and the last entry of each tag wins. The second pass puts the block
 * at every ORDER position, removes operate and promotion entries and keeps the rest in order. An
 * input without an ORDER entry therefore loses its operate and promotion entries without gaining a
 * block.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class OrderSplitJoinRule implements ItemProcessor {
    OrderSplitJoinRule() {
    }

    @Override
    public List<CartComponent> execute(List<CartComponent> cpts) {
        OrderBlockComponent block = new OrderBlockComponent();
        for (CartComponent cpt : cpts) {
            switch (ComponentTag.getComponentTagByDesc(cpt.getTag())) {
                case ORDER:
                    block.setOrderComponent((OrderComponent) cpt);
                    break;
                case ORDER_OPERATE:
                    block.setOrderOperateComponent((OrderOperateComponent) cpt);
                    break;
                case PROMOTION:
	                block.setPromotionComponent((PromotionComponent2) cpt);
                    break;
                default:
                    break;
            }
        }
        List<CartComponent> components = new ArrayList(cpts.size());
        for (CartComponent component : cpts) {
            switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                case ORDER:
                	components.add(block);
                    break;
                case ORDER_OPERATE:
                case PROMOTION: break;
                default:
                    components.add(component);
            }
        }
        return components;
    }
}
