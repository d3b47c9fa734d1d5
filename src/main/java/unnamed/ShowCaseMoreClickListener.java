/*
 * Handles taps on a showcase load-more row. It reads the row's position from the parent view's tag
 * and confirms the item there is a load-more entry. It then swaps the row's text for a spinning
 * wait image, marks the entry loading and asks the adapter for more items. The adapter's
 * requesting flag blocks further taps until something clears it.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

class ShowCaseMoreClickListener implements View.OnClickListener {

    final ShopShowCaseItemAdapter owner;

    ShowCaseMoreClickListener(ShopShowCaseItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v2) {
        if (v2 != null) {
            // The position tag and the subviews live on the tapped view's parent, not on the view
            // itself.
            ViewGroup v = (ViewGroup) v2.getParent();
            TaoLog.Logd("ShopShowCaseItemAdapter", "buttonmore click  mItemList.size:" + owner.items.size());
            if (!owner.requesting) {
                if (v == null)
                    TaoLog.Loge("ShopShowCaseItemAdapter", "buttonmore , v is null");
                Integer pos = (Integer) v.getTag(R.id.showcase_item_position);
                TaoLog.Logd("ShopShowCaseItemAdapter", "buttonmore click tag:" + pos);
                // Only positions from 0 to size minus 1 are used; for example, -1 or size is just
                // logged.
                if (pos >= 0 && pos < owner.items.size()) {
                    TaoLog.Logd("ShopShowCaseItemAdapter", "buttonmore click, pos:" + pos);
                    BaseItemData d = (BaseItemData) owner.getItem(pos);
                    // viewType 2 marks a LoadMoreItemData. Any other row type is only logged.
                    if (d.viewType != 2) {
                        TaoLog.Loge("ShopShowCaseItemAdapter", "d.DataType != ListDataType.Button");
                    } else {
                        LoadMoreItemData md = (LoadMoreItemData) d;
                        // An entry in the GONE state has nothing more to load, so the tap does
                        // nothing.
                        if (md.state != LoadMoreItemData.LoadState.GONE) {
                            //reset text and spinner
                            TextView tv = (TextView) v.findViewById(R.id.goods_categoryText);
                            View vf = v.findViewById(R.id.goods_waitLinear);
                            ImageView iv = (ImageView) v.findViewById(R.id.goods_waitImage);
                            tv.setVisibility(View.GONE);
                            vf.setVisibility(View.VISIBLE);
                            // The wait image's background must be an AnimationDrawable for this
                            // cast to succeed.
                            AnimationDrawable aniDraw = (AnimationDrawable) iv.getBackground();
                            aniDraw.start();
                            //go fetch
                            md.state = LoadMoreItemData.LoadState.Loading;
                            // Set before the fetch so that a second tap during loading fails the
                            // requesting check above.
                            owner.requesting = true;
                            owner.loadMoreItems(md);
                        }
                    }
                } else {
                    TaoLog.Loge("ShopShowCaseItemAdapter", "pos out of range");
                }
            }
        }
    }
}
