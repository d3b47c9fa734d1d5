/*
 * Holds a sampling rate that a config's "sampling" integer can override, and treats a seed as
 * sampled when it lies below that rate.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public abstract class SamplingRule<T extends JSONObject> {

    protected int samplingRate;

    public SamplingRule(int defaultSampleRate) {
        samplingRate = defaultSampleRate;
    }

    protected void applyConfig(T sampling) {
        Integer sampleItem = sampling.getInteger("sampling");
        if (sampleItem != null) {
            samplingRate = sampleItem;
        }
    }

    /**
     * 按配置更新规则，子类读取各自的子规则
     */
    public void load(T config) {
        applyConfig(config);
    }

    protected boolean isSampled(int sampleSeed) {
        // A rate of 30 accepts seeds 0 to 29 and rejects 30; a rate of 0 accepts no non-negative
        // seed.
        return sampleSeed < samplingRate;
    }
}
