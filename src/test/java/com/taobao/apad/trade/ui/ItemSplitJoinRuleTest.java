/*
 * Checks that ItemSplitJoinRule.execute joins an item component and the itemInfo component after
 * it into one ItemComponentGroup, and leaves the memo component that follows in its place. It also
 * checks that ComponentFactory builds an ItemInfoView for the group, and that this view binds its
 * title from the info component's fields.
 */
package com.taobao.apad.trade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.BaseComponent;
import unnamed.BaseComponent2;
import unnamed.ComponentFactory;
import unnamed.ItemComponent;
import unnamed.ItemComponentGroup;
import unnamed.ItemInfoView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemSplitJoinRuleTest {

    @Test
    public void theOrderFormShowsEachItemWithItsInfo() {
        // fastjson accepts the single-quoted JSON here, and each component is built from its tag
        // and its fields object.
        ItemComponent item = new ItemComponent(JSON.parseObject("{'tag':'item','fields':{'itemId':'1'}}"));
        BaseComponent2 info = new BaseComponent2(JSON.parseObject("{'tag':'itemInfo','fields':{'title':'T','price':'5.00'}}"));
        BaseComponent2 other = new BaseComponent2(JSON.parseObject("{'tag':'memo','fields':{}}"));

        // The rule is built with null and given the three components in their form order.
        List<BaseComponent2> form = new ItemSplitJoinRule(null).execute(Arrays.asList(item, info, other));

        // the item and its info are joined into one row; the rest keeps its place
        assertEquals(2, form.size());
        assertTrue(form.get(0) instanceof ItemComponentGroup);
        assertEquals(other, form.get(1));
        BaseComponent row = ComponentFactory.createViewHolder(form.get(0), RuntimeEnvironment.getApplication());
        assertTrue(row instanceof ItemInfoView);
        row.bindData(form.get(0), null);
        // The title "T" reaches the row only if the group carries the info component's fields.
        assertEquals("T", ((TextView) row.getView().findViewById(R.id.trade_iteminfo_title_title)).getText().toString());
    }
}
