/*
 * Applies a sort chosen in the sort view to the search. It logs a click event for the popularity,
 * sales and credit keys, stores the key on the request and reloads.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.search.view.SearchSortView;

// 排序功能监听器
    class SortClickListener implements SearchSortView.SortClickListener {
        
        SortClickListener ( SearchShopFragment f ) { this.fragment = f; }
        final SearchShopFragment fragment;

        /**
         * 排序触发
         * @param v
         * @param sort
         */
        @Override
        public void onSortClick(View v, Object sort) {
            // Non-string sorts, null included, are ignored, so a null key such as the price or
            // new-goods one never reaches the request.
            if (sort instanceof String) {
               
                    if (sort.toString().equals(fragment.sortKeys.getPopulateDecreaseKey())) {
                        UtLogger.clickView("ShopPopulate",R.string.ut_searchshoplist);
                    } else if (sort.toString().equals(fragment.sortKeys.getSalesDecreaseKey())) {
                        UtLogger.clickView("ShopSales",R.string.ut_searchshoplist);
                    } else if (sort.toString().equals(fragment.sortKeys.getCreditDecreaseKey())) {
                        UtLogger.clickView("ShopCredit",R.string.ut_searchshoplist);
                    } 
                    // Any string is applied, including keys that have no log event.
                    fragment.request.setSort(sort.toString());
                    fragment.reloadData();
                
            }
        }
    }
