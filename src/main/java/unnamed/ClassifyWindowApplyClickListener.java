/*
 * On click, calls the window's static callSelectTag for the FavoriteClassifyWindow given at
 * construction; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.favorite.view.FavoriteClassifyWindow;

public class ClassifyWindowApplyClickListener implements View.OnClickListener {
	
	final FavoriteClassifyWindow classifyWindow;

	public ClassifyWindowApplyClickListener (FavoriteClassifyWindow window){
		this.classifyWindow = window;
	}
	
	@Override
	public void onClick(View v) {
		FavoriteClassifyWindow.callSelectTag(classifyWindow);
	}

}
