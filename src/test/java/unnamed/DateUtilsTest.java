/*
 * Checks DateUtils.parse on text like "2014-01-01 00:00:00", and DateUtils.between as an inclusive
 * window. Both ends count, a null end leaves the window open, and a null date falls outside.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void campaignWindowIncludesBothEndsAndAMissingEndIsOpen() {
        Date start = DateUtils.parse("2014-01-01 00:00:00");
        Date end = DateUtils.parse("2014-01-31 23:59:59");

        assertTrue(DateUtils.between(start, start, end));
        assertTrue(DateUtils.between(end, start, end));
        // One second past the end lies outside the window.
        assertFalse(DateUtils.between(DateUtils.parse("2014-02-01 00:00:00"), start, end));
        assertTrue(DateUtils.between(DateUtils.parse("2099-01-01 00:00:00"), start, null));
        // a time the server sent in another form cannot be placed
        assertNull(DateUtils.parse("2014/01/05"));
        assertFalse(DateUtils.between(null, start, end));
    }
}
