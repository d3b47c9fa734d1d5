/*
 * Touch listener that consumes every touch event by returning true, so the touched view's own
 * touch handling does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.apad.favorite.helper.ShopFavoriteAdapter;

public class ShopFavoriteTouchListener implements View.OnTouchListener {

	final ShopFavoriteAdapter adapter;

	public ShopFavoriteTouchListener(ShopFavoriteAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;// 消费掉
	}

}
