/*
 * Supplies banner pages built from section items. Each page inflates a layout sized to imageWidth
 * by imageHeight and carries the item's title and target URL as tags for the shared click
 * listener. It loads the item's first image through the ImageBinder after rewriting the URL for
 * that width. instantiateItem returns the page view itself as the key, which isViewFromObject
 * matches by identity, and destroyItem clears the image on the view found at that position in the
 * container.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.StringUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

import java.util.List;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

public class BannerPagerAdapter extends PagerAdapter {

	/**
	 * Page and image size in pixels, applied to each page when it is instantiated and used as the
	 * width when rewriting the image URL.
	 */
	private int 					imageWidth = 0;
	private int 					imageHeight = 0;
	private List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> items = null;
	private ImageBinder 			 imageBinder = null;
	private View.OnClickListener 	 clickListener = null;
	
	public BannerPagerAdapter(List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> aItems, ImageBinder aImageBinder,
						   View.OnClickListener aClickLis, int aImageWidth, int aImageHeight){

		items = aItems;
		imageWidth = aImageWidth;
		clickListener = aClickLis;
		imageHeight = aImageHeight;
		imageBinder = aImageBinder;
	}
	
	/**
	 * Replaces the list reference only; pages already instantiated keep their content, while later
	 * getCount and instantiateItem calls read the new list.
	 */
	public void setData(List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> aItems){
		items = aItems;
	}
	
	
	/**
	 * The sizes apply only to pages instantiated after this call.
	 */
	public void setImageSize(int aImageWidth, int aImageHeight){
		imageWidth = aImageWidth;
		imageHeight = aImageHeight;
	}
	
	
	public ImageBinder getImageBinder() {
		return imageBinder;
	}
	
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Returns null without adding any view when the list is missing, the position is past its
		// end, the item is null or the item has no image URL.
		if (items == null)
		{
			return null;
		}
		if (position >= items.size())
		{
			return null;
		}
		MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem data = items.get(position);
		if (data == null)
		{
			return null;
		}
		if (data.imageUrl == null)
		{
			return null;
		}
		if (data.imageUrl.size() <= 0){
			return null;
		}
		View layout = MainActivity.getInstance().getLayoutInflater().inflate(R.layout.auto_banner_item, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageWidth, imageHeight);
		layout.setLayoutParams(params);
		
		layout.setOnClickListener(clickListener);				
		// The listener reads the title as a string: the first title's text.
		layout.setTag(R.id.tag_title, (null != data.title && 0 < data.title.size() && null != data.title.get(0)) ? data.title.get(0).valueDesc : null);
		layout.setTag(R.id.tag_navigationURL, data.targetUrl);
		
		
		ImageView imageView = (ImageView)layout.findViewById(R.id.auto_gallery_item_icon);
		ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
		imageParams.width = imageWidth;
		imageParams.height = imageHeight;
		
		View v = layout.findViewById(R.id.auto_gallery_item_image_cover);
		ViewGroup.LayoutParams vParams = v.getLayoutParams();
		vParams.width = imageWidth;
		vParams.height = imageHeight;
		
		// Only the first image URL is shown; an empty URL skips the rewrite and goes to the binder
		// unchanged.
		String picPath = data.imageUrl.get(0).imgUrl;
		
		if(!StringUtils.isEmpty(picPath)){
			picPath = ImageUrlUtils.picUrlProcessWithQ90(picPath, ImageUrlUtils.getValidImageSize(imageWidth,
				    true));
		}
		if(imageBinder != null){
			imageBinder.setImageDrawableDelay(picPath, imageView);
		}

		
		container.addView(layout);
		return layout;
	}
	

	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// With no binder there is no image to release, so nothing is done.
		if(imageBinder == null || container == null){
			return;
		}
		View layout = container.getChildAt(position);
		if (layout != null){
			ImageView imageView = (ImageView)layout.findViewById(R.id.auto_gallery_item_icon);
			if (imageView != null){
				imageBinder.setImageDrawable(null, imageView);	
			}
		}

	}
	
	
}
