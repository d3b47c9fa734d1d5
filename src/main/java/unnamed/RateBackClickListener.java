/*
 * Treats the click as the system back action of the rating fragment's host activity.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.shop.ui.ShopRateFragment;

public class RateBackClickListener implements View.OnClickListener {

    final ShopRateFragment fragment;
    public RateBackClickListener(ShopRateFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
