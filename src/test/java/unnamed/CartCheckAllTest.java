/*
 * Parses a small cart through CartManager's parse module: a check-all component, one shop, a valid
 * item, and an item with isValid false. It then ticks and unticks the check-all component. Ticking
 * checks the shop and leaves only the valid item among the checked valid items, and unticking
 * empties that list. Components are found in the context's index by their "tag_id" keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartCheckAllTest {

    @Test
    public void checkAllChecksEveryShopAndValidItemOfTheParsedCart() {
        // the cart page parses the server's answer like this
        CartManager.getInstance().getParseModule().parse(JSONObject.parseObject("{"
                + "\"data\":{"
                + "\"checkAll_1\":{\"type\":\"b\",\"tag\":\"checkAll\",\"id\":\"1\",\"fields\":{}},"
                + "\"shop_2\":{\"type\":\"b\",\"tag\":\"shop\",\"id\":\"2\",\"fields\":{}},"
                + "\"item_3\":{\"type\":\"b\",\"tag\":\"item\",\"id\":\"3\",\"fields\":{}},"
                + "\"item_4\":{\"type\":\"b\",\"tag\":\"item\",\"id\":\"4\",\"fields\":{\"isValid\":false}}},"
                + "\"hierarchy\":{\"root\":\"root_0\",\"structure\":{"
                + "\"root_0\":[\"checkAll_1\",\"shop_2\"],\"shop_2\":[\"item_3\",\"item_4\"]}}}"));
        // CartManager comes from getInstance, so its context holds the components that parse just
        // built.
        CartContext context = CartManager.getInstance().getContext();
        CheckAllComponent checkAll = (CheckAllComponent) context.getIndex().get("checkAll_1");
        Application app = RuntimeEnvironment.getApplication();

        checkAll.setChecked(true, app, "cart");

        assertTrue(checkAll.isChecked());
        // The shop's checked state is read from its fields as the boolean "checked".
        assertTrue(((ShopComponent) context.getIndex().get("shop_2")).getFields().getBooleanValue("checked"));
        // item_4 has isValid false, so only item 3 is counted: 1 of the 2 items.
        assertEquals(1, CartManager.getInstance().getAllCheckedValidItemComponents().size());
        assertEquals("3", CartManager.getInstance().getAllCheckedValidItemComponents().get(0).getId());

        checkAll.setChecked(false, app, "cart");
        // Unticking leaves 0 checked valid items.
        assertEquals(0, CartManager.getInstance().getAllCheckedValidItemComponents().size());
    }
}
