/*
 * Maps a credit score to a level by counting how many ascending thresholds it reaches.
 */
package unnamed;

/**
 * 信用评价积分换算成等级：1-5心，6-10钻，11-15冠，16-20金冠，不足4分为0
 */
public class RateLevelUtils {

    private static final int[] LEVEL_MIN_SCORES = {4, 11, 41, 91, 151, 251, 501, 1001, 2001, 5001, 10001, 20001,
            50001, 100001, 200001, 500001, 1000001, 2000001, 5000001, 10000001};

    public static int getLevel(int score) {
        int level = 0;
        // Linear scan: score 3 gives 0, 10 gives 1, 11 gives 2, and anything from 10000001 up
        // gives 20, the array length; a negative score gives 0.
        while (level < LEVEL_MIN_SCORES.length && score >= LEVEL_MIN_SCORES[level]) {
            level++;
        }
        return level;
    }
}
