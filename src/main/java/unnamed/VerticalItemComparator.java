/*
 * Orders pager item infos by ascending position, e.g. 2 before 5.
 */
package unnamed;

import com.taobao.apad.goods.view.VerticalViewPager;

import java.util.Comparator;

public final class VerticalItemComparator implements Comparator<VerticalViewPager.ItemInfo> {
    @Override
    public int compare(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
