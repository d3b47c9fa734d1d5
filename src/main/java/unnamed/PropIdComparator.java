/*
 * Orders strings ascending by the number that PropUtils.extractPropId pulls from each, subtracting
 * one from the other.
 */
package unnamed;

import java.util.Comparator;

/**
 * 按属性id的数字递增排序
 */
final class PropIdComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        return PropUtils.extractPropId(o1) - PropUtils.extractPropId(o2);
    }
}
