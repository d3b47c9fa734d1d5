/*
 * Null-safe emptiness checks for collections and maps. Null counts as empty, so the not-empty
 * variants return false for null.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空工具
 */
public class CollectionUtils {

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(Collection<?> list) {
        return !isEmptyList(list);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
