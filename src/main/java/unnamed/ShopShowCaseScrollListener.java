/*
 * Scroll listener that writes scroll state and timing into fields of its ShopShowCaseItemAdapter.
 * When scrolling stops, it loads images for the visible paged rows. After a fling or stop, it
 * turns the change in position over time into a speed that fires the bound target's fast-scroll
 * callbacks. onScroll supplies the latest time and first visible position that this speed uses.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.taobao.apad.shop.helper.ShopItemSearchResultViewHolder;
import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

class ShopShowCaseScrollListener implements AbsListView.OnScrollListener {
  ShopShowCaseScrollListener(ShopShowCaseItemAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    this.adapter.scrollState = scrollState;
    TaoLog.Logd("ShopShowCaseItemAdapter", "scrollstate:" + scrollState);
    // State 0 is idle. Each visible child is mapped back to an adapter position by subtracting the
    // header views, and header or footer children outside 0 to itemCount-1 are skipped.
    if (scrollState == 0) {
      int childCount = this.adapter.listView.getChildCount();
      int headerCount = this.adapter.listView.getHeaderViewsCount();
      int itemCount = this.adapter.getCount();
      for (int count = 0; count < childCount; count++) {
        TaoLog.Logd("ShopShowCaseItemAdapter", "onScrollStateChanged, count:" + count);
        View child = this.adapter.listView.getChildAt(count);
        int position = this.adapter.listView.getPositionForView(child) - headerCount;
        if ((position < 0) || (position >= itemCount)) {
          TaoLog.Logd("ShopShowCaseItemAdapter", "  onScrollStateChanged, position:" + position + " headerCount:" + headerCount + " itemCount" + itemCount);
          continue;
        }
        // Rows of type 1 hold a PagedListData. Each child cell gets the image of its item, and the
        // loop stops at count so the unused cells of a short row are left alone.
        if (this.adapter.getItemViewType(position) == 1) {
          TaoLog.Logd("ShopShowCaseItemAdapter", "onScrollStateChanged, type matched, position:" + position);
          PagedListData listData = (PagedListData)this.adapter.items.get(position);
          ViewGroup group = (ViewGroup)child;
          for (int i = 0; i < group.getChildCount(); i++) {
            ShopItemSearchResultViewHolder vh = (ShopItemSearchResultViewHolder)group.getChildAt(i).getTag();
            if (i >= listData.count)
              break;
            this.adapter.loadItemImage(vh, (AuctionItem)listData.get(i));
          }
        }
        else {
          TaoLog.Logd("ShopShowCaseItemAdapter", "scrollstate, item type:" + this.adapter.getItemViewType(position) + " position:" + position);
        }
      }
    }
    // State 1 marks the start of a touch scroll, recording the time and first visible position
    // that the speed is measured from.
    if (1 == scrollState) {
      this.adapter.scrollStartTime = (System.currentTimeMillis());
      this.adapter.scrollStartPosition = this.adapter.listView.getFirstVisiblePosition();
    }
    // Speed is only evaluated when a target is bound, on fling (2) or idle (0).
    if (((2 == scrollState) || (scrollState == 0)) && (this.adapter.boundTarget != null)) {
      int salemDelta = this.adapter.lastFirstVisiblePosition - this.adapter.scrollStartPosition;
      long timeDelta = this.adapter.lastScrollTime - this.adapter.scrollStartTime;
      if (timeDelta > 0L) {
        // Speed is in rows per second. Moving from position 4 to 10 in 2000 ms gives 6 * 1000 /
        // 2000 = 3.0, which is above 2, so fastScrollUp is set.
        double speed = salemDelta * 1000.0D / timeDelta;
        TaoLog.Logd("ShopShowCaseItemAdapter", "scroll speed:" + speed + " time:" + timeDelta);
        if (speed > 2.0D) {
          this.adapter.fastScrollUp = true;
        }
        else if ((speed < -20.0D) || (this.adapter.lastFirstVisiblePosition == 0)) {
          this.adapter.fastScrollDown = true;
        }
      }
      // Each flag is cleared as its callback fires, and the up flag is checked first.
      if (timeDelta > 0L)
        if (this.adapter.fastScrollUp) {
          this.adapter.fastScrollUp = false;
          this.adapter.boundTarget.onFastScrollUp();
        }
        else if (this.adapter.fastScrollDown) {
          this.adapter.fastScrollDown = false;
          this.adapter.boundTarget.onFastScrollDown();
        }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    TaoLog.Logd("ShopShowCaseItemAdapter", "OnScroll, firstvisibleItem:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount + " totalItemCount:" + totalItemCount);
    // Recorded on every scroll event; the speed check reads these values as its end point.
    this.adapter.lastScrollTime = System.currentTimeMillis();
    this.adapter.lastFirstVisiblePosition = firstVisibleItem;
  }

  final ShopShowCaseItemAdapter adapter;
}
