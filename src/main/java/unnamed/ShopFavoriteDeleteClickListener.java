/*
 * Handles a tap on a favorite shop row's delete button. It reads the row position and row view
 * from the button's tag and passes them, together with the shop id, to the delete handler.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.favorite.helper.ShopFavoriteAdapter;
import com.veltara.common.dataobject.ItemDataObject;

/**
 * 删除按钮onclick处理
 * 
 */
public class ShopFavoriteDeleteClickListener implements View.OnClickListener {

	final ShopFavoriteAdapter adapter;

	public ShopFavoriteDeleteClickListener(ShopFavoriteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ShopFavoriteAdapter.ShopNewItemTag tag = (ShopFavoriteAdapter.ShopNewItemTag)v.getTag();
		// A missing tag, or a position outside the adapter's range, is logged and ignored.
		if (tag == null 
				|| tag.position < 0 || tag.position >= adapter.getCount()) {
			// 理论不存在
			TaoLog.Logw("ShopFavoriteAdapter", "position error");
			return;
		}

		// dstShopId
		Object o = adapter.getItem(tag.position);
		FavoriteShopData merge = null;
		// The handler is called only when it is set and the item is an ItemDataObject. Unlike the
		// goods delete listener, no click delay is applied here.
		if (o != null 
				&& adapter.mFavShopDeleteHandler != null 
				&& o instanceof ItemDataObject) {
			merge = (FavoriteShopData)((ItemDataObject)o).getData();
			
			adapter.mFavShopDeleteHandler.deleteFavShop(new TitledView(merge.getShopId(), tag.position, tag.view));
		}
	}

}
