/*
 * Turns a tap on a sort button into a new current sort in the sort view, then reports that sort to
 * the view's sort click listener. Taps are dropped when the view has no sort keys or the button is
 * not selectable for the current sort. The price button toggles between the increase and decrease
 * keys.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.search.view.SearchSortView;

public class SortViewClickListener implements View.OnClickListener {
    
    public SortViewClickListener ( SearchSortView sv ) { this.sortView = sv; }
    final SearchSortView sortView;

    @Override
    public void onClick(View v) {
        if(SearchSortView.getSortKeys(sortView) == null){
            TaoLog.Loge(this.getClass().getSimpleName(), "sort key is null");
            return;
        }
        // Returning here also skips the listener call at the end.
        if(!SearchSortView.isSortSelectable(sortView, v.getId(), SearchSortView.getCurrentSort(sortView))){
        		return;
        }
        if( v.getId() == R.id.ss_populate_text){
            sortView.changeSort(SearchSortView.getSortKeys(sortView).getPopulateDecreaseKey());
        }else if(v.getId() == R.id.ss_newgoods_text){
            sortView.changeSort(SearchSortView.getSortKeys(sortView).getNewGoodsKey());
        }else if(v.getId() == R.id.ss_credit_text){
            sortView.changeSort(SearchSortView.getSortKeys(sortView).getCreditDecreaseKey());
        }else if(v.getId() == R.id.ss_price_text){
            // Price cycle: no current sort or the decrease key gives increase, increase gives
            // decrease, and any other sort gives increase.
            if(SearchSortView.getCurrentSort(sortView) == null){
                sortView.changeSort(SearchSortView.getSortKeys(sortView).getPriceIncreaseKey());
            }else if (SearchSortView.getCurrentSort(sortView).equals(SearchSortView.getSortKeys(sortView).getPriceDecreaseKey())){
                sortView.changeSort(SearchSortView.getSortKeys(sortView).getPriceIncreaseKey());
            }else if (SearchSortView.getCurrentSort(sortView).equals(SearchSortView.getSortKeys(sortView).getPriceIncreaseKey())){
                sortView.changeSort(SearchSortView.getSortKeys(sortView).getPriceDecreaseKey());
            }else{
                sortView.changeSort(SearchSortView.getSortKeys(sortView).getPriceIncreaseKey());
            }
        }else if(v.getId() == R.id.ss_bid_text){
            sortView.changeSort(SearchSortView.getSortKeys(sortView).getSalesDecreaseKey());
        }

        // The sort is read after changeSort has run, so the listener sees the view's state after
        // this tap.
        if(SearchSortView.getSortClickListener(sortView) != null){
            SearchSortView.getSortClickListener(sortView).onSortClick(v, SearchSortView.getCurrentSort(sortView));
        }
    }
}
