/*
 * Binds a surprises row. Like the other booth binders, it sizes booths from the content width and
 * styles and reuses or creates the row's image binder. It fills the booths container with one
 * SectionItemSurprisingView per non-null item, up to boothCount, then sets the background. Booth
 * height here comes from the content rather than from a ratio.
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
import com.taobao.apad.home.view.SectionItemSurprisingView;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

/**
 * 您能想到的各种惊喜
 * 
 */
public class HomeSectionSurprisingBinder implements LineBinder
{

    @Override
    public boolean isSupport(HomeLineType type)
    {
        return (HomeLineType.SectionSurprising == type);
    }

    @Override
    public void bind(HomeSectionData data, LineStyle lineStyle, View view, LineItemClickListener listener, 
            int lineIndex, double lineCoffient, double contentWidth)
    {
        TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): --- S ---");

        // Null or empty items end the bind without clearing the old booths or changing the
        // background.
        if (null == data || null == data.items || 0 >= data.items.size())
        {
            TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): --- E ---: bad data");
            return;
        }

        double realLineWidth = contentWidth;
        realLineWidth -= lineStyle.spacingSum;

        BoothStyle boothStyle = lineStyle.boothStyle;
        // Width only: a contentWidth of 1200 less a spacingSum of 48 is 1152, times a ratio of 0.2
        // is 230.4 before getMiddleValue, and 230 once cast.
        double _itemWidth = realLineWidth * lineStyle.boothStyle.ratio;
        _itemWidth = HomeAdapter.getMiddleValue(_itemWidth, boothStyle.minWidth, boothStyle.maxWidth);
        // Height is WRAP_CONTENT, so hwRatio is not read and the logged height is that constant,
        // -2, not pixels.
        int _itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): width: " + realLineWidth);
        TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): boothCount: " + lineStyle.boothCount);
        TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): itemWidth: " + _itemWidth);
        TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): itemHeight: " + _itemHeight);

        // The binder is stored on the row view; it is created with its attach listener once and
        // recycled on every later bind.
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
        // Removes earlier booths so a reused row does not collect extra children.
        booths.removeAllViews();

        // Booth count is the smaller of the item count and boothCount; null items are skipped
        // inside that count.
        int count = (data.items.size() < lineStyle.boothCount) ? data.items.size() : lineStyle.boothCount;

        for (int p = 0; p < count; p++)
        {
            TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): booth: " + ("p" + (p + 1)));

            MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem item = data.items.get(p);
            if (null != item)
            {
                View itemView = new SectionItemSurprisingView(APadApplication.me());
                booths.addView(itemView);

                ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                // Fresh params are made and set only if the view has none; otherwise the existing
                // params are changed in place, keeping the height as WRAP_CONTENT.
                if (null == itemParams)
                {
                    itemParams = new ViewGroup.MarginLayoutParams((int) _itemWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    itemView.setLayoutParams(itemParams);
                }
                itemParams.width = (int) _itemWidth;
                itemParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemParams.leftMargin = boothStyle.marginLeft;
                itemParams.rightMargin = boothStyle.marginRight;
                itemParams.topMargin = boothStyle.marginTop;
                itemParams.bottomMargin = boothStyle.marginBottom;

                TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): item width: " + itemParams.width);
                TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): item height: " + itemParams.height);

                // Only BoothView instances receive the style, binder, item, width, section indexes
                // and listener.
                if (itemView instanceof BoothView)
                {
                    ((BoothView) itemView).setStyle(boothStyle);
                    ((BoothView) itemView).setImageBinder(imageBinder);
                    ((BoothView) itemView).refresh(item, (int) _itemWidth,
                        data.sectionId, data.sectionIndex,  //TODO: 注意这两个属性添加
                        listener);
                }
            }
        }

        // Reached only for a non-empty item list.
        view.setBackgroundColor(data.backgroundColor);

        TaoLog.Logi("HomeSectionSurprisingBinder", "bind(): --- E ---");
    }

}
