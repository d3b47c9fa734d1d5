/*
 * Folds a shop's SHOP, SHOP_BONUS and COUDAN components into one ShopBlockComponent. A first pass
 * collects them into the block. A second pass rebuilds the list, putting the block where each SHOP
 * stood, dropping the SHOP_BONUS and COUDAN entries, and keeping everything else in order. For
 * example, [SHOP, X, SHOP_BONUS, COUDAN], where X has any other tag, becomes [block, X].
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺转化
 */
final class ShopComponentMerger implements ItemProcessor {
    
    @Override
    public List<CartComponent> execute(List<CartComponent> components) {
        ShopBlockComponent shop = new ShopBlockComponent();
        for (CartComponent component : components) {
            ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
            switch (tag) {
                case SHOP: {
                    // When a tag occurs more than once, the last component of that kind is the one
                    // kept.
                    shop.setShopComponent((ShopComponent) component);
                    break;
                }
                case SHOP_BONUS: {
                    shop.setShopBonusComponent((ShopBonusComponent) component);
                    break;
                }
                case COUDAN: {
                    shop.setCoudanComponent((CoudanComponent) component);
                    break;
                }
                default: {
                    /*do nothing*/
                }
            }
        }

        List<CartComponent> result = new ArrayList<CartComponent>(components.size());
        for (CartComponent component : components) {
            ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
            switch (tag) {
                case SHOP: {
                    // Each SHOP entry adds the same block instance. With no SHOP entry, the
                    // SHOP_BONUS and COUDAN components are absent from the result.
                    result.add(shop);
                    break;
                }
                case SHOP_BONUS:
                case COUDAN: {
                    break;
                }
                default: {
                    result.add(component);
                }
            }
        }
        return result;
    }
}
