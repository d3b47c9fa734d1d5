/*
 * Binds a new-arrivals row. It sizes each booth from the content width and the line and booth
 * styles, and reuses or creates the image binder stored on the row view. It then replaces the
 * booths with one SectionItemNewArrivalsView per non-null item, up to boothCount, and sets the
 * section background.
 */
package unnamed;

import com.taobao.apad.R;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.helper.style.BoothStyle;
import com.taobao.apad.home.helper.style.LineStyle;
import com.taobao.apad.home.view.SectionItemNewArrivalsView;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

/**
 * 新品速递
 * 
 */
public class HomeSectionNewArrivalsBinder implements LineBinder
{

    @Override
    public boolean isSupport(HomeLineType type)
    {
        return (HomeLineType.SectionNewArrivals == type);
    }

    @Override
    public void bind(HomeSectionData data, LineStyle lineStyle, View view, LineItemClickListener listener, 
            int lineIndex, double lineCoffient, double contentWidth)
    {
        TaoLog.Logi("HomeSectionNewArrivalsBinder", "bind(): --- S ---");

        // A null or empty item list returns before any change, so the row keeps its previous
        // booths and background.
        if (null == data || null == data.items || 0 >= data.items.size())
        {
            TaoLog.Logi("HomeSectionNewArrivalsBinder", "bind(): --- E ---: bad data");
            return;
        }

        // Example: a contentWidth of 800 with a spacingSum of 32 leaves 768 for booths.
        double realLineWidth = contentWidth;
        realLineWidth -= lineStyle.spacingSum;

        BoothStyle boothStyle = lineStyle.boothStyle;
        double _itemWidth = realLineWidth * lineStyle.boothStyle.ratio;
        _itemWidth = HomeAdapter.getMiddleValue(_itemWidth, boothStyle.minWidth, boothStyle.maxWidth);
        // Height stays a double here and is cast to int only when written to the params; a width
        // of 200 with hwRatio 1.2 gives 240.0, stored as 240.
        double _itemHeight = (_itemWidth * boothStyle.hwRatio);

        TaoLog.Logi("HomeSectionNewArrivalsBinder", "bind(): width: " + realLineWidth);
        TaoLog.Logi("HomeSectionNewArrivalsBinder", "bind(): boothCount: " + lineStyle.boothCount);
        TaoLog.Logi("HomeSectionNewArrivalsBinder", "bind(): itemWidth: " + _itemWidth);
        TaoLog.Logi("HomeSectionNewArrivalsBinder", "bind(): itemHeight: " + _itemHeight);

        // The binder is created and the attach listener added only on the first bind of this view;
        // later binds recycle the stored binder instead.
        ImageBinder imageBinder = (ImageBinder) view.getTag(R.id.home_image_binder);
        if (null == imageBinder)
        {
            imageBinder = new ImagePoolBinder("", APadApplication.me(), 1, 1);
            imageBinder.setmInGPUMode(true);
            view.setTag(R.id.home_image_binder, imageBinder);
            view.addOnAttachStateChangeListener(new HomeViewAttachListener());
        }
        else
        {
            imageBinder.recycle();
        }

        ViewGroup booths = (ViewGroup) view.findViewById(R.id.booths);
        // Clears booths left from a previous bind of a reused row.
        booths.removeAllViews();

        // At most boothCount booths; 2 items with a boothCount of 3 give 2.
        int count = (data.items.size() < lineStyle.boothCount) ? data.items.size() : lineStyle.boothCount;

        for (int p = 0; p < count; p++)
        {
            TaoLog.Logi("HomeSectionNewArrivalsBinder", "bind(): booth: " + ("p" + (p + 1)));

            MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem item = data.items.get(p);
            // A null item is skipped but still counts toward the cap.
            if (null != item)
            {
                View itemView = new SectionItemNewArrivalsView(APadApplication.me());
                booths.addView(itemView);

                ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                // New params are set on the view only when it had none; otherwise the params it
                // already holds are changed in place with the width, height and margins.
                if (null == itemParams)
                {
                    itemParams = new ViewGroup.MarginLayoutParams((int) _itemWidth, (int) _itemHeight);

                    itemView.setLayoutParams(itemParams);
                }
                itemParams.width = (int) _itemWidth;
                itemParams.height = (int) _itemHeight;
                itemParams.leftMargin = boothStyle.marginLeft;
                itemParams.rightMargin = boothStyle.marginRight;
                itemParams.topMargin = boothStyle.marginTop;
                itemParams.bottomMargin = boothStyle.marginBottom;

                // BoothView instances get the style, the row's shared binder, and the item with
                // its width, section indexes and listener.
                if (itemView instanceof BoothView)
                {
                    ((BoothView) itemView).setStyle(boothStyle);
                    ((BoothView) itemView).setImageBinder(imageBinder);
                    ((BoothView) itemView).refresh(item, (int) _itemWidth,
                        data.sectionId, data.sectionIndex,  //TODO: 注意这两个属性添加
                        listener);
                }

                TaoLog.Logi("HomeSectionNewArrivalsBinder", "bind(): itemView: " + itemView.getClass().toString());
            }
        }

        view.setBackgroundColor(data.backgroundColor);

        TaoLog.Logi("HomeSectionNewArrivalsBinder", "bind(): --- E ---");
    }

}
