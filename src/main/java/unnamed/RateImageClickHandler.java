/*
 * On click, opens a large image viewer over the main activity. It builds a GoodsBigImageView in
 * the adapter's context, gives it the image list and the clicked view's tag as the starting index,
 * adds it to the activity's big-image frame, makes that frame visible and attaches the image_scale
 * animation.
 */
package unnamed;

import com.taobao.apad.R;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.goods.helper.GoodsRateListAdapter;
import com.taobao.apad.goods.ui.view.GoodsBigImageView;

import java.util.List;

public class RateImageClickHandler implements View.OnClickListener {

  final GoodsRateListAdapter adapter;
  final List images;

  public RateImageClickHandler(GoodsRateListAdapter ctx, List images) {
    this.adapter = ctx;
    this.images = images;
  }

  @Override
  public void onClick(View v) {
    FrameLayout bigImageFrameLayout = MainActivity.getInstance()
        .getBigImage();
    GoodsBigImageView smallImageLayout = new GoodsBigImageView(
        adapter.mContext);
    smallImageLayout.changeData(images,
        Integer.parseInt(v.getTag().toString()));
    bigImageFrameLayout.addView(smallImageLayout);
    bigImageFrameLayout.setVisibility(View.VISIBLE);
    bigImageFrameLayout.setAnimation(AnimationUtils.loadAnimation(
        adapter.mContext, R.anim.image_scale));
  }

}
