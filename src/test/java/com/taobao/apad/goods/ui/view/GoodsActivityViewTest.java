/*
 * Checks that GoodsActivityView, loaded with one map entry that holds two tips, adds one child row
 * per tip in list order. Each row shows its tip's text in ac_item_title_txt.
 */
package com.taobao.apad.goods.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.taobao.apad.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.TipContent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsActivityViewTest {

    @Test
    public void eachBigSaleTipHasARowOfItsOwn() {
        List<TipContent> tips = new ArrayList<TipContent>();
        for (String txt : new String[] {"满199减20", "前100名半价"}) {
            TipContent tip = new TipContent();
            tip.txt = txt;
            tips.add(tip);
        }
        // Both tips sit under the single key "5", so the two rows cannot come from separate map
        // entries.
        Map<String, List<TipContent>> map = new HashMap<String, List<TipContent>>();
        map.put("5", tips);
        GoodsActivityView view = new GoodsActivityView(RuntimeEnvironment.getApplication());
        view.loadData(map, null);

        // There are exactly two children, so no header or extra row is added for the key.
        assertEquals(2, view.getChildCount());
        assertEquals("满199减20", ((TextView) view.getChildAt(0).findViewById(R.id.ac_item_title_txt)).getText().toString());
        assertEquals("前100名半价", ((TextView) view.getChildAt(1).findViewById(R.id.ac_item_title_txt)).getText().toString());
    }
}
