/*
 * Maps four fixed credit labels to ranks 0 through 3 for ordering; any other label, null included,
 * gets -1.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CreditLevelMap {
    public static Map<String, Integer> levels = new HashMap<String, Integer>(4);

    static {
        levels.put("心", 0);
        levels.put("钻", 1);
        levels.put("冠", 2);
        levels.put("金冠", 3);
    }

    public static int getLevel(String credit) {
        if (!levels.containsKey(credit)) {
            return -1;
        }
        return levels.get(credit);
    }
}
