/*
 * Merges the bundle-related entries of a component list into one BundleComponent. A first pass
 * copies the BUNDLE_PAY, BUNDLE_QUANTITY and BUNDLE_WEIGHT entries into the block. A second pass
 * rebuilds the list: it puts the block wherever a BUNDLE_PAY entry stood, drops WEIGHT and
 * QUANTITY entries, and keeps every other entry in its order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class BundleSplitJoinRule implements ItemProcessor {
    BundleSplitJoinRule() {
    }

    @Override
    public List<CartComponent> execute(List<CartComponent> cpts) {
        ComponentTag tag;
        BundleComponent block = new BundleComponent();
        // When a tag appears more than once, the later entry overwrites the earlier one in the
        // block. An input without a BUNDLE_PAY entry gets no block in the output.
        for (CartComponent cpt : cpts) {
            tag = ComponentTag.getComponentTagByDesc(cpt.getTag());
            switch (tag) {
                case BUNDLE_PAY:
                    block.setBundlePayComponent((BundlePayComponent) cpt);
                    break;
                case BUNDLE_QUANTITY:
                    block.setBundleQuantityComponent((BundleQuantityComponent) cpt);
                    break;
                case BUNDLE_WEIGHT:
                    block.setBundleWeightComponent((BundleWeightComponent) cpt);
                    break;
                default:
                    break;
            }
        }
        List<CartComponent> components = new ArrayList(cpts.size());
        for (CartComponent component : cpts) {
            tag = ComponentTag.getComponentTagByDesc(component.getTag());
            switch (tag) {
                case BUNDLE_PAY:
                    components.add(block);
                    break;
                case WEIGHT:
                case QUANTITY: break;
                default:
                    components.add(component);
            }
        }
        return components;
    }
}
