/*
 * Click listener for the bottom bar's buy button; it sends message 0 to the owner's event handler
 * and skips the send once the handler is cleared.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class BuyClickListener extends UtClickListener {

    final GoodsBottomBarController owner;

    BuyClickListener(GoodsBottomBarController owner) {
        this.owner = owner;
    }

    @Override
    @UtClick(view = "Buy", page = R.string.ut_detail)
    public void onUTClick(View v) {
        if (owner.eventHandler != null) {
            owner.eventHandler.sendEmptyMessage(0);
        }
    }

}
