/*
 * Drives the TBS tracking API inside a Robolectric application and reads back the lines that the
 * OperationRecorder collects. One test walks two pages and checks the click, custom event and page
 * view lines, including the Detail page's referrer. The other checks that an event with a "||"
 * argument or a "dep=" argument is dropped. Events reach the recorder on a dispatch thread, so
 * every read goes through history, which polls for a marker.
 */
package com.taobao.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.statistic.core.OperationRecorder;
import com.taobao.statistic.core.StatisticEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TBSTrackingTest {

    private OperationRecorder recorder;

    @Before
    public void setUp() {
        TBS.setEnvironment(RuntimeEnvironment.getApplication());
        recorder = StatisticEngine.getInstance().getOperationRecorder();
        // The recorder is cleared in every setup, so each test's history starts from what that
        // test sends.
        recorder.clear();
    }

    @Test
    public void pageVisitRecordsClicksEventsAndThePageViewWithItsReferrer() throws Exception {
        TBS.Page.enterWithPageName("com.x.HomeActivity", "Home");
        TBS.Page.ctrlClicked(CT.Button, "Buy");
        TBS.Ext.commitEvent(19998, "cur");
        TBS.Page.leave("com.x.HomeActivity");
        TBS.Page.enterWithPageName("com.x.DetailActivity", "Detail");
        TBS.Page.leave("com.x.DetailActivity");

        // The Detail page view is the last line expected. Waiting for it means all four lines are
        // in before the split.
        String[] lines = history("Page_Detail,2001,").split("\n");
        assertEquals(4, lines.length);
        // A line is the page name with "Page_", the event id, the first argument ("Button-Buy" for
        // a Button control named Buy, click id 2101), "-" for each empty argument, and the extra
        // field.
        assertEquals("Page_Home,2101,Button-Buy,-,-,", lines[0]);
        assertEquals("Page_Home,19998,cur,-,-,", lines[1]);
        // The Home page view is written at leave, after the click and the event. Only its prefix
        // is fixed by this test.
        assertTrue(lines[2].startsWith("Page_Home,2001,"));
        // the page view names the page the user came from and the control that led there
        assertTrue(lines[3], lines[3].startsWith("Page_Detail,2001,Page_Home,Page_Home_Button-Buy,"));
    }

    @Test
    public void unsafeOrReservedArgumentsAreDropped() throws Exception {
        TBS.Ext.commitEvent("Home", 19999, "a||b");
        TBS.Ext.commitEvent("Home", 19999, "a", null, null, "dep=1");
        TBS.Ext.commitEvent("Home", 19999, "ok", null, null, "k=v");

        // The whole history equals this one line, so neither of the two earlier events was
        // recorded. The kept extra "k=v" ends with a space before the newline.
        assertEquals("Page_Home,19999,ok,-,-,k=v \n", history(",ok,"));
    }

    /** Events are handed on by a dispatch thread: wait until the marker is in. */
    private String history(String marker) throws InterruptedException {
        // Polls at most 100 times with 50 ms between tries, about 5 s. After that it returns
        // whatever is there, so the assert shows the miss.
        for (int i = 0; i < 100 && !recorder.getOperatorHistory().contains(marker); i++) {
            Thread.sleep(50);
        }
        return recorder.getOperatorHistory();
    }
}
