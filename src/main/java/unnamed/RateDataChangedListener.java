/*
 * Reruns the rating fragment's data setup whenever shop info changes; the passed data is not read.
 */
package unnamed;

import com.taobao.apad.shop.ui.ShopRateFragment;

public class RateDataChangedListener  implements DataChangeListener<ShopInfo> {

    final ShopRateFragment fragment;
    public RateDataChangedListener(ShopRateFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(ShopInfo data) {
        ShopRateFragment.initDataLogicOf(fragment);
    }
}
