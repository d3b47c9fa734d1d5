/*
 * Carries one sampling decision: whether the event is sampled, the rate used, and whether no rule
 * matched.
 */
package com.taobao.statistic.module.sampling;

public class SampleResult {
    private boolean sampled;
    private int rate;

    /**
     * Set only when SampleConfig finds no rule for the id. The rate still reads 100 in that case.
     */
    private boolean ignored;

    public boolean isSampled() {
        return sampled;
    }

    public void setSampled(boolean sampled) {
        this.sampled = sampled;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

}
