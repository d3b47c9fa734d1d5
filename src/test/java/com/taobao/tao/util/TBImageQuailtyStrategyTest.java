/*
 * Checks how TBImageQuailtyStrategy rewrites image URLs at hdpi density, which is 1.5. The
 * img01.taobaocdn.com host becomes gw.alicdn.com, a size suffix is scaled by density and rounded
 * up to a CDN size, and the mode's quality is appended (q75 by default, q90 in mode 3). URLs from
 * other hosts, URLs with a query, and any URL in mode 0 are returned unchanged.
 */
package com.taobao.tao.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "hdpi")
public class TBImageQuailtyStrategyTest {

    private static final String IMG = "http://img01.taobaocdn.com/bao/i1/a.jpg";
    private static final String GW = "http://gw.alicdn.com/bao/i1/a.jpg";

    /**
     * The qualities expected below are q75 for the default mode and q90 for mode 3.
     */
    private final TBImageQuailtyStrategy strategy = new TBImageQuailtyStrategy(
            RuntimeEnvironment.getApplication(), 1280, "q75", "q90", "jpg,png", null, false);

    @Test
    public void cdnSizeIsScaledByDensityRoundedUpAndGivenTheModesQuality() {
        // 100 at density 1.5 is 150, and the next CDN size is 160
        assertEquals(GW + "_160x160q75.jpg", strategy.decideUrl(IMG + "_100x100.jpg"));
        // Without density, 100x100 keeps its size, but the host still switches and q75 is still
        // added.
        assertEquals(GW + "_100x100q75.jpg", strategy.decideUrlWithoutDP(IMG + "_100x100.jpg"));

        strategy.setStrategyMode(3);
        assertEquals(GW + "_160x160q90.jpg", strategy.decideUrl(IMG + "_100x100.jpg"));
    }

    @Test
    public void freeDimensionCropAndMissingSizeFollowTheirOwnRules() {
        // the width 10000 stays and the height takes the 10000-table: 300 -> 340
        assertEquals(GW + "_10000x340q75.jpg", strategy.decideUrl(IMG + "_10000x200.jpg"));
        // a cropped size is kept as it is
        assertEquals(GW + "_100x100xzq75.jpg", strategy.decideUrl(IMG + "_100x100xz.jpg"));
        // A URL with no size suffix gets only the quality suffix "_q75.jpg".
        assertEquals(GW + "_q75.jpg", strategy.decideUrl(IMG));
    }

    @Test
    public void urlsOutsideTheCdnOrSwitchedOffAreLeftAlone() {
        String other = "http://example.com/a.jpg_100x100.jpg";
        assertEquals(other, strategy.decideUrl(other));
        // A query after the suffix makes the whole URL come back untouched.
        assertEquals(IMG + "_100x100.jpg?x=1", strategy.decideUrl(IMG + "_100x100.jpg?x=1"));

        strategy.setStrategyMode(0);
        // Mode 0 turns rewriting off, so even a CDN URL keeps its original host and size.
        assertEquals(IMG + "_100x100.jpg", strategy.decideUrl(IMG + "_100x100.jpg"));
    }
}
