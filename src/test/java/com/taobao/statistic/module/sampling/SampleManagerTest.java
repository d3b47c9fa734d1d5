/*
 * Checks SampleManager.decide against the rule lists given to updateRules. A negative entry
 * chooses a catch-all rule: listed ids are switched off and other ids it covers are sampled.
 */
package com.taobao.statistic.module.sampling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SampleManagerTest {

    @Test
    public void catchAllRuleSwitchesOffListedEventsAndSamplesTheRest() {
        SampleManager manager = new SampleManager();
        manager.updateRules(Arrays.asList(-1, 5005));

        assertFalse(manager.decide(5005).isSampled());
        SampleResult other = manager.decide(7);
        assertTrue(other.isSampled());
        assertFalse(other.isIgnored());
        // Under rule -1, id 7 is sampled and not ignored, but id -4 is not sampled.
        assertFalse(manager.decide(-4).isSampled());
    }

    @Test
    public void highIdsFallBackToTheirOwnCatchAllRule() {
        SampleManager manager = new SampleManager();
        manager.updateRules(Arrays.asList(-3, 20500));

        assertFalse(manager.decide(20500).isSampled());
        assertTrue(manager.decide(20600).isSampled());
        // no rule covers a low id: sampled, but flagged ignored, and the manager turns it off
        assertFalse(manager.decide(300).isSampled());
    }
}
