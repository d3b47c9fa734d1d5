/*
 * Fills text booths "p1" to "pN" with the first title text of each item, in order. Items without a
 * usable title are skipped, so booth j shows the j-th usable item rather than the j-th item. Each
 * filled text view gets the item's text and URL as tags and the shared click listener. One width
 * is computed for all booths. Booths left unfilled are hidden afterwards.
 */
package unnamed;

import com.taobao.apad.R;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.apad.home.helper.style.LineStyle;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemTitle;

public class SectionDefaultBinder implements LineBinder{

	
	@Override
	public boolean isSupport(HomeLineType type) {
		
		// Matches every line type except SectionTitle.
		return type != HomeLineType.SectionTitle ;
	}

	@Override
	public void bind(HomeSectionData data,LineStyle style, View view, LineItemClickListener itemClickListener, int section, double width, double containerWidth) {
		
		TaoLog.Logi("HomeSectionDefaultBinder", "bind(): --- S ---");

		if (null == data || null == data.items || 0 >= data.items.size()) {

			TaoLog.Logi("HomeSectionDefaultBinder", "bind(): --- E ---: bad data");
		} else {

			MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem activity;
			MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItemTitle title;
			int activityCount = data.items.size();

			String targetUrl;
			String valueDesc;
			TextView tv;
			String booth;
			ViewGroup.LayoutParams lp;

			// The raw share, e.g. (1000 - 40) / 4 = 240, is passed with the booth min and max
			// widths to HomeAdapter.getMiddleValue.
			int itemWidth = (int) HomeAdapter.getMiddleValue((containerWidth - style.spacingSum) / (style.boothCount), style.boothStyle.minWidth, style.boothStyle.maxWidth);
			TaoLog.Logi("HomeSectionDefaultBinder","bind(): boothCount: " + style.boothCount);
			TaoLog.Logi("HomeSectionDefaultBinder","bind(): spacingSum: " + style.spacingSum);
			TaoLog.Logi("HomeSectionDefaultBinder","bind(): itemWidth: " + itemWidth);
			TaoLog.Logi("HomeSectionDefaultBinder","bind(): item minWidth: " + style.boothStyle.minWidth);

			int i,j;
			// i walks the items, while j is the next booth to fill and advances only when a text
			// view is actually filled.
			for(i = 0, j = 1; i < activityCount; i++){

				activity = data.items.get(i);
				if (null != activity && null != activity.title && 0 < activity.title.size())
				{
					title = activity.title.get(0);
					valueDesc = title.valueDesc;
					if (!StringUtils.isEmpty(valueDesc))
					{

						targetUrl = activity.targetUrl;							
						booth = "p" + j;
						tv = (TextView)view.findViewWithTag(booth);
						// If booth j has no text view, j does not advance, so the next usable item
						// tries the same booth again.
						if (null != tv)
						{

							tv.setText(valueDesc);	
							tv.setVisibility(View.VISIBLE);
							tv.setOnClickListener(itemClickListener);
							tv.setTag(R.id.tag_home_line_item_click_title, valueDesc);
							tv.setTag(R.id.tag_home_line_item_click_url, targetUrl);

							lp = tv.getLayoutParams();
							if (null != lp)
							{
								lp.width = itemWidth;
							}

							j++;
							// Once every booth is filled, the remaining items are ignored.
							if (j > style.boothCount)
							{
								break;
							}
						}
					}
				}
			}

			// j is now the first unfilled booth; for example, boothCount 4 with 2 usable items
			// hides p3 and p4.
			for( ; j <= style.boothCount; j++){

				booth = "p" + j;
				tv = (TextView)view.findViewWithTag(booth);
				if ( null != tv ){
					tv.setVisibility(View.GONE);
				}
			}

			view.setBackgroundColor(data.backgroundColor);

			TaoLog.Logi("HomeSectionDefaultBinder", "bind(): --- E ---");
		}
	}

}
