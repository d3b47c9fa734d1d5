/*
 * Binds a banner line to two pagers held by the line view: one laid out by the style's image ratio
 * (X) and one full-width (Y), each with its own indicator. Image sizes come from a BoothStyle
 * parsed from the X pager's content description. Both pagers are bound to the same items on every
 * call, but only one is shown, chosen by layoutMode == 2. Only the shown pager's timer is started.
 * bindPages reuses any listener, transformer or adapter a pager already has, so rebinding updates
 * the existing objects instead of replacing them.
 */
package unnamed;

import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.helper.style.BoothStyle;
import com.taobao.apad.home.helper.style.LineStyle;
import com.taobao.apad.home.view.Banner;
import com.taobao.apad.home.view.BannerIndicator;

import java.util.List;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

/**
 * banner绑定器
 *
 */
public class BannerBinder implements LineBinder{


	@Override
	public boolean isSupport(HomeLineType type) {			
		// Matches only the Banner type; BinderManager checks this before it calls bind.
		return (type == HomeLineType.Banner) ? true : false;
	}
	
	@Override
	public void bind(final HomeSectionData data,final LineStyle style, View lineView, final LineItemClickListener clickListener,int layoutMode,double containerWidth,double contentWidth) {
		TaoLog.Logi("HomeBannerBinder", "bind(): --- S ---");	
		// Null or empty items return before any view is touched, so the pagers keep whatever they
		// showed before.
		if(data==null || data.items == null || data.items.size()<=0){
			TaoLog.Logi("HomeBannerBinder", "bind(): --- E ---: bad data");	
			return;
		}
		
		Banner bannerList_X = (Banner)lineView.findViewById(R.id.banner_list_x);
		Banner bannerList_Y = (Banner)lineView.findViewById(R.id.banner_list_y);
		BannerIndicator indicator_X = (BannerIndicator)lineView.findViewById(R.id.banner_indicator_x);
		BannerIndicator indicator_Y = (BannerIndicator)lineView.findViewById(R.id.banner_indicator_y);
		// Concatenating with "" turns a null content description into the string "null" rather
		// than passing null; when parse returns null, every image size below stays 0.
		BoothStyle bannerStyle = BoothStyle.parse(bannerList_X.getContentDescription()+"");
		double imageWidth_X = 0;
		double imageHeight_X = 0;
		double imageWidth_Y = 0;
		double imageHeight_Y = 0;
		if(bannerStyle!=null){
			// Example: containerWidth 1000, imageRatio 0.8, imageHWRatio 0.4 gives an X image of
			// 800x320 and a Y image of 1000x400, because Y always takes the full container width.
			imageWidth_X = containerWidth * bannerStyle.imageRatio;
			imageHeight_X = imageWidth_X * bannerStyle.imageHWRatio;			
			imageWidth_Y = containerWidth;
			imageHeight_Y = imageWidth_Y*bannerStyle.imageHWRatio;
		}		
		ViewGroup.LayoutParams linerLayoutParams = lineView.getLayoutParams();
		// Only the width is forced to the container width; the row height is left to the layout.
		if(linerLayoutParams != null) {
			linerLayoutParams.width = (int) containerWidth;
		} 
		// 布局模式为2时显示X方向的banner
		Boolean showXView = (layoutMode == 2);
		// bindPages uses its first argument only in a log line, so the hidden pager also receives
		// full data and sizes.
		bindPages(showXView,(int)containerWidth,(int)imageWidth_X,(int)imageHeight_X,bannerList_X,indicator_X,data.items);
		bindPages(!showXView,(int)containerWidth,(int)imageWidth_Y,(int)imageHeight_Y,bannerList_Y,indicator_Y,data.items);			
		bannerList_X.setVisibility(showXView ? View.VISIBLE : View.GONE);
		bannerList_Y.setVisibility(!showXView ? View.VISIBLE : View.GONE);
		indicator_X.setVisibility(showXView ? View.VISIBLE : View.GONE);
		indicator_Y.setVisibility(!showXView ? View.VISIBLE : View.GONE);
		// The hidden pager's timer is stopped so only the visible banner advances.
		if(showXView){
			bannerList_X.startTimer(0, 7000);
			bannerList_Y.stopTimer();
		}else{
			bannerList_X.stopTimer();
			bannerList_Y.startTimer(0, 7000);
		}
		
		TaoLog.Logi("HomeBannerBinder", "bind(): contentWidth: " + contentWidth);
		TaoLog.Logi("HomeBannerBinder", "bind(): imageWidthX: " + imageWidth_X);
		TaoLog.Logi("HomeBannerBinder", "bind(): imageHeightX: " + imageHeight_X);
		TaoLog.Logi("HomeBannerBinder", "bind(): imageWidthY: " + imageWidth_Y);
		TaoLog.Logi("HomeBannerBinder", "bind(): imageWidthY: " + imageWidth_Y);
		
		lineView.setBackgroundColor(data.backgroundColor);
		
		TaoLog.Logi("HomeBannerBinder", "bind(): --- E ---");	
	}
	
	/**
	 * 绑定列表
	 * @param bind
	 * @param containerWidth
	 * @param imageWidth
	 * @param imageHeight
	 * @param bannerList
	 * @param indicator
	 * @param items
	 */
	private void bindPages(boolean bind,int containerWidth,int imageWidth,int imageHeight,Banner bannerList,BannerIndicator indicator, List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> items){
		// Sizes the pager to containerWidth by imageHeight and sets the indicator count to the
		// item count. Listener, transformer and adapter are created only on the first bind of a
		// pager; later binds reuse them.
		TaoLog.Logi("HomeBannerBinder", "bind(...): --- S ---: visible: " + bind);	
		indicator.setItemCount(items.size());
		ViewGroup.LayoutParams layoutParams = bannerList.getLayoutParams();
		layoutParams.width = containerWidth;
		layoutParams.height = imageHeight;
		// The listener captures items.size() when it is created; later binds keep the existing
		// listener.
		if(bannerList.getBannerPageChangeListener() == null) {
			bannerList.setBannerPageChangeListener(new BannerPageChangeListener(indicator,items.size()));
		}
		// The margin is the image width minus the container width. For example, 800 - 1000 gives
		// -200 for X; for Y it is 0 because the image fills the container.
		bannerList.setBannerItemMargin(-containerWidth + imageWidth);
		bannerList.setBannerOffscreenPageLimit(3);
		if(null == bannerList.getBannerTransformer()){
			bannerList.setBannerTransformer(new FadePageTransformer());
		}
		// The first bind creates an adapter with its own pooled image binder. Later binds push the
		// new size and data into the existing adapter and notify it.
		BannerPagerAdapter adapter = (BannerPagerAdapter) bannerList.getBannerAdapter();
		if (adapter==null) {
			ImageBinder binder = new ImagePoolBinder("home_banner", APadApplication.me(), 1, 1);
			binder.setmInGPUMode(true);
			adapter = new BannerPagerAdapter(items, binder, new BannerItemClickListener(),imageWidth,imageHeight);
			bannerList.setBannerAdapter(adapter);	
		} else {
			adapter.setImageSize(imageWidth, imageHeight);
			adapter.setData(items);
			adapter.notifyDataSetChanged();
		}
		TaoLog.Logi("HomeBannerBinder", "bind(...): --- E ---");	
	}

}
