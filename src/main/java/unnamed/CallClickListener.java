/*
 * Opens the dialer with the owning fragment's shop phone filled in. FLAG_ACTIVITY_NEW_TASK lets it
 * start from the view's context even when that context is not an Activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 店铺信息中点击拨号：打开拨号界面并填入店铺电话
 */
class CallClickListener implements View.OnClickListener {
    final ShopInfoDialogFragment owner;

    CallClickListener(ShopInfoDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + owner.shopInfo.getPhone()));
        dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(dial);
    }
}
