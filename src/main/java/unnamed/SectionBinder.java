/*
 * Sizes and fills a row of booth child views for the listed section line types. The booth width is
 * the container width minus the style's spacing, divided by the booth count and clamped to the
 * booth min and max. When the style lists exactly one BoothStyle per booth, each booth's own ratio
 * sets its width and height instead. Children are found by the tags "p1" to "pN" and given the
 * matching item, or hidden when the items run out. An ImageBinder is cached on the row view and
 * recycled on each rebind. It is shared by every booth and by the optional background image.
 */
package unnamed;

import com.taobao.apad.R;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.helper.style.BoothStyle;
import com.taobao.apad.home.helper.style.LineStyle;

import java.util.List;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

public class SectionBinder implements LineBinder{

	
	@Override
	public boolean isSupport(HomeLineType type) {
		
		boolean ret = false;
		// Returns true for the T1 to T7 types and the listed Section item types, and false for
		// every other type.
		switch(type)
		{
		case T1:
		case T2:
		case T3:
		case T4:
		case T5:
		case T6:
		case T7:
		case SectionT3itemWithBgImgTimer:
		case SectionT4itemWithBgImg:
		case SectionT4Items:
		case SectionT4ItemNoTitle:
		case SectionT6Items:
			ret = true;
			break;
			default:
				break;
		}
		
		return ret;
	}

