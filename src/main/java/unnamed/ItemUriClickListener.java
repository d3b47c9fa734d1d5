/*
 * Handles a tap on a home menu row. A URI containing "addressList" opens AddressListFace in a new
 * FaceDialog built on the adapter's context, and any other URI goes to XRouter.forwardPage.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import com.taobao.apad.mytao.ui.AddressListFace;

class ItemUriClickListener implements View.OnClickListener {
	final HomeListAdapter adapter;
	final MenuItem item;

	ItemUriClickListener(HomeListAdapter adapter, MenuItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// getUri is not null here, because HomeListAdapter only attaches this listener when the
		// URI is non-null and non-empty; a URI of only spaces trims to "" and goes to the router.
		String uri = item.getUri().trim();
		if (!TextUtils.isEmpty(uri) && uri.contains("addressList")) {
			FaceDialog dialog = new FaceDialog(adapter.context);
			dialog.showFace(AddressListFace.class);
		} else {
			XRouter.forwardPage(new NavigationRequest(3, uri));// 使用xrouter来打开页面
		}
	}
}
