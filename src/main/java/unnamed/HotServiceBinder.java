/*
 * Lays out a hot-service line as a grid of tiles tagged "p1" to "p15", seven to a row. Tile width
 * comes from the booth style and is clamped to its minimum and maximum. Spacing is derived from
 * the content width and capped at half a tile. Non-null items fill tiles in order, the "more" view
 * is shown once an item lands past tile 7, and later tiles are hidden or left blank. One
 * ImageBinder per line view is kept in a tag and recycled on each rebind.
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

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

/**
 * 热门服务绑定器
 *
 */
public class HotServiceBinder implements LineBinder{

	@Override
	public boolean isSupport(HomeLineType type) {
		return (type == HomeLineType.HotService) ? true : false;
	}
	
	@Override
	public void bind(HomeSectionData data,LineStyle style,View lineView, LineItemClickListener clickListener,int layoutMode,double containerWidth, double contentWidth) {
		TaoLog.Logi("HomeHotServiceBinder", "bind(): --- S ---");
		//数据校验
		if (data == null || data.items == null || data.items.size() <= 0) {
			TaoLog.Logi("HomeHotServiceBinder", "bind(): --- E ---: bad data");					
			return;
		}
		View more = lineView.findViewById(R.id.home_item_more);
		// Hidden by default; the loop below shows it when needed.
		more.setVisibility(View.GONE);
		int imageCount = data.items.size();
		// 64 and 16 are treated as dp; minWidth is used only when the booth style is null.
		int minWidth = (int) DisplayUtils
				.convertPxToDp(64);
		int minSpacing = (int) DisplayUtils
				.convertPxToDp(16);
		BoothStyle hotServiceStyle = style.boothStyle;
		// Example: contentWidth 1000, spacingSum 100 and ratio 0.1 give 90, which is then clamped
		// to the style's minWidth and maxWidth.
		int imageWidth = (hotServiceStyle!=null ?(int)((contentWidth - style.spacingSum) * hotServiceStyle.ratio):minWidth);
		TaoLog.Logi("HomeHotServiceBinder", "bind(): width: " + contentWidth);
		imageWidth = (int)HomeAdapter.getMiddleValue(imageWidth,hotServiceStyle.minWidth, hotServiceStyle.maxWidth);
		TaoLog.Logi("HomeHotServiceBinder", "bind(): itemWidth: " + imageWidth);
		//计算item的间距，每行7个图片
		int imageSpacing = (int)((contentWidth - imageWidth * 7)/7);

		if (imageSpacing > imageWidth/2) {
			imageSpacing = imageWidth/2;
		}
		
		ImageBinder imageBinder = (ImageBinder) lineView.getTag(R.id.tag_imagebinder);
		// The first bind creates the binder and registers a detach listener that destroys it;
		// later binds only recycle it.
		if(imageBinder == null) {
			imageBinder = new ImagePoolBinder("", APadApplication.me(), 1, 1);
			imageBinder.setmInGPUMode(true);
			lineView.setTag(R.id.tag_imagebinder, imageBinder);
			lineView.addOnAttachStateChangeListener(new HomeViewAttachListener());
		} else {
			imageBinder.recycle();
		}
		//item可以是空的
		int index = 1;
		View itemTile = null;
		for (int i = 0; i < imageCount; i++) {
			MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem item = data.items.get(i);
			if(item==null){
				continue;
			}
			itemTile = lineView.findViewWithTag("p"+index);
			if(itemTile==null){
				//如果找不到这个连续的空的位置，只能跳过
				index++;
				continue;
			}
			itemTile.setVisibility(View.VISIBLE);
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)itemTile.getLayoutParams();
			layoutParams.width = imageWidth;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Tiles 7 and 14 end their rows, so they get no right margin.
			if(index%7!=0){
				layoutParams.rightMargin = imageSpacing;
			}else{
				//每七个图片一行，这一行最后一个无右间距
				layoutParams.rightMargin = 0;
			}
			if(itemTile instanceof BoothView){
				((BoothView)itemTile).setImageBinder(imageBinder);
				((BoothView)itemTile).setStyle(hotServiceStyle);
				((BoothView)itemTile).refresh(item, layoutParams.width,0,0, clickListener);
			}
			// index above 7 means this item landed on the second row.
			if(7 < index){
				//有大于7个真实数据时，点击更多使可见
				more.setVisibility(View.VISIBLE);
			}
			
			index++;
		}
		//后面的item都是空数据，都默认没有，显示宽度
		int visibility = 0;
		// After the loop, index is the next unused tile. If it is 7 or lower, the rest are GONE;
		// otherwise they are INVISIBLE, which keeps the second row's space. For example, 3 items
		// give 4 and GONE, while 9 items give 10 and INVISIBLE.
		if(index <=7){
			visibility = View.GONE;
		}else{
			visibility = View.INVISIBLE;
		}
		// The trailing loop starts one past the next unused tile: after 3 items it begins at p5.
		index++;
		for(int i = index;i<=15;i++){
			itemTile = lineView.findViewWithTag("p"+i);
			if(itemTile==null){
				//如果找不到这个连续的空的位置，只能跳过
				continue;
			}
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)itemTile.getLayoutParams();
			layoutParams.width = imageWidth;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if(i%7!=0){
				layoutParams.rightMargin = imageSpacing;
			}else{
				//每七个图片一行，这一行最后一个无右间距
				layoutParams.rightMargin = 0;
			}
			itemTile.setVisibility(visibility);
		}

		lineView.setBackgroundColor(data.backgroundColor);
		
		TaoLog.Logi("HomeHotServiceBinder", "bind(): --- E ---");					
	}
}
