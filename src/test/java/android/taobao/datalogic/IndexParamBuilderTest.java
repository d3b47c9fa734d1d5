/*
 * Checks index-based paging with a page size of 20: nextIndex advances by the items actually
 * received, the list ends once the total is reached, and a page dropped from the front is asked
 * for again from its own start index.
 */
package android.taobao.datalogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;

import com.veltara.common.dataobject.ItemDataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexParamBuilderTest {

    @Test
    public void nextPageStartsAfterTheItemsReallyReceived() {
        IndexParamBuilder builder = start();
        assertEquals("0", builder.getNxtPageParam().getValue("nextIndex"));
        // 20 items were received from index 0, so the next request starts at 20.
        builder.putLstPage(page(20, 35));
        assertEquals("20", builder.getNxtPageParam().getValue("nextIndex"));

        // the server sent 15 where 20 were asked for: that is the end
        builder.putLstPage(page(15, 35));
        // 20 + 15 = 35 equals totalnum, and the 15 also falls short of the page size.
        assertTrue(builder.isFinish());
        assertNull(builder.getNxtPageParam());
        // The last page's parameter still points at that page's own start, 20.
        assertEquals("20", builder.getLstPageParam().getValue("nextIndex"));
    }

    @Test
    public void droppedFirstPageIsAskedAgainFromItsOwnStart() {
        IndexParamBuilder builder = start();
        builder.putLstPage(page(20, 100));
        builder.putLstPage(page(15, 100));
        // Nothing comes before index 0.
        assertNull(builder.getPrePageParam());

        builder.removeFstPage(page(20, 100));
        // Dropping the 20-item first page moves the front back to index 0.
        assertEquals("0", builder.getPrePageParam().getValue("nextIndex"));
        assertTrue(builder.putFstPage(page(20, 100)));
        assertTrue(builder.isRechBegin());
        assertNull(builder.getPrePageParam());
    }

    private static IndexParamBuilder start() {
        IndexParamBuilder builder = new IndexParamBuilder();
        builder.setPageSize(20);
        builder.setParam(new Parameter());
        // Called after the page size and the parameter are set; the first request then starts at
        // index 0.
        builder.clearState();
        return builder;
    }

    private static PageDataObject page(int items, int total) {
        PageDataObject data = new PageDataObject();
        data.totalnum = total;
        data.data = new ItemDataObject[items];
        return data;
    }
}
