/*
 * Supplies one page view per GuideData item to a ViewPager. instantiateItem inflates a layout
 * sized to the configured image size, tags it with the item's title and target URL for the shared
 * click listener, and asks the ImageBinder to load a resized image. destroyItem unbinds that image
 * and removes the view. setData and setImageSize only change fields, so pages already built keep
 * their old data and size until they are recreated.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.StringUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.apad.R;

/**
 * 首页轮播图的pager，每页一张导购位图片，标题和跳转地址作为tag交给点击监听器
 */
public class GuideBannerPagerAdapter extends PagerAdapter {

	private GuideData[] items = null;
	private ImageBinder imageBinder = null;
	private View.OnClickListener clickListener = null;
	private int imageWidth = 0;
	private int imageHeight = 0;

	public GuideBannerPagerAdapter(GuideData[] aItems, ImageBinder aImageBinder,
			View.OnClickListener aClickLis, int aImageWidth, int aImageHeight) {
		items = aItems;
		imageBinder = aImageBinder;
		clickListener = aClickLis;
		imageWidth = aImageWidth;
		imageHeight = aImageHeight;
	}

	public void setData(GuideData[] aItems) {
		items = aItems;
	}

	public void setImageSize(int aImageWidth, int aImageHeight) {
		imageWidth = aImageWidth;
		imageHeight = aImageHeight;
	}

	@Override
	public int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the inflated layout itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A position past the array or a null entry produces no view and a null key. destroyItem
		// then returns early for it.
		GuideData data = (items != null && position < items.length) ? items[position] : null;
		if (data == null) {
			return null;
		}
		// Inflated without a parent, so the LayoutParams set below are what size the page.
		View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.auto_banner_item, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageHeight));
		layout.setOnClickListener(clickListener);
		layout.setTag(R.id.tag_title, data.title);
		layout.setTag(R.id.tag_navigationURL, data.targetUrl);

		ImageView imageView = (ImageView) layout.findViewById(R.id.auto_gallery_item_icon);
		String picPath = data.imageUrl;
		if (!StringUtils.isEmpty(picPath)) {
			// The URL is rewritten for a width that getValidImageSize picks from imageWidth. An
			// empty path is passed to the binder unchanged.
			picPath = ImageUrlUtils.picUrlProcessWithQ90(picPath, ImageUrlUtils.getValidImageSize(imageWidth, true));
		}
		if (imageBinder != null) {
			imageBinder.setImageDrawableDelay(picPath, imageView);
		}

		container.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View layout = (View) object;
		if (layout == null) {
			return;
		}
		if (imageBinder != null) {
			// Binds null to the page's image view before removal, so a page scrolled away no
			// longer holds its image.
			imageBinder.setImageDrawable(null, (ImageView) layout.findViewById(R.id.auto_gallery_item_icon));
		}
		container.removeView(layout);
	}
}
