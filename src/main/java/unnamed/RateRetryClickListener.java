/*
 * Retries loading rating data, setting the page to its loading state before the refresh starts.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.shop.ui.ShopRateFragment;

public class RateRetryClickListener implements View.OnClickListener {

    final ShopRateFragment fragment;
    public RateRetryClickListener(ShopRateFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShopRateFragment.getRateLoadPage(fragment).showLoading();
        fragment.refreshData();
    }
}
