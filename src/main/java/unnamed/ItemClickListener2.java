/*
 * Handles taps in the shop search list. A row with id -1 asks the fragment's data logic for the
 * next page, and any other row opens ShopFragment2 for the tapped shop.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltara.common.dataobject.ItemDataObject;

/** 点击列表中的店铺时打开店铺页面 */
class ItemClickListener2 implements AdapterView.OnItemClickListener {
    
    ItemClickListener2 ( SearchShopFragment f ) { this.fragment = f; }
    final SearchShopFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (id == -1L) { // 如果是下一页则加载下一页

            if (fragment.dataLogic != null) {
                fragment.dataLogic.nextPage();
            }

        } else {
            // Only rows that wrap an ItemDataObject are handled, and their payload is cast to
            // ShopDataObject; other rows are ignored.
            if (fragment.dataLogic.getAdapter().getItem(position) instanceof ItemDataObject) {
             ShopDataObject data = (ShopDataObject) ((ItemDataObject) fragment.dataLogic
                        .getAdapter().getItem(position)).getData();
             if (data != null){
                 
                 Bundle args = new Bundle();
                 // An empty id leaves shop_id out of the arguments, but the shop page still opens.
                 if(!TextUtils.isEmpty(data.getId())){
                     args.putString("shop_id", data.getId());
                 }
               
                 XRouter.forwardPage(new NavigationRequest(ShopFragment2.class).setArgs(args));
            }
            }
            
       }

    }
}
