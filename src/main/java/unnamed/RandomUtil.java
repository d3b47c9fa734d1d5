/*
 * Spreads a duration to between half and one and a half times origin, plus a key-derived offset
 * below 1000.
 */
package unnamed;

import java.util.Random;

/**
 * 随机化时长，避免各端同时发起请求
 */
class RandomUtil {

    private static final Random random = new Random();

    /**
     * 在origin的一半到一倍半之间取值，key不同的调用错开
     */
    static long getRandom(long origin, String key) {
        long offset = key == null ? 0 : (key.hashCode() & Integer.MAX_VALUE) % 1000;
        return origin / 2 + (long) (random.nextDouble() * origin) + offset;
    }
}
