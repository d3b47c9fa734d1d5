/*
 * Runs the app under Robolectric on a landscape extra-large screen. It signs in, opens the history
 * page from the drawer, and compares the history grid's processed row count before and after a
 * change of request mode.
 */
package com.taobao.apad.history.helper;

import static org.junit.Assert.assertEquals;

import com.taobao.apad.AppStart;
import com.taobao.apad.CartOrderTest;
import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.history.view.GroupGridListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class HistoryListDataLogicTest {

    // switching to request mode 2 loads the footprints again from page 1
    @Test
    public void modeTwoLoadsFirstPage() {
        MainActivity activity = AppStart.start();
        AppStart.signIn("tester", "secret");
        CartOrderTest.tapDrawerEntry("历史记录");
        HistoryListDataLogic logic = ((GroupGridListView) activity.findViewById(R.id.history_grid_list)).getDataLogic();
        // The count taken after the first load is the baseline. The assertion expects the same
        // count once the load caused by mode 2 has settled.
        int loaded = logic.rowManager.getDataProcessed().size();
        logic.setCurrentRequestMode(2);
        AppStart.settle(2);
        assertEquals(loaded, logic.rowManager.getDataProcessed().size());
    }
}
