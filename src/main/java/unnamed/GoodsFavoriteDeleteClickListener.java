/*
 * Handles a tap on a favorite goods row's delete button. The button's tag gives the row position
 * and row view, the adapter supplies that row's data, and the delete handler receives the item's
 * numeric id with the position and view. Before the handler is called, the button is made
 * unclickable for two seconds so repeated taps are ignored.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.favorite.helper.GoodsFavoriteAdapter;
import com.veltara.common.dataobject.ItemDataObject;

import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2FavResponseDataResultResultList;

/**
 * 删除按钮onclick处理
 * 
 */
public class GoodsFavoriteDeleteClickListener implements View.OnClickListener {

	final GoodsFavoriteAdapter adapter;

	public GoodsFavoriteDeleteClickListener(GoodsFavoriteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		GoodsFavoriteAdapter.DeleteTag tag = (GoodsFavoriteAdapter.DeleteTag)v.getTag();
		// A missing tag, or a position outside the adapter's range, is logged and ignored.
		if (tag == null 
				|| tag.position < 0 || tag.position >= adapter.getCount()) {
			// 理论不存在
			TaoLog.Logw("GoodsFavoriteAdapter", "position error");
			return;
		}

		// dstNumId
		Object o = adapter.getItem(tag.position);
		ComTaobaoWapRest2FavResponseDataResultResultList merge = null;
		if (o instanceof ItemDataObject) {
			merge = (ComTaobaoWapRest2FavResponseDataResultResultList)((ItemDataObject)o).getData();
		} 
		
		if (adapter.mFavGoodsDeleteHandler != null && merge != null) {
			// 点击后一段时间内不可点击，防重复点
			ViewClickDelay.delayClickable(v, 2000);
			adapter.mFavGoodsDeleteHandler.deleteFavGoods(new ViewTag(merge.getNumId(), tag.position, tag.view));
		}
	}

}
