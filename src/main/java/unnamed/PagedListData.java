/*
 * Row of view type 1 that exposes a window of count items, starting at offset, inside a shared
 * list.
 */
package unnamed;

import android.taobao.util.TaoLog;

import java.util.List;

public class PagedListData<T> extends BaseItemData
{
  public List<? extends T> items;
  public int count;
  public int offset;

  public PagedListData()
  {
    this.viewType = 1;
  }

  /**
   * Logs and returns null when index is not below count or the window runs past the list end; for
   * example, offset 20 with count 5 on a 22-item list fails for every index.
   */
  public T get(int index) {
    if ((index >= this.count) || (this.offset + this.count > this.items.size())) {
      TaoLog.Loge("ListItemData", "index out of range");
      return null;
    }

    return (T) this.items.get(this.offset + index);
  }
}
