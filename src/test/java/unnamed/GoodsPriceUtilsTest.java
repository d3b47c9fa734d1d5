/*
 * Checks GoodsPriceUtils. formatNumber keeps counts below 10000 and shows larger ones in 万 with
 * one decimal. getBuyerLevel and getBuyerLevelNumber split a buyer rank into a band and a count
 * within that band.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsPriceUtilsTest {

    @Test
    public void rateCountsFromTenThousandAreShownInWanWithOneDecimal() {
        assertEquals("9999", GoodsPriceUtils.formatNumber("9999"));
        assertEquals("1.2万", GoodsPriceUtils.formatNumber("12345"));
        // 12500 is 1.25万 and shows as 1.3, so a half rounds up, while 12345 (1.2345万) gives 1.2.
        assertEquals("1.3万", GoodsPriceUtils.formatNumber("12500"));
        // A null count gives the empty string.
        assertEquals("", GoodsPriceUtils.formatNumber(null));
    }

    @Test
    public void buyerRankSplitsIntoBandAndCountWithinTheBand() {
        // Bands hold five ranks each. For example, 13 is 10 + 3, giving band 2 and count 3, and 20
        // is the last in band 3 with count 5. Rank 21 is past the table and gives 0 and 0.
        int[][] cases = { // rank, band, count
                { 4, 0, 4 }, { 6, 1, 1 }, { 13, 2, 3 }, { 18, 3, 3 }, { 20, 3, 5 }, { 21, 0, 0 } };
        for (int[] c : cases) {
            assertEquals("band of " + c[0], c[1], GoodsPriceUtils.getBuyerLevel(c[0]));
            assertEquals("count of " + c[0], c[2], GoodsPriceUtils.getBuyerLevelNumber(c[0]));
        }
    }
}
