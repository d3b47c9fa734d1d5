/*
 * Handles a row click in the classify window's list. It fetches the clicked entry from the
 * window's adapter and passes it, with the window's current mode, to the window's listener. Then
 * it closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.taobao.apad.favorite.view.FavoriteClassifyWindow;

import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2Fav4CateAndTagResponseDataResult;

public class CategoryOrTagItemClickListener implements AdapterView.OnItemClickListener {
	
	final FavoriteClassifyWindow classifyWindow;

	public CategoryOrTagItemClickListener (FavoriteClassifyWindow window) {
		this.classifyWindow = window;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		ComTaobaoWapRest2Fav4CateAndTagResponseDataResult item = (ComTaobaoWapRest2Fav4CateAndTagResponseDataResult)FavoriteClassifyWindow.getAdapter(classifyWindow).getItem(position);
		if(FavoriteClassifyWindow.getListener(classifyWindow)!=null && item!=null){
			FavoriteClassifyWindow.getListener(classifyWindow).onCategoryOrTagSelected(FavoriteClassifyWindow.getMode(classifyWindow), item);
		}
		// Runs whether or not the selection was forwarded, so a click closes the popup even with
		// no listener or a null row.
		FavoriteClassifyWindow.getPopupWindow(classifyWindow).dismiss();
	}

}
