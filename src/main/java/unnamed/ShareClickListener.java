/*
 * Toggles a share dropdown anchored to the clicked view. The fragment's dropPopupWindow field is
 * the toggle state: non-null means showing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.apad.R;
import com.taobao.apad.view.DropPopupWindow;

class ShareClickListener extends UtClickListener {

    final ShopFragment2 fragment;
    ShareClickListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    @UtClick(page = R.string.shop_fragment_title, view = "ShopShare")
    public void onUTClick(View v) {
        if (fragment.dropPopupWindow != null) {
            fragment.dropPopupWindow.dismiss();
            // Clearing the field makes the next click build a fresh popup instead of dismissing
            // again.
            fragment.dropPopupWindow = null;
        } else {
            View sharePageView = LayoutInflater.from(fragment.getActivity()).inflate(
                R.layout.shop_drop_dialog, null, false);
            LinearLayout layout = (LinearLayout) sharePageView.findViewById(R.id.share_container);
            // The fragment fills the share container before the popup is created and shown.
            fragment.showShareDialog(layout);
            fragment.dropPopupWindow = new DropPopupWindow(fragment.getActivity());
            fragment.dropPopupWindow.setContentView(sharePageView);
            fragment.dropPopupWindow.setAnchorView(v);
            fragment.dropPopupWindow.show();
        }
    }

}
