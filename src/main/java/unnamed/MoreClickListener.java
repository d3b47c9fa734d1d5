/*
 * Reacts to the more button under a section. A category id or -1 is posted on the default EventBus
 * as a category event; otherwise a non-null label is opened as a URL in a web page.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.shop.view.ShopCategoryView;
import com.taobao.apad.web.ui.WebFragment;
import de.greenrobot.event.EventBus;

class MoreClickListener implements View.OnClickListener {
	final LoadMoreItemData moreRow;
	final MultiPortAdapter adapter;
	MoreClickListener(MultiPortAdapter adapter , LoadMoreItemData data) {
		this.adapter = adapter;
		moreRow = data;
	}

	@Override
	public void onClick(View v) {
		// Any position that is neither positive nor -1 falls through to the label check, and with
		// no label the click does nothing.
		if (moreRow.position>0) {
			EventBus.getDefault().post(
					new ShopCategoryView.CategoryEvent().setCat(moreRow.position));
		} else if (moreRow.position==-1) {
			EventBus.getDefault().post(new ShopCategoryView.CategoryEvent().setCat(moreRow.position));
		}
		else if (moreRow.label != null) {
			NavigationRequest request = new NavigationRequest(WebFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("ARG_URL", moreRow.label);
			request.setArgs(bundle);
			XRouter.forwardPage(request);
		} 
	}

}
