/*
 * Checks page-number paging: pages dropped at either end are asked for again by number, the front
 * cannot be refilled past page 1, and an answer with a zero total after the first page is refused.
 * page(n) sets only totalnum, so each answer carries a total and no items.
 */
package android.taobao.datalogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageParamBuilderTest {

    @Test
    public void slidingWindowAsksForTheDroppedPagesAgain() {
        PageParamBuilder builder = start(new Parameter());
        for (int i = 0; i < 3; i++) {
            builder.putLstPage(page(25));
        }
        // Three pages are held from page 1, so nothing comes before them.
        assertNull(builder.getPrePageParam());

        assertTrue(builder.removeFstPage(page(25)));
        assertFalse(builder.isRechBegin());
        assertEquals("1", builder.getPrePageParam().getValue("page"));
        assertTrue(builder.putFstPage(page(25)));
        assertTrue(builder.isRechBegin());
        // Page 1 is already in front, so a second front page is refused.
        assertFalse(builder.putFstPage(page(25)));

        assertTrue(builder.removeLstPage(page(25)));
        assertFalse(builder.isFinish());
        // Dropping the last of pages 1 to 3 makes page 3 the next request again.
        assertEquals("3", builder.getNxtPageParam().getValue("page"));
    }

    @Test
    public void emptyAnswerAfterTheFirstPageIsRefused() {
        PageParamBuilder builder = start(new Parameter());
        builder.putLstPage(page(40));
        builder.putLstPage(page(40));

        // A zero total here is refused, and neither the next page nor the total changes.
        assertFalse(builder.putLstPage(page(0)));
        assertEquals("3", builder.getNxtPageParam().getValue("page"));
        assertEquals(40, builder.getTotalNum());
    }

    private static PageParamBuilder start(Parameter param) {
        PageParamBuilder builder = new PageParamBuilder();
        builder.setParam(param);
        builder.clearState();
        return builder;
    }

    private static PageDataObject page(int total) {
        PageDataObject data = new PageDataObject();
        data.totalnum = total;
        return data;
    }
}
