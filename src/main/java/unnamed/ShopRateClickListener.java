/*
 * On click, opens the shop rating page with a transition animated from the clicked view. The
 * arguments are the shop's six rating strings plus its isb and good-rate values. When the shop has
 * no rating data, the clicked view is hidden instead.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.search.helper.SearchShopResultListAdapter;
import com.taobao.apad.shop.ui.ShopRateFragment;

import cyvolor.com.taobao.search.api.getShopList.ShopServiceRate;

/**
 *
 * 展开店铺评分区域
 *
 */
public class ShopRateClickListener implements View.OnClickListener {

    final SearchShopResultListAdapter adapter;

    final ShopDataObject item;

    public ShopRateClickListener(SearchShopResultListAdapter searchShopHeplerAdapter, ShopDataObject shopData) {
        adapter = searchShopHeplerAdapter;
        item = shopData;
    }

    @Override
    public void onClick(View v) {
        ShopServiceRate dsr = item.getDsr();
        if (dsr == null) {
            v.setVisibility(View.GONE);
        } else {
            Bundle data = new Bundle();
            // Each of the six rating fields falls back to an empty string, so none of these
            // arguments is null; isMall and goodRate are passed as they are.
            data.putString("cas", dsr.getCas() == null ? "" : dsr.getCas());
            data.putString("cg", dsr.getCg() == null ? "" : dsr.getCg());
            data.putString("mas", dsr.getMas() == null ? "" : dsr.getMas());
            data.putString("mg", dsr.getMg() == null ? "" : dsr.getMg());
            data.putString("sas", dsr.getSas() == null ? "" : dsr.getSas());
            data.putString("sg", dsr.getSg() == null ? "" : dsr.getSg());
            data.putString("isMall", item.getIsb());
            data.putString("goodRate", item.getGoodrate());
            XRouter.forwardPage(new TransitionRequest(v, new AnimationSpec(4, 350, 100))
                                    .setToClass(ShopRateFragment.class)
                                    .setArgs(data));
        }
    }

}
