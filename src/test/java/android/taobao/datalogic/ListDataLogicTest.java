/*
 * Drives ListDataLogic in page-number mode against an in-memory source that records each requested
 * page, and a listener that records each callback. Pages load on a worker thread and come back
 * through the main looper, so each request is followed by await, which waits for a given count of
 * answers. The tests cover loading to the end, retrying after an error and the sliding window kept
 * by setPageCapacity.
 */
package android.taobao.datalogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;

import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.StateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListDataLogicTest {

    /**
     * Page numbers in the order the source was asked for them.
     */
    private final List<String> asked = new ArrayList<String>();
    /**
     * Listener callbacks; the dataReceived and error entries count as answers.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * When set, the source returns this error code and no items.
     */
    private String failWith;
    /**
     * The reported total; at 25, page 3 holds 5 items, so pages 1 to 3 give 10 + 10 + 5 = 25.
     */
    private int total = 25;
    /**
     * First item object of each page number, kept for identity checks against the logic's items.
     */
    private final Map<String, ItemDataObject> firstItems = new HashMap<String, ItemDataObject>();

    @Test
    public void nextPageLoadsPagesUntilTheTotalAndThenOnlyReportsTheEnd() throws Exception {
        ListDataLogic logic = start();
        for (int i = 0; i < 3; i++) {
            logic.nextPage();
            await(i + 1);
        }
        assertEquals("[1, 2, 3]", asked.toString());
        assertEquals(25, logic.getMemItemCount());
        assertTrue(logic.isReachEnd());

        // A fourth request after the end is reached asks the source nothing and only reports
        // loadFinish.
        logic.nextPage();
        assertEquals(3, asked.size());
        assertEquals("loadFinish", events.get(events.size() - 1));
    }

    @Test
    public void failedPageIsReportedAndTheSamePageCanBeAskedAgain() throws Exception {
        ListDataLogic logic = start();
        failWith = "ERR";
        logic.nextPage();
        await(1);
        assertTrue(events.contains("error:ERR"));
        // The failed page adds no items and does not mark the end.
        assertEquals(0, logic.getMemItemCount());
        assertFalse(logic.isReachEnd());

        failWith = null;
        logic.nextPage();
        await(2);
        // The retry asks for page 1 again and does not move on to page 2.
        assertEquals("[1, 1]", asked.toString());
        assertEquals(10, logic.getMemItemCount());
    }

    @Test
    public void windowKeepsItsCapacityAndLoadsTheDroppedPageBackInFront() throws Exception {
        total = 100;
        ListDataLogic logic = start();
        logic.setPageCapacity(2);
        for (int i = 0; i < 3; i++) {
            logic.nextPage();
            await(i + 1);
        }
        // page 1 left memory
        assertEquals(20, logic.getMemItemCount());
        // With two pages held, pages 2 and 3 are in memory (20 items) and page 1's 10 items are
        // counted before them.
        assertEquals(10, logic.getPreCacheItemNum());
        // Index 0 is the start of the window, which is the first item of page 2.
        assertSame(firstItems.get("2"), logic.getItem(0));

        logic.prePage();
        await(4);
        assertEquals("[1, 2, 3, 1]", asked.toString());
        // The prePage answer puts page 1 back in front and drops page 3 to keep two pages, so
        // nothing lies before the window.
        assertSame(firstItems.get("1"), logic.getItem(0));
        assertEquals(20, logic.getMemItemCount());
        assertEquals(0, logic.getPreCacheItemNum());
        assertTrue(logic.isReachBegin());

        // page 3 was dropped at the other end and is asked again
        logic.nextPage();
        await(5);
        assertEquals("3", asked.get(4));
    }

    private ListDataLogic start() {
        ListDataLogic logic = new ListDataLogic(null, new PagedSource(), ParameterBuilder.PAGEMODE_NUM, null);
        logic.setStateListener(new Recorder());
        logic.setParam(new Parameter());
        return logic;
    }

    /** Pages are fetched on a worker thread and handed back through the main looper. */
    private void await(int answers) throws InterruptedException {
        // Polls for at most 250 × 20 ms = 5 s, idling the main looper each round so that posted
        // results are delivered.
        for (int i = 0; i < 250 && count() < answers; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(answers, count());
    }

    private int count() {
        int n = 0;
        for (String e : events) {
            if (e.equals("dataReceived") || e.startsWith("error:")) {
                n++;
            }
        }
        return n;
    }

    private class PagedSource implements DataSource {
        public Object getData(Parameter param) {
            String page = param.getValue("page");
            asked.add(page);
            PageDataObject pdo = new PageDataObject();
            if (failWith != null) {
                pdo.errorCode = failWith;
                return pdo;
            }
            pdo.totalnum = total;
            // Page 3 is short only when the total is 25; with a total of 100, every page has 10
            // items.
            int size = total == 25 && "3".equals(page) ? 5 : 10;
            pdo.data = new ItemDataObject[size];
            for (int i = 0; i < size; i++) {
                pdo.data[i] = new ItemDataObject();
            }
            firstItems.put(page, pdo.data[0]);
            return pdo;
        }
        /**
         * The cache methods keep nothing and report no cached data.
         */
        public int getCacheType() { return 0; }
        public void clearCache() { }
        public Object getCacheData(Parameter param) { return null; }
        public boolean putCacheData(Parameter param, Object data) { return false; }
        public int getCachePolicyFlag() { return 0; }
        public void setCachePolicyFlag(int flag) { }
    }

    private class Recorder implements StateListener {
        public void loadFinish() { events.add("loadFinish"); }
        public void needUpdateSelection(int direction, int selection, int extreme) { }
        public void startReceive() { }
        public void dataReceived() { events.add("dataReceived"); }
        public void error(String errCode, String msg) { events.add("error:" + errCode); }
    }
}
