/*
 * Opens a shop's dynamic page from the More button of its new-items row. Each click is logged
 * first. Then the row position stored in the view's tag selects the adapter item, whose shop data
 * supplies the seller id, title and logo to the handler.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.favorite.helper.ShopFavoriteAdapter;
import com.veltara.common.dataobject.ItemDataObject;

/**
 * 跳转到店铺分享动态“更多”页
 */
public class ShopNewItemMoreClickListener implements View.OnClickListener {

    final ShopFavoriteAdapter adapter;

    public ShopNewItemMoreClickListener(ShopFavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UtLogger.clickView("MoreNew", R.string.ut_favorite);

        Object tag = v.getTag();
        int position = (Integer)tag;
        Object o = adapter.getItem(position);
        if (o instanceof ItemDataObject) {
            FavoriteShopData merge = (FavoriteShopData) ((ItemDataObject) o).getData();
            adapter.mShopNewItemMoreOnClickHandler.gotoShopDynamicPage(String.valueOf(merge.getSellerId()),
                    merge.getShopTitle(), merge.getShopLogo());
        }
    }

}
