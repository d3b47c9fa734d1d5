/*
 * Switches the rating list between four filter tabs. On a new tab it moves the selected state,
 * sets a matching value on both the rate request and the adapter, and reloads. The same number
 * goes to both so the request and the list agree. Example: tapping the seller tab while the all
 * tab is selected deselects all, selects seller, sets result 1L and category 1, then refreshes.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.shop.ui.ShopRateFragment;

public class RateCategoryClickListener implements View.OnClickListener {

    final ShopRateFragment fragment;
    public RateCategoryClickListener(ShopRateFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so no reload happens.
        if (fragment.defaultTab!=v) {
            if (fragment.defaultTab!=null) {
                fragment.defaultTab.setSelected(false);
            }
            fragment.defaultTab = v;
            v.setSelected(true);
            TaoLog.Logd("ShopRateFragment", "onclick " + v.getId());
            // All maps to 2, seller to 1, buyer to 0, item to -1.
            switch (v.getId()) {
                case R.id.rate_all_id:
                    ShopRateFragment.getRateRequest(fragment).setRateResult(2L);
                    ShopRateFragment.getRateAdapter(fragment).setRateCat(2);
                    break;
                case R.id.rate_seller_id:
                    ShopRateFragment.getRateRequest(fragment).setRateResult(1L);
                    ShopRateFragment.getRateAdapter(fragment).setRateCat(1);
                    break;
                case R.id.rate_buyer_id:
                    ShopRateFragment.getRateRequest(fragment).setRateResult(0L);
                    ShopRateFragment.getRateAdapter(fragment).setRateCat(0);
                    break;
                case R.id.rate_item_id:
                    ShopRateFragment.getRateRequest(fragment).setRateResult(-1L);
                    ShopRateFragment.getRateAdapter(fragment).setRateCat(-1);
                    break;
                default:
                    // An unknown id returns without a refresh, yet the tab selection above has
                    // already moved to it.
                    return;
            }
            fragment.refreshData();
        }
    }
}
