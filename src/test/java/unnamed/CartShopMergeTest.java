/*
 * Registers the cart's split-and-join rules, then parses a cart with one shop holding a shop bonus
 * and an item. The flat component list should fold the shop and its bonus into one
 * ShopBlockComponent placed before the item.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartShopMergeTest {

    @Test
    public void shopAndItsBonusAreFoldedIntoOneBlockBeforeItsItems() {
        // the cart page registers its rules, then parses the server's answer
        CartViewBuilderRegister.registerSplitJoinRule();
        CartManager.getInstance().getParseModule().parse(JSONObject.parseObject("{"
                + "\"data\":{"
                + "\"shop_1\":{\"type\":\"b\",\"tag\":\"shop\",\"id\":\"1\",\"fields\":{}},"
                + "\"shopBonus_2\":{\"type\":\"b\",\"tag\":\"shopBonus\",\"id\":\"2\",\"fields\":{}},"
                + "\"item_3\":{\"type\":\"b\",\"tag\":\"item\",\"id\":\"3\",\"fields\":{}}},"
                + "\"hierarchy\":{\"root\":\"root_0\",\"structure\":{"
                + "\"root_0\":[\"shop_1\"],\"shop_1\":[\"shopBonus_2\",\"item_3\"]}}}"));

        List<CartComponent> list = CartManager.getInstance().getAllCartComponents();
        CartContext context = CartManager.getInstance().getContext();
        // There are two entries, the block and item_3, so the bonus gets no entry of its own.
        assertEquals(2, list.size());
        ShopBlockComponent block = (ShopBlockComponent) list.get(0);
        // assertSame shows that the block holds the very instances from the index, not copies.
        assertSame(context.getIndex().get("shop_1"), block.getShopComponent());
        assertSame(context.getIndex().get("shopBonus_2"), block.getShopBonusComponent());
        // The item keeps its place after its shop's block.
        assertSame(context.getIndex().get("item_3"), list.get(1));
    }
}
