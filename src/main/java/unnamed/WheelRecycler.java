/*
 * Pools wheel item views removed from a layout so they can be reused. Views for real item
 * positions, or for any position on a cyclic wheel, go to the item pool; the rest go to the
 * empty-view pool. getItem and getEmptyItem take the oldest pooled view, or null if none is
 * pooled.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.taobao.apad.mytao.view.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler
{
  private WheelView wheel;
  private List<View> itemViews;
  private List<View> emptyViews;

  public WheelRecycler(WheelView wheel)
  {
    this.wheel = wheel;
  }

  /**
   * Walks the children, with first as each child's item position, and removes those outside range.
   * It returns the position of the first kept child. For example, with first 5, range 7 to 9 and
   * three children, positions 5 and 6 are removed from index 0, so 7 is returned.
   */
  public int recycleItems(LinearLayout layout, int first, NumberRange range)
  {
    int index = 0;
    int result = first;
    while (index < layout.getChildCount())
    {
      if (!range.contains(first))
      {
        recycleView(layout.getChildAt(index), first);
        layout.removeViewAt(index);
        if (index == 0)
          ++result;
      }
      else
      {
        ++index;
      }
      ++first;
    }
    return result;
  }

  public View getItem()
  {
    return pollView(this.itemViews);
  }

  public View getEmptyItem()
  {
    return pollView(this.emptyViews);
  }

  public void clearAll()
  {
    if (this.itemViews != null)
      this.itemViews.clear();
    if (this.emptyViews != null)
      this.emptyViews.clear();
  }

  private List<View> addToPool(View newView, List<View> pool)
  {
    if (pool == null)
      pool = new LinkedList();
    pool.add(newView);
    return pool;
  }

  private void recycleView(View view, int relativeIndex)
  {
    int itemCount = this.wheel.getViewAdapter().getItemsCount();
    if (((relativeIndex >= 0) && (relativeIndex < itemCount)) || (this.wheel.isCyclic()))
    {
      while (relativeIndex < 0)
        relativeIndex += itemCount;
      int itemIndex = relativeIndex % itemCount;
      this.itemViews   = addToPool(view, this.itemViews);
    }
    else
    {
      this.emptyViews = addToPool(view, this.emptyViews);
    }
  }

  private View pollView(List<View> pool)
  {
    View view = null;
    if ((pool != null) && (pool.size() > 0))
    {
      view = pool.get(0);
      pool.remove(0);
    }
    return view;
  }
}
