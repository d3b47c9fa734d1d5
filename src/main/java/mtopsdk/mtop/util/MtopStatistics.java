/*
 * Measures one call's wall-clock time: onStart records the start, and onEnd stores the elapsed
 * difference.
 */
package mtopsdk.mtop.util;

/**
 * 一次mtop调用的统计：缓存命中类型(0未命中,1命中)与耗时
 */
public class MtopStatistics {

    public int cacheHitType;
    public long startTime;
    public long totalTime;

    public void onStart() {
        startTime = System.currentTimeMillis();
    }

    public void onEnd() {
        // Calling onEnd without onStart measures from 0 and gives the full epoch time.
        totalTime = System.currentTimeMillis() - startTime;
    }

    @Override
    public String toString() {
        return "MtopStatistics [cacheHitType=" + cacheHitType + ", totalTime=" + totalTime + "]";
    }
}
