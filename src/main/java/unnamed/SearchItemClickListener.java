/*
 * Handles taps on grid cells. A cell with id -1 asks the data logic for the next page. A cell
 * holding an ItemDataObject opens the goods page for that item's id.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.apad.goods.ui.GoodsFragment;
import com.veltara.common.dataobject.ItemDataObject;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchGoodsFragment fragment;

    SearchItemClickListener(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The null check applies only to this branch; the item branch below uses listDataLogic
        // directly.
        if (id == -1) {
            if (fragment.listDataLogic != null) {
                fragment.listDataLogic.nextPage();
            }
        } else if (fragment.listDataLogic.getAdapter().getItem(pos) instanceof ItemDataObject) {
            // The wrapped data is cast straight to GoodsItemData; null data is logged and no page
            // opens.
            GoodsItemData data = (GoodsItemData) ((ItemDataObject) fragment.listDataLogic
                    .getAdapter().getItem(pos)).getData();

            if (null != data) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", data.getItem_id());
                XRouter.forwardPage(new NavigationRequest(GoodsFragment.class)
                        .setArgs(bundle));
            } else {
                TaoLog.Loge(fragment.TAG, "goods data is null");
            }
        }

    }
}
