/*
 * Fills a good-shop row with booth views for two section types, shop categories and shop topics.
 * bind routes on data.type to one of two private methods that share the same steps. Each sizes one
 * booth from the content width and the line and booth styles, then reuses or creates the image
 * binder kept in the row view's tag. It then clears the booths container, adds one styled view per
 * non-null item up to boothCount, and applies the section's background color. isSupport reports
 * the two types that bind acts on; any other type falls to the default branch and leaves the view
 * untouched.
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
import com.taobao.apad.home.view.SectionItemGoodShopCategoryView;
import com.taobao.apad.home.view.SectionItemGoodShopTopicHeadView;
import com.taobao.apad.home.view.SectionItemGoodShopTopicView;

import java.util.List;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

public class HomeSectionGoodShopBinder implements LineBinder
{
    /**
     * True only for SectionGoodShopCategory and SectionGoodShopTopics, the two cases handled in
     * bind.
     */
    @Override
    public boolean isSupport(HomeLineType type)
    {
        return (HomeLineType.SectionGoodShopCategory == type
                || HomeLineType.SectionGoodShopTopics == type);
    }

    @Override
    public void bind(HomeSectionData data, LineStyle lineStyle, View view, LineItemClickListener listener, 
            int lineIndex, double lineCoffient, double contentWidth)
    {
        // data.type is read before any null check, so data must not be null here; the category
        // path checks its items afterwards.
        switch (data.type)
        {
        case SectionGoodShopCategory:
            bindShopCategory2(data, lineStyle, view, listener, lineIndex, lineCoffient, contentWidth);
            break;
        case SectionGoodShopTopics:
            bindShopTopics2(data, lineStyle, view, listener, lineIndex, lineCoffient, contentWidth);
            break;

        default:
            break;
        }
    }

    /**
     * Builds the category booths. A null or empty item list returns before the view is touched, so
     * the row keeps whatever booths and background it had from an earlier bind.
     */
    private void bindShopCategory2(HomeSectionData data, LineStyle lineStyle, View view, LineItemClickListener listener, 
            int lineIndex, double lineCoffient, double contentWidth)
    {
        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopCategory(): --- S ---");

        if (null == data || null == data.items || 0 >= data.items.size())
        {
            TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopCategory(): --- E ---: bad data");
            return;
        }

        // Width left for booths once the line's total spacing is taken off; for example 1000 minus
        // a spacingSum of 40 gives 960.
        double realLineWidth = contentWidth;
        realLineWidth -= lineStyle.spacingSum;

        BoothStyle boothStyle = lineStyle.boothStyle;
        // Booth width is a share of that width, e.g. 960 times a ratio of 0.25 gives 240, which is
        // then passed through getMiddleValue with the booth style's minWidth and maxWidth.
        double _itemWidth = realLineWidth * lineStyle.boothStyle.ratio;
        _itemWidth = HomeAdapter.getMiddleValue(_itemWidth, boothStyle.minWidth, boothStyle.maxWidth);
        // Height follows from the final width; a width of 240 with hwRatio 1.5 gives 360,
        // truncated to int.
        int _itemHeight = (int) (_itemWidth * lineStyle.boothStyle.hwRatio);

        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopCategory(): width: " + realLineWidth);
        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopCategory(): boothCount: " + lineStyle.boothCount);
        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopCategory(): itemWidth: " + _itemWidth);
        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopCategory(): itemHeight: " + _itemHeight);

        // The image binder lives on the row view under R.id.home_image_binder, so a reused row
        // keeps one binder across binds.
        ImageBinder imageBinder = (ImageBinder) view.getTag(R.id.home_image_binder);
        if (null == imageBinder)
        {
            // First bind for this view: create the binder, store it, and register the attach
            // listener once, so rebinding does not stack listeners.
            imageBinder = new ImagePoolBinder("", APadApplication.me(), 1, 1);
            imageBinder.setmInGPUMode(true);
            view.setTag(R.id.home_image_binder, imageBinder);
            view.addOnAttachStateChangeListener(new HomeViewAttachListener());
        }
        else
        {
            // Reused row: recycle the binder before the new booths are handed it.
            imageBinder.recycle();
        }

        ViewGroup booths = (ViewGroup) view.findViewById(R.id.booths);
        // Drops booths from any earlier bind before the new ones are added.
        booths.removeAllViews();

        // Booth count is the smaller of the item count and boothCount; 5 items with a boothCount
        // of 4 give 4 booths.
        int count = (data.items.size() < lineStyle.boothCount) ? data.items.size() : lineStyle.boothCount;

        for (int p = 0; p < count; p++)
        {
            TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopCategory(): booth: " + ("p" + (p + 1)));

            MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem item = data.items.get(p);
            // Null items are skipped yet still use up a slot, so 4 slots with one null item show 3
            // booths.
            if (null != item)
            {
                View itemView = new SectionItemGoodShopCategoryView(APadApplication.me());
                booths.addView(itemView);

                // Params are read after addView; if the view has none, fresh ones are made with
                // the computed size. Either way the size and the booth style's margins are written
                // and then set on the view.
                MarginLayoutParams itemParams = (MarginLayoutParams) itemView.getLayoutParams();
                if (null == itemParams)
                {
                    itemParams = new MarginLayoutParams((int) _itemWidth, _itemHeight);
                }
                itemParams.width = (int) _itemWidth;
                itemParams.height = _itemHeight;
                itemParams.leftMargin = boothStyle.marginLeft;
                itemParams.rightMargin = boothStyle.marginRight;
                itemParams.topMargin = boothStyle.marginTop;
                itemParams.bottomMargin = boothStyle.marginBottom;

                itemView.setLayoutParams(itemParams);

                // Only BoothView instances get the style, the shared image binder and the item;
                // refresh also receives the width, the section's page and layout indexes, and the
                // click listener.
                if (itemView instanceof BoothView)
                {
                    ((BoothView) itemView).setStyle(boothStyle);
                    ((BoothView) itemView).setImageBinder(imageBinder);
                    ((BoothView) itemView).refresh(item, (int) _itemWidth,
                        data.sectionId, data.sectionIndex,  //TODO: 注意这两个属性添加
                        listener);
                }

                TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopCategory(): itemView: " + itemView.getClass().toString());
            }
        }

        // Set after the booths are added, and only when the item list was non-empty.
        view.setBackgroundColor(data.backgroundColor);

        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopCategory(): --- E ---");
    }

    /**
     * Builds the topic booths with the same sizing, binder and clearing steps as the category
     * path, but picks the view class per item.
     */
    private void bindShopTopics2(HomeSectionData data, LineStyle lineStyle, View view, LineItemClickListener listener, 
            int lineIndex, double lineCoffient, double contentWidth)
    {
        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopTopics(): --- S ---");

        List<MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem> items = data.items;

        double realLineWidth = contentWidth;
        realLineWidth -= lineStyle.spacingSum;

        BoothStyle boothStyle = lineStyle.boothStyle;
        double _itemWidth = realLineWidth * lineStyle.boothStyle.ratio;
        _itemWidth = HomeAdapter.getMiddleValue(_itemWidth, boothStyle.minWidth, boothStyle.maxWidth);
        int _itemHeight = (int) (_itemWidth * boothStyle.hwRatio);

        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopTopics(): width: " + realLineWidth);
        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopTopics(): boothCount: " + lineStyle.boothCount);
        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopTopics(): itemWidth: " + _itemWidth);
        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopTopics(): itemHeight: " + _itemHeight);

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
        booths.removeAllViews();

        View itemView = null;

        // Same cap as the category path: the smaller of the item count and boothCount.
        int count = (items.size() < lineStyle.boothCount) ? items.size() : lineStyle.boothCount;
        for (int p = 0; p < count; p++)
        {
            TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopTopics(): booth: " + ("p" + (p + 1)));

            MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem item = items.get(p);
            if (null != item)
            {
                // Items whose bizType equals dailyShopTopic, ignoring case, get the head view;
                // every other item gets the regular topic view, all at the same computed size.
                if ("dailyShopTopic".equalsIgnoreCase(item.bizType))
                {
                    itemView = new SectionItemGoodShopTopicHeadView(APadApplication.me());
                }
                else
                {
                    itemView = new SectionItemGoodShopTopicView(APadApplication.me());
                }
                booths.addView(itemView);

                MarginLayoutParams itemParams = (MarginLayoutParams) itemView.getLayoutParams();
                if (null == itemParams)
                {
                    itemParams = new MarginLayoutParams((int) _itemWidth, _itemHeight);
                }
                itemParams.width = (int) _itemWidth;
                itemParams.height = _itemHeight;
                itemParams.leftMargin = boothStyle.marginLeft;
                itemParams.rightMargin = boothStyle.marginRight;
                itemParams.topMargin = boothStyle.marginTop;
                itemParams.bottomMargin = boothStyle.marginBottom;

                itemView.setLayoutParams(itemParams);

                if (itemView instanceof BoothView)
                {
                    ((BoothView) itemView).setStyle(boothStyle);
                    ((BoothView) itemView).setImageBinder(imageBinder);
                    ((BoothView) itemView).refresh(item, (int) _itemWidth,
                        data.sectionId, data.sectionIndex,  //TODO: 注意这两个属性添加
                        listener);
                }

                TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopTopics(): itemView: "
                        + itemView.getClass().toString());
            }
        }

        view.setBackgroundColor(data.backgroundColor);

        TaoLog.Logi("HomeSectionGoodShopBinder", "bindShopTopics(): --- E ---");
    }

}