	@Override
	public void bind(HomeSectionData data,LineStyle style, View view, LineItemClickListener itemClickListener, int section, double width, double containerWidth) {

		TaoLog.Logi("HomeSectionBinder", "bind(): --- S ---");

		// With no items nothing is bound, not even the background colour.
		if (null == data || null == data.items || 0 >= data.items.size()) {

			TaoLog.Logi("HomeSectionBinder", "bind(): --- E ---: bad data");
		} else {

			int boothCount = 0;
			double itemMinWidth = 0.0D;
			// With no booth style, this bound never clamps the default width.
			double itemMaxWidth = Integer.MAX_VALUE;
			boolean bgImgEnable = false;
			double bgImgHWRatio = 0.0D;
			boolean boothCountFixed = false;
			boolean bindBoothStyle = false;
			// the background image size is based on the width before spacing is taken off
			double fullWidth = containerWidth;

			if(null != style){
				boothCountFixed = style.holdBooth;
				boothCount = style.boothCount;
				List<BoothStyle> binderStyleList = style.styles;
				// Per-booth styles are used only on an exact size match; for example, boothCount 3
				// with 2 styles falls back to the default width for every booth.
				bindBoothStyle = null != binderStyleList && boothCount == binderStyleList.size();
				// The booths share only the space left after gaps, while fullWidth keeps the
				// original value for the background image URL.
				containerWidth -= style.spacingSum;
				if (null != style.boothStyle) {
					itemMinWidth = style.boothStyle.minWidth;
					itemMaxWidth = style.boothStyle.maxWidth;
				}
				bgImgEnable = style.enableBGImage;
				bgImgHWRatio = style.bgImageHWRatio;
			} else {
				// Without a style, a single booth gets the whole container width.
				boothCount = 1;
			}

			// Example: containerWidth 1000, spacingSum 40, boothCount 4 gives 960 / 4 = 240; with
			// minWidth 260 it becomes 260.
			int defaultWidth = (int) (containerWidth / boothCount);
			if (defaultWidth < itemMinWidth) {
				defaultWidth = (int) itemMinWidth;
			} else if (defaultWidth > itemMaxWidth) {
				defaultWidth = (int) itemMaxWidth;
			}

			TaoLog.Logi("HomeSectionBinder", "bind(): width: " + containerWidth);
			TaoLog.Logi("HomeSectionBinder", "bind(): boothCount: " + boothCount);
			TaoLog.Logi("HomeSectionBinder", "bind(): itemMinWidth: " + itemMinWidth);
			TaoLog.Logi("HomeSectionBinder", "bind(): itemMaxWidth: " + itemMaxWidth);

			// The binder is stored on the view so rebinding reuses it. The attach listener is
			// added only when the binder is first created, so repeated binds do not stack
			// listeners.
			ImageBinder binder = (ImageBinder) view.getTag(R.id.tag_home_line_image_binder);
			if (binder == null) {
				binder = new ImagePoolBinder("", APadApplication.me(), 1, 1);
				binder.setmInGPUMode(true);
				view.setTag(R.id.tag_home_line_image_binder, binder);
				view.addOnAttachStateChangeListener(new HomeViewAttachListener());
			} else {
				// Recycled before the booths request their new images for this bind.
				binder.recycle();
			}

			String booth;
			View itemView;
			ViewGroup.LayoutParams lp;
			MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem activity;
			BoothStyle boothStyle;
			// Row numbers are 1-based to match the "p" tags, and item row - 1 goes into booth row.
			for (int row = 1; row <= boothCount; row++) {

				booth = "p" + row;
				TaoLog.Logi("HomeSectionBinder", "bind(): booth: " + booth);
				itemView = view.findViewWithTag(booth);
				// A booth with no tagged child is skipped entirely, including the visibility
				// handling.
				if (null != itemView)
				{

					boothStyle = null;
					if(bindBoothStyle){
						boothStyle = LineStyle.getBoothStyle(style, booth, true);
					}

					// Example with a booth style: 960 * 0.5 = 480 wide and 480 * 0.75 = 360 high;
					// without one, the width is defaultWidth and the height is 0.
					int itemWidth = boothStyle != null ? ((int)(containerWidth * boothStyle.ratio)) : defaultWidth;
					int itemHeight = boothStyle != null ? ((int)(itemWidth * boothStyle.hwRatio)) : 0;					

					TaoLog.Logi("HomeSectionBinder", "bind(): itemWidth: " + itemWidth);

					// Booths beyond the item count get a null item.
					if (row <= data.items.size()) {
						activity = data.items.get(row - 1);
					} else {
						activity = null;
					}
					if (null == activity)
					{
						TaoLog.Logi("HomeSectionBinder", "the " + row + "th activity is null, " +
								"there are totally " + data.items.size() + " activities");
					}

					if (null != activity)
					{
						itemView.setVisibility(View.VISIBLE);
					} else {

						// holdBooth keeps an empty booth's space (INVISIBLE) so the other booths
						// stay in place; otherwise GONE collapses it.
						if (boothCountFixed) {
							itemView.setVisibility(View.INVISIBLE);
						} else {
							itemView.setVisibility(View.GONE);	
						}
					}

					lp = itemView.getLayoutParams();
					if (null != lp) {
						lp.width = itemWidth;
						lp.height = itemHeight;
					}
					// refresh is still called for an empty booth, with a null item.
					if (itemView instanceof BoothView) {
						((BoothView) itemView).setImageBinder(binder);
						((BoothView) itemView).refresh(activity, itemWidth, data.sectionId, data.sectionIndex, itemClickListener);
					}
					TaoLog.Logi("HomeSectionBinder", "bind(): itemView: " + itemView.getClass().toString());
				}
			}

			view.setBackgroundColor(data.backgroundColor);

			if (bgImgEnable) {

				ImageView iv = (ImageView) (view.findViewById(R.id.home_line_section_image_bg));
				if (null != iv) {

					String bgImgUrl;
					lp = iv.getLayoutParams();
					// The background is sized from the width argument, not the container width,
					// e.g. width 1000 with ratio 0.3 gives 1000 x 300.
					lp.width = (int) width;
					lp.height = (int) (width * bgImgHWRatio);
					TaoLog.Logi("HomeSectionBinder", "bind(): bgImage width: " + lp.width);
					TaoLog.Logi("HomeSectionBinder", "bind(): bgImage height: " + lp.height);
					// The section title is used as the background image URL.
					bgImgUrl = data.title;	
					if (!StringUtils.isEmpty(bgImgUrl)) {
						// Only a non-empty URL is rewritten with a size taken from the unreduced
						// container width; an empty one is passed on unchanged.
						bgImgUrl = ImageUrlUtils.picUrlProcessWithQ90(bgImgUrl, ImageUrlUtils.getValidImageSize((int)fullWidth, true));		
					}
					TaoLog.Logi("HomeSectionBinder", "bind(): bgImgUrl: " + bgImgUrl);
					binder.setImageDrawableDelay(bgImgUrl, iv);
				}
			}

			TaoLog.Logi("HomeSectionBinder", "bind(): --- E ---");
		}
	}
}
