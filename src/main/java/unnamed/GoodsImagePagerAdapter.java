/*
 * Pages a list of ready-made GoodsImageView instances through a ViewPager and loads each page's
 * picture only when the pager asks for that page. The list and the image binder are both set by
 * changeAdapter, which also refreshes the pager, so it must run before any page is built.
 * onDestory empties the list and recycles and destroys the binder.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.ui.view.GoodsImageView;

import java.util.List;

public class GoodsImagePagerAdapter extends PagerAdapter {

	private List<GoodsImageView> images;
	/**
	 * Base size for the requested picture, scaled by screen density when a page is built.
	 */
	private final int imageSize = 512;
	private ImagePoolBinder imageBinder;

	public GoodsImagePagerAdapter(List<GoodsImageView> images) {
		super();
		this.images = images;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The list is checked first, so after onDestory has emptied it, later destroy calls do
		// nothing instead of failing on get.
		if (CollectionUtils.isNotEmptyList(images)) {
			((ViewPager) container).removeView(images
					.get(position));
		}
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return images != null ? images.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		GoodsImageView g = images.get(position);
		// The base size times density gives the pixel width, e.g. 512 at density 1.5 is 768, which
		// getImageCdnSize turns into the size passed to picUrlProcess with the view's extra.
		String url = TaoToolBox.picUrlProcess(g.getExtra(),
				ImageSizeUtils.getImageCdnSize(Float.valueOf(imageSize
						* APadApplication.getScreen().density).intValue()));
		imageBinder.setImageDrawable(url, g);
		ViewPager parent = (ViewPager) container;
		// A view may have only one parent, so it is detached from any earlier container before
		// addView, which would otherwise throw.
		if (g.getParent() != null) {
			((ViewGroup) g.getParent()).removeView(g);
		}
		parent.addView(g);
		return images.get(position);
	}

	@Override
	public void restoreState(Parcelable state,
			ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
	
	public void changeAdapter(List<GoodsImageView> images,ImagePoolBinder imageBinder) {
		this.images = images;
		this.imageBinder = imageBinder;
		notifyDataSetChanged();
	}
	
	public void onDestory() {
		if (CollectionUtils.isNotEmptyList(images)) {
			images.clear();
		}
		if (imageBinder != null) {
			imageBinder.recycle();
			imageBinder.destroy();
			imageBinder = null;
		}
	}
}
