package unnamed;

import com.alibaba.fastjson.JSONObject;

public abstract class SamplingRule<T extends JSONObject> {

    protected int sampleRate;

    public SamplingRule(int defaultSampleRate) {
        sampleRate = defaultSampleRate;
    }

    protected void applyConfig(T sampling) {
        Integer sampleItem = sampling.getInteger("sampling");
        if (sampleItem != null) {
            sampleRate = sampleItem;
        }
    }

    /**
     * Sampled only when the seed is below the rate, so a rate of 0 samples nothing.
     */
    protected boolean isSampled(int sampleSeed) {
        return sampleSeed < sampleRate;
    }
}
