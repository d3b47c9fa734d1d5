/*
 * Rebuilds a two-column list of good-item views on every bind. Both column containers are cleared,
 * and then one new item view is created per item and placed alternately left and right. Every item
 * shares one width, from the container width minus spacing times the booth ratio, and the booth
 * style's margins. An ImageBinder cached on the row view is recycled on rebind and handed to every
 * item view.
 */
package unnamed;

import com.taobao.apad.R;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.helper.style.BoothStyle;
import com.taobao.apad.home.helper.style.LineStyle;
import com.taobao.apad.home.view.SectionItemGoodItemView;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

public class SectionGoodItemBinder implements LineBinder{

	
	@Override
	public boolean isSupport(HomeLineType type) {
		
		// Matches only the SectionGoodItem line type.
		return type == HomeLineType.SectionGoodItem ;
	}

	@Override
	public void bind(HomeSectionData data,LineStyle style, View view, LineItemClickListener itemClickListener, int section, double width, double containerWidth) {
		
		TaoLog.Logi("HomeSectionGoodItemBinder", "bind(): --- S ---");

		if (null == data || null == data.items || 0 >= data.items.size())
		{
			TaoLog.Logi("HomeSectionGoodItemBinder", "bind(): --- E ---: bad data");
		} else {

			ImageBinder binder = null;
			int itemWidth = 0;

			containerWidth -= style.spacingSum;
			TaoLog.Logi("HomeSectionGoodItemBinder", "bind(): width: " + containerWidth);

			BoothStyle boothStyle = style.boothStyle;
			// Example: (1000 - 40) * 0.5 = 480 is passed with the booth min and max widths to
			// HomeAdapter.getMiddleValue.
			itemWidth = (int)(HomeAdapter.getMiddleValue(containerWidth * style.boothStyle.ratio, boothStyle.minWidth, boothStyle.maxWidth));

			// The binder is kept on the view across binds, and the attach listener is added only
			// when the binder is first created.
			binder = (ImageBinder) view.getTag(R.id.tag_home_line_image_binder);
			if (binder == null)
			{
				binder = new ImagePoolBinder("",APadApplication.me ( ), 1, 1);
				binder.setmInGPUMode(true);
				view.setTag(R.id.tag_home_line_image_binder, binder);
				view.addOnAttachStateChangeListener(new HomeViewAttachListener());
			} else {
				binder.recycle();
			}

			ViewGroup leftFolder = (ViewGroup)view.findViewById(R.id.home_line_good_item_left_folder);
			ViewGroup rightFolder = (ViewGroup)view.findViewById(R.id.home_line_good_item_right_folder);
			// New item views are created on each bind, so clearing first keeps items from piling
			// up across rebinds.
			leftFolder.removeAllViews();
			rightFolder.removeAllViews();

			// Takes the smaller of the item count and the booth count, e.g. 7 items and 6 booths
			// gives 6.
			int boothCount = data.items.size() < style.boothCount ? data.items.size() : style.boothCount;
			MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem activity;
			View itemView;
			MarginLayoutParams mlp;
			for(int i = 0, j = 1; i < boothCount; i++, j++){

				TaoLog.Logi("HomeSectionGoodItemBinder", "bind(): booth: " + "p" + j);
				activity = data.items.get(i);

				// A null item is skipped but still uses up its index, so the column choice of
				// later items is unchanged; for example, a null at index 1 leaves the right column
				// one short.
				if (null != activity)
				{
					itemView = new SectionItemGoodItemView(APadApplication.me());
					// items alternate between the left and right columns
					if (i % 2 == 0) {
						leftFolder.addView(itemView);
					} else {
						rightFolder.addView(itemView);
					}

					// The columns are expected to give margin-capable layout params. Width, height
					// and margins are set below whether these were found or newly made.
					mlp = (MarginLayoutParams)itemView.getLayoutParams();
					if (null == mlp)
					{
						mlp = new MarginLayoutParams(itemWidth, MarginLayoutParams.WRAP_CONTENT);
						itemView.setLayoutParams(mlp);
					}

					// Every item in both columns takes the same width and the booth style's
					// margins.
					mlp.width = itemWidth;
					mlp.height = MarginLayoutParams.WRAP_CONTENT;
					mlp.leftMargin = boothStyle.marginLeft;
					mlp.rightMargin = boothStyle.marginRight;
					mlp.topMargin = boothStyle.marginTop;
					mlp.bottomMargin = boothStyle.marginBottom;

					TaoLog.Logi("HomeSectionGoodItemBinder", "bind(): item width: " + mlp.width);
					TaoLog.Logi("HomeSectionGoodItemBinder", "bind(): item height: " + mlp.height);

					// The style and image binder are set before refresh, which receives the item,
					// the computed width and the section ids.
					if (itemView instanceof BoothView) {
						((BoothView) itemView).setStyle(boothStyle);
						((BoothView) itemView).setImageBinder(binder);
						((BoothView) itemView).refresh(activity, itemWidth, data.sectionId, data.sectionIndex, itemClickListener);
					}
				}
			}

			view.setBackgroundColor(data.backgroundColor);

			TaoLog.Logi("HomeSectionGoodItemBinder", "bind(): --- E ---");
		}
	}

}
