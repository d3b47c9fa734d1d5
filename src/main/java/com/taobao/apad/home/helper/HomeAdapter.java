/*
 * Adapter for the home page list: it maps each HomeLine row to a layout chosen from the row's type
 * and the current orientation, then fills that layout from the row's map of GuideData entries
 * keyed "p1", "p2" and so on. bindView reads a style string from the view's content description
 * and sends each row type to its own binder (banner, guide, notification, section title, section,
 * or the fallback bottom-banner tabs). Every width starts from the width given to the constructor
 * or to updateLayoutInfo, less the left and right line margins from resources. Click listeners are
 * created lazily and shared by all rows, and destroy clears them with the data. Section rows each
 * keep their own image loader, which is destroyed when the row's view leaves the window.
 */
package com.taobao.apad.home.helper;

import android.content.Context;
import android.content.res.Resources;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.helper.data.ActivityStyle;
import com.taobao.apad.home.helper.data.HomeLine;
import com.taobao.apad.home.helper.data.HomeLineStyle;
import com.taobao.apad.home.view.Banner;
import com.taobao.apad.home.view.BannerIndicator;
import com.taobao.apad.home.view.GuideItemView;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.DynamicBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ImageUrlUtils;
import unnamed.GuideBannerPagerAdapter;
import unnamed.BannerPageChangeListener;
import unnamed.FadePageTransformer;
import unnamed.BannerItemClickListener;
import unnamed.GuideClickListener;
import unnamed.LineType;
import unnamed.GuideItem;
import unnamed.DisplayUtils;
import unnamed.GuideData;
import unnamed.BoothKeyComparator;

public class HomeAdapter extends DynamicBaseAdapter {

    private static final String LOG_TAG = "HomeAdapter";

    /**
     * Compared with 2 to decide landscape in the banner binder. It is also stamped on each
     * returned view under R.id.home_container, so getView can tell when a recycled view was built
     * for the other orientation.
     */
    private int orientation = 2;
    /**
     * The raw width as passed in. Banner widths and section background widths use it directly,
     * while contentWidth is this value minus the line margins.
     */
    private int screenWidth = 0;
    private int contentWidth = 0;
    /**
     * Multiplier for style values given in units, such as spacing and item min or max widths. For
     * example, itemMinWidth 40 with widthUint 2 gives 80.
     */
    private int widthUint = 1;

    private Context context = null;
    private GuideClickListener clickListener = null;
    /**
     * A single instance shared by every guide row. Each guide bind points it at that row's views,
     * so it always holds the views of the most recently bound guide row.
     */
    private GuideArrowClickListener guideArrowClickListener = null;
    private Runnable notificationCloseCallback = null;
    /**
     * Created on the first notification bind and shared. It finds the row to remove through the
     * tag on the clicked close button, not through a field.
     */
    private NotificationCloseClickListener notificationCloseClickListener = null;

    /**
     * Passed as the period to startTimer on whichever banner is visible, with a start delay of 0.
     */
    private static final long HOME_BANNER_AUTO_CHANGE_PERIOD = 7000L;

    /**
     * screenWidth keeps the width as given. contentWidth is derived from it using dimension
     * resources, so the application's resources must be reachable when the adapter is built.
     */
    public HomeAdapter(Context context, int orientation, int contentWidth, int widthUint,
            GuideClickListener clickListener) {
        super(context, 14);

        this.context = context;
        this.orientation = orientation;
        this.widthUint = widthUint;
        this.clickListener = clickListener;

        this.screenWidth = contentWidth;
        updateContentWidth(contentWidth);
    }

    /**
     * Every position reports disabled, so the list does not treat whole rows as selectable. Clicks
     * are handled only by listeners set on child views during binding.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * The layout id depends on both the row type and the current orientation. After
     * updateLayoutInfo changes the orientation, the same row can map to a different layout. A null
     * row maps to 0.
     */
    @Override
    protected int mapData2Id(ItemDataObject dataObject) {

        HomeLine homeLineObject = (HomeLine) dataObject;

        int id = 0;

        /**
         * 获取View的Id值
         */
        if (null != homeLineObject) {
            id = LineType.getHomeLineResourceId(homeLineObject
                    .type, this.orientation);
        }

        return id;
    }

    @Override
    protected View inflateByResourceId(int resId) {
        return super.inflateByResourceId(resId);
    }

    /**
     * Returns without touching the view when the holder, its content view, the row, or the row's
     * map is null, or when the map is empty. In those cases a recycled view keeps whatever it
     * showed before.
     */
    @Override
    protected void bindView(ViewHolder holder, ItemDataObject itemData) {
        HomeLineViewHolder viewHolder = (HomeLineViewHolder) holder;
        if (null == viewHolder) {
            return;
        }

        View view = viewHolder.getContentView();
        if (null == view) {
            return;
        }

        HomeLine homeLineObject = (HomeLine) itemData;
        if (null == homeLineObject) {
            return;
        }

        Map<String, GuideData> activityInfoList =
                homeLineObject.activityMap;
        if (null == activityInfoList || 0 >= activityInfoList.size()) {
            return;
        }
        TaoLog.Logi(LOG_TAG, "bindView(): --- S ---: type: "
                + homeLineObject.type);

        // The style string normally comes from the root view's content description. When that is
        // empty, it comes from the inner content_linear_layout instead.
        String tag = (String) view.getContentDescription();
        if (StringUtils.isEmpty(tag)) {
            final View childView = view
                    .findViewById(R.id.content_linear_layout);
            if (null != childView) {
                tag = (String) childView.getContentDescription();
            }
        }

        // Banner and SectionTitle rows ignore the style tag, and Notification rows also receive
        // the row so the close button can remove it. Any type not listed here falls through to the
        // bottom-banner tab binder.
        switch (homeLineObject.type) {
        case Banner:
            bindViewForBanner(view, activityInfoList);
            break;

        case Guide:
            // The "" + tag concatenation turns a null tag into the text "null", so parse always
            // receives a String and never null.
            bindViewForGuide(view, activityInfoList,
                    HomeLineStyle.parse("" + tag));
            break;

        case Notification:
            bindViewForNotification(view, activityInfoList, homeLineObject);
            break;

        case SectionTitle:
            bindViewForSectionTitle(view, activityInfoList);
            break;

        case SectionT1:
        case SectionT2:
        case SectionT3:
        case SectionT4:
        case SectionT5:
        case SectionT6:
        case SectionT7:
        case SectionT3itemWithBgImgTimer:
        case SectionT4itemWithBgImg:
            bindViewForSection(view, homeLineObject, HomeLineStyle
                    .parse("" + tag));
            break;

        default:
            bindViewForSectionT8(view, activityInfoList, HomeLineStyle
                    .parse("" + tag));
            break;
        }
        TaoLog.Logi(LOG_TAG, "bindView(): --- E ---: " + homeLineObject.type);
    }

    @Override
    protected ViewHolder view2Holder(View view) {
        return (view != null ? new HomeAdapter.HomeLineViewHolder(view) : null);
    }

    /**
     * When a recycled view carries an orientation tag that differs from the current orientation,
     * the row at this position is marked changed before the base class binds it. The returned view
     * is then stamped with the current orientation for the next comparison.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 复用的View若来自另一方向，则标记该行需要重新布局
        if (null != convertView && null != this.mData) {

            final HomeLine hiLine =
                    (HomeLine) this.mData.get(position);
            if (null != hiLine && this.orientation != (Integer) convertView
                    .getTag(R.id.home_container)) {
                hiLine.setChanged(true);
            }
        }

        final View view = super.getView(position, convertView, parent);
        if (null != view) {
            view.setTag(R.id.home_container, orientation);
        }

        return view;
    }

    public void setHomeLine(List<HomeLine> lineList) {
        super.setDataList(lineList);
    }

    public void setHomeLineNotificationCloseCB(Runnable cb) {
        this.notificationCloseCallback = cb;
    }

    /**
     * Updates orientation and both widths but does not notify the list. Rows pick up the new
     * values the next time they are bound.
     */
    public void updateLayoutInfo(int orientation, int contentWidth) {
        this.orientation = orientation;
        this.screenWidth = contentWidth;
        updateContentWidth(contentWidth);
    }

    /**
     * Clears references before the base teardown. With mData null, getView skips its orientation
     * check and the close listener returns early.
     */
    @Override
    public void destroy() {
        this.context = null;
        this.clickListener = null;
        this.guideArrowClickListener = null;
        this.notificationCloseCallback = null;
        this.notificationCloseClickListener = null;

        this.mData = null;

        super.destroy();
    }

    /**
     * Only the "p1" entry is used; when it is absent, the views are left unchanged. The target URL
     * is stored under home_string_value1 for the shared click listener. The close button carries
     * the HomeLine itself under home_object_value1, so one shared close listener can remove the
     * exact row that was clicked.
     */
    private void bindViewForNotification(View rootView,
            Map<String, GuideData> activityInfoList, HomeLine homeLine) {
        TaoLog.Logi(LOG_TAG, "bindViewForNotification(): --- S ---");

        final GuideData activityInfo = activityInfoList
                .get("p1");
        if (null != activityInfo) {
            final String titleText = activityInfo.title;
            final String linkUrl = activityInfo.targetUrl;
            final TextView noticeTitleTV = (TextView) rootView
                    .findViewById(R.id.notification_title);
            noticeTitleTV.setText(titleText);
            noticeTitleTV.setOnClickListener(this.clickListener);
            noticeTitleTV.setTag(R.id.home_string_value1, linkUrl);

            final ImageButton closeBtn = (ImageButton) rootView
                    .findViewById(R.id.notification_close);
            if (null == this.notificationCloseClickListener) {
                this.notificationCloseClickListener = new NotificationCloseClickListener();
            }
            closeBtn.setOnClickListener(this.notificationCloseClickListener);
            closeBtn.setTag(R.id.home_object_value1, homeLine);
        }

        TaoLog.Logi(LOG_TAG, "bindViewForNotification(): --- E ---");
    }

    /**
     * The landscape and portrait banners are both bound on every call, and then only the one that
     * matches the orientation is shown and animated.
     */
    private void bindViewForBanner(View rootView,
            Map<String, GuideData> activityInfoList) {
        TaoLog.Logi(LOG_TAG, "bindViewForBanner(): --- S ---");

        /**
         * 横竖屏 //
         */
        final Banner bannerX = (Banner) rootView
                .findViewById(R.id.banner_view_landscape);
        final Banner bannerY = (Banner) rootView
                .findViewById(R.id.banner_view_portrait);
        final BannerIndicator bannerIndicatorX = (BannerIndicator) rootView
                .findViewById(R.id.banner_indicator_landscape);
        final BannerIndicator bannerIndicatorY = (BannerIndicator) rootView
                .findViewById(R.id.banner_indicator_portrait);

        /**
         * 修改样式 //
         */
        double imageWidthX = 0;
        double imageHeightX = 0;
        double imageWidthY = 0;
        double imageHeightY = 0;
        // Example: screenWidth 1280, imageRatio 0.5 and imageHWRatio 0.4 give a landscape image of
        // 640x256 and a portrait image of 1280x512. Without a parsed style, all four sizes stay 0.
        ActivityStyle activityStyle = ActivityStyle.parse(""
                + bannerX.getContentDescription());
        if (null != activityStyle) {
            imageWidthX = screenWidth * activityStyle.imageRatio;
            imageHeightX = imageWidthX * activityStyle.imageHWRatio;
            imageWidthY = screenWidth;
            imageHeightY = imageWidthY * activityStyle.imageHWRatio;
        }

        // The row itself spans the full screenWidth, not contentWidth.
        final ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        if (null != lp) {
            lp.width = screenWidth;
        }

        /**
         * 数据 //
         */
        final GuideData[] bannerInfoList = new GuideData[activityInfoList.size()];
        List<String> keyList = new ArrayList<String>(activityInfoList
                .keySet());
        Collections.sort(keyList, new BoothKeyComparator());
        int i = 0;
        for (String key : keyList) {
            final GuideData bannerInfo = activityInfoList.get(key);
            if (null == bannerInfo) {
                continue;
            }

            bannerInfoList[i] = bannerInfo;
            i++;

            if (i >= bannerInfoList.length) {
                break;
            }
        }

        // An orientation of 2 is treated as horizontal. Any other value selects the portrait
        // views.
        Boolean isHorizontal = (orientation == 2);

        /**
         * 横屏图片
         */
        bindViewForBanner(isHorizontal, screenWidth, (int) imageWidthX,
                (int) imageHeightX, bannerX, bannerIndicatorX, bannerInfoList);

        /**
         * 竖屏图片
         */
        bindViewForBanner(!isHorizontal, screenWidth, (int) imageWidthY,
                (int) imageHeightY, bannerY, bannerIndicatorY,
                bannerInfoList);

        /**
         * 界面可见性与动画控制
         */
        bannerX.setVisibility(isHorizontal ? View.VISIBLE : View.GONE);
        bannerY.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        bannerIndicatorX.setVisibility(isHorizontal ? View.VISIBLE
                : View.GONE);
        bannerIndicatorY.setVisibility(isHorizontal ? View.GONE
                : View.VISIBLE);

        // Only the visible banner's timer runs. The hidden one is stopped so it does not keep
        // paging while it is gone.
        if (isHorizontal) {
            bannerX.startTimer(0, HOME_BANNER_AUTO_CHANGE_PERIOD);
            bannerY.stopTimer();
        } else {
            bannerX.stopTimer();
            bannerY.startTimer(0, HOME_BANNER_AUTO_CHANGE_PERIOD);
        }

        TaoLog.Logi(LOG_TAG,
                "bindViewForBanner(): bannerWidth: " + contentWidth);
        TaoLog.Logi(LOG_TAG,
                "bindViewForBanner(): imageWidthX: " + imageWidthX);
        TaoLog.Logi(LOG_TAG,
                "bindViewForBanner(): imageHeightX: " + imageHeightX);
        TaoLog.Logi(LOG_TAG,
                "bindViewForBanner(): imageWidthY: " + imageWidthY);
        TaoLog.Logi(LOG_TAG,
                "bindViewForBanner(): imageHeightY: " + imageHeightY);

        TaoLog.Logi(LOG_TAG, "bindViewForBanner(): --- E ---");
    }

    /**
     * Sizes and configures one banner and its indicator. The indicator gets the item count and the
     * full banner width. The banner gets the full width and the image height. The page change
     * listener and the transformer are attached only when none is set yet, so later binds reuse
     * the existing ones.
     */
    private static void bindViewForBanner(boolean isHorizontal, int bannerWidth,
            int imageWidth,
            int imageHeight, Banner mBanner, BannerIndicator mBannerIndicator,
            GuideData[] infoList) {
        TaoLog.Logi(LOG_TAG, "bindViewForBanner(...): --- S ---");

        mBannerIndicator.setItemCount(infoList.length);
        final ViewGroup.LayoutParams lp = mBannerIndicator.getLayoutParams();
        lp.width = bannerWidth;

        /**
         * 设置广告位的尺寸
         */
        final ViewGroup.LayoutParams boothLp = mBanner.getLayoutParams();
        boothLp.width = bannerWidth;
        boothLp.height = imageHeight;

        if (null == mBanner.getBannerPageChangeListener()) {
            mBanner.setBannerPageChangeListener(new BannerPageChangeListener(
                    mBannerIndicator,
                    infoList.length));
        }

        /**
         * 设置广告位间隙，广告位间隙由弹性图片宽度控制
         */
        mBanner.setBannerItemMargin(0 - bannerWidth + imageWidth);

        // Each banner is told to keep 3 offscreen pages.
        mBanner.setBannerOffscreenPageLimit(3);

        if (null == mBanner.getBannerTransformer()) {
            mBanner.setBannerTransformer(new FadePageTransformer());
        }

        // The pager adapter is created once per banner, with a pooled image loader in GPU mode.
        // Later binds only update the image size and the data, then notify the adapter.
        GuideBannerPagerAdapter mAdapter = (GuideBannerPagerAdapter) mBanner.getBannerAdapter();
        if (null == mAdapter) {
            final ImageBinder imgBinder = new ImagePoolBinder("home_banner",
                    APadApplication.me(), 1, 1);
            imgBinder.setmInGPUMode(true);
            mAdapter = new GuideBannerPagerAdapter(infoList, imgBinder,
                    new BannerItemClickListener(), imageWidth, imageHeight);
            mBanner.setBannerAdapter(mAdapter);
        } else {
            mAdapter.setImageSize(imageWidth, imageHeight);
            mAdapter.setData(infoList);
            mAdapter.notifyDataSetChanged();
        }

        TaoLog.Logi(LOG_TAG, "bindViewForBanner(...): --- E ---");
    }

    /**
     * Lays out up to two lines of boothCount guide items. The second line starts hidden and is
     * shown by the expand arrow.
     */
    private void bindViewForGuide(View rootView,
            Map<String, GuideData> activityInfoList, HomeLineStyle lineStyle) {

        TaoLog.Logi(LOG_TAG, "bindViewForGuide(): --- S ---");

        final LinearLayout guileLine1 = (LinearLayout) rootView
                .findViewById(R.id.guide_line1);
        final LinearLayout guileLine2 = (LinearLayout) rootView
                .findViewById(R.id.guide_line2);
        final LinearLayout guideLine2Layout = (LinearLayout) rootView
                .findViewById(R.id.guide_line2_layout);
        ImageView guideExpandArrow = (ImageView) rootView
                .findViewById(R.id.guide_expand_btn);

        final Resources res = APadApplication.me()
                .getResources();

        // Without a style, 7 booths split contentWidth evenly. With a style: contentWidth 1200,
        // spacingSum 40, widthUint 1 and boothCount 8 give (1200 - 40) / 8 = 145, which a minimum
        // of 150 then raises to 150.
        int guideBoothCount = 7;
        int guideBoothWidth = this.contentWidth / guideBoothCount;
        int guideItemMinWidth = 0;
        int guideItemMaxWidth = Integer.MAX_VALUE;
        int guideItemSpacing = 0;
        if (null != lineStyle) {
            guideBoothCount = lineStyle.boothCount;
            guideItemSpacing = lineStyle.spacingSum * widthUint;
            guideItemMinWidth = (int) (lineStyle.itemMinWidth * widthUint);
            if (lineStyle.itemMaxWidth > 0) {
                guideItemMaxWidth = (int) (lineStyle.itemMaxWidth * widthUint);
            }

            guideBoothWidth = (this.contentWidth - guideItemSpacing)
                    / guideBoothCount;
        }

        /**
         * 广告位尺寸设置条件：
         * 广告位宽度不应该小于最小尺寸，也不应该大于最大尺寸
         */
        if (guideBoothWidth >= guideItemMinWidth) {
            guideBoothWidth = (guideBoothWidth > guideItemMaxWidth) ? guideItemMaxWidth
                    : guideBoothWidth;
        } else {
            guideBoothWidth = guideItemMinWidth;
        }

        final int mBoothLineCount = 2;
        final int boothCountLine1 = guideBoothCount;
        final int mTotalItemCount = activityInfoList.size();
        int boothIndex = 0;

        // Both lines are emptied and the second is hidden on every bind, so a recycled row always
        // starts collapsed with the expand icon.
        guileLine1.removeAllViews();
        guideLine2Layout.setVisibility(View.GONE);
        guileLine2.removeAllViews();
        guileLine2.setVisibility(View.GONE);
        if (null == this.guideArrowClickListener) {
            this.guideArrowClickListener = new GuideArrowClickListener();
        }
        guideExpandArrow.setImageResource(R.drawable.guide_expand_btn);
        // The arrow is shown and clickable only when the map holds more entries than one line
        // fits. That count includes keys whose value is null.
        guideExpandArrow
                .setVisibility(mTotalItemCount > guideBoothCount ? View.VISIBLE
                        : View.GONE);
        guideExpandArrow
                .setOnClickListener(mTotalItemCount > guideBoothCount ? this.guideArrowClickListener
                        : null);
        // The shared listener is given the second line and its wrapper layout, so the arrow
        // toggles those two views and leaves the first line alone.
        this.guideArrowClickListener.setGuideLine2(
                guileLine2, guideLine2Layout);

        // A single LayoutParams instance is shared by every item view added in this bind.
        final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                guideBoothWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) res.getDimension(R.dimen.margin_6);
        lp.rightMargin = (int) res.getDimension(R.dimen.home_guide_margin_right);

        List<String> keyList = new ArrayList<String>(activityInfoList
                .keySet());
        Collections.sort(keyList, new BoothKeyComparator());
        for (String key : keyList) {
            boothIndex++;

            final GuideData activityInfo = activityInfoList.get(key);
            if (null == activityInfo) {
                continue;
            }

            if (boothIndex > boothCountLine1 * mBoothLineCount) {
                break;
            }
            LinearLayout container = guileLine1;

            if (boothIndex > boothCountLine1 && boothIndex <= mBoothLineCount
                    * boothCountLine1) {
                container = guileLine2;
            }

            int itemWidth = guideBoothWidth;
            final GuideItemView itemView = new GuideItemView(this.context);
            itemView.setLayoutParams(lp);
            itemView.refresh(activityInfo, itemWidth, this.clickListener);
            itemView.setOnClickListener(this.clickListener);
            container.addView(itemView);
        }

        TaoLog.Logi(LOG_TAG, "bindViewForGuide(): --- E ---");
    }

    /**
     * The separator turns INVISIBLE (keeping its space) when the title is empty. The action button
     * is shown only when there is a target URL, and it carries both the title and the URL as tags
     * for the shared click listener.
     */
    private void bindViewForSectionTitle(View rootView,
            Map<String, GuideData> activityInfoList) {
        TaoLog.Logi(LOG_TAG, "bindViewForSectionTitle(): --- S ---");

        final GuideData activityInfo = activityInfoList.get("p1");
        if (null == activityInfo) {
            TaoLog.Logi(LOG_TAG,
                    "bindViewForSectionTitle(): --- E ---: null == item");
            return;
        }

        final View separator = rootView.findViewById(R.id.section_separator);
        final TextView title = (TextView) rootView
                .findViewById(R.id.section_title);
        final TextView actionBtn = (TextView) rootView.findViewById(R.id.section_action_btn);

        separator.setVisibility(StringUtils.isEmpty(activityInfo.title) ? View.INVISIBLE
                : View.VISIBLE);
        title.setText(activityInfo.title);
        actionBtn.setVisibility(!StringUtils.isEmpty(activityInfo.targetUrl) ? View.VISIBLE : View.GONE);
        actionBtn.setTag(R.id.home_section_title, activityInfo.title);
        actionBtn.setTag(R.id.home_string_value1, activityInfo.targetUrl);
        actionBtn.setOnClickListener(this.clickListener);

        TaoLog.Logi(LOG_TAG, "bindViewForSectionTitle(): --- E ---");
    }

    /**
     * Fills the booth views tagged "p0" through "p<boothCount>" inside a fixed section layout.
     * Booth widths are either equal shares or per-booth ratios. The method also sizes and loads
     * the section's background image through the row's own image loader.
     */
    private void bindViewForSection(View rootView, HomeLine homeLine,
            HomeLineStyle lineSytle) {
        TaoLog.Logi(LOG_TAG, "bindViewForSection(): --- S ---");

        final Map<String, GuideData> infoList =
                homeLine.activityMap;
        // Without a style: one booth at the full content width, no minimum or maximum, and empty
        // booths simply hidden.
        boolean holdBooth = false;
        boolean masterSlave = false;
        int visibility = View.GONE;
        int boothCount = 1;
        int lineWidth = this.contentWidth;
        int itemMinWidth = 0;
        int itemMaxWidth = Integer.MAX_VALUE;
        List boothRatios = null;
        double imgRatio = 0;
        if (null != lineSytle) {
            // With holdBooth, an empty booth becomes INVISIBLE so it still takes up space;
            // otherwise it is GONE.
            visibility = (lineSytle.holdBooth ? View.INVISIBLE : View.GONE);

            holdBooth = lineSytle.holdBooth;
            boothCount = lineSytle.boothCount;
            boothRatios = lineSytle.boothRatios;
            // Per-booth ratios apply only when the ratio list has exactly one entry per booth.
            // Otherwise every booth gets the same clamped width.
            masterSlave = (null != boothRatios && boothCount == boothRatios
                    .size());

            lineWidth = (int) (this.contentWidth
                - DisplayUtils.convertPxToDp(lineSytle.spacingSum));
            itemMinWidth = (int) (lineSytle.itemMinWidth * widthUint);
            if (lineSytle.itemMaxWidth > 0) {
                itemMaxWidth = (int) (lineSytle.itemMaxWidth * widthUint);
            }
            imgRatio = lineSytle.bgImageHWRatio;
        }

        // Example: lineWidth 1000 and boothCount 4 give 250. A minimum of 300 raises that to 300,
        // and a maximum of 200 lowers it to 200.
        int boothWidth = lineWidth / boothCount;
        boothWidth = (boothWidth < itemMinWidth ? itemMinWidth
                : (boothWidth > itemMaxWidth ? itemMaxWidth : boothWidth));

        TaoLog.Logi(LOG_TAG, "bindViewForSection(): lineContentWidth: "
                + lineWidth);
        TaoLog.Logi(LOG_TAG, "bindViewForSection(): boothCount: "
                + boothCount);
        TaoLog.Logi(LOG_TAG, "bindViewForSection(): itemMinWidth: "
                + itemMinWidth);
        TaoLog.Logi(LOG_TAG, "bindViewForSection(): itemMaxWidth: "
                + itemMaxWidth);

        // 每行复用一个图片加载器，View脱离窗口时释放
        ImageBinder imageBinder = (ImageBinder) rootView.getTag(R.id.home_image_binder);
        if (null == imageBinder) {
            imageBinder = new ImagePoolBinder("", APadApplication.me(), 1, 1);
            imageBinder.setmInGPUMode(true);
            rootView.setTag(R.id.home_image_binder, imageBinder);
            rootView.addOnAttachStateChangeListener(new ViewAttachStateListener());
        } else {
            // A loader already held by this recycled view is recycled before reuse, so images from
            // its previous bind are released first.
            imageBinder.recycle();
        }

        // lastIndex records the last booth that had data. emptyList keeps the held empty booths by
        // index, so the trailing ones can be hidden after the loop.
        int lastIndex = -1;
        final SparseArray<View> emptyList =
                new SparseArray<View>(boothCount);
        List<String> keyList = new ArrayList<String>(infoList.keySet());
        Collections.sort(keyList, new BoothKeyComparator());
        // 按顺序处理每个图标
        for (int i = 0; i <= boothCount; ++i) {
            final String key = "p" + i;
            TaoLog.Logi(LOG_TAG, "bindViewForSection(): booth: " + key);

            final View view = rootView.findViewWithTag(key);
            if (null == view) {
                continue;
            }

            int bw = boothWidth;
            if (masterSlave) {
                bw = (int) (lineWidth * HomeLineStyle.getBoothRatio(key,
                        boothRatios));
            }

            TaoLog.Logi(LOG_TAG, "bindViewForSection(): itemWidth: " + bw);
            
            final GuideData activityInfo = infoList.get(key);
            if (null != activityInfo) {
                view.setVisibility(View.VISIBLE);
                lastIndex = i;
            } else {
                if (holdBooth) {
                    emptyList.put(i, view);
                    view.setVisibility(visibility);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            // GuideItem views are refreshed even when their entry is null, so an empty booth
            // receives a null item together with the computed width.
            if (view instanceof GuideItem) {
                /**
                 * 设置单个图标图片控件尺寸
                 */
                ((GuideItem) view).setImageBinder(imageBinder);
                ((GuideItem) view) //
                        .refresh(activityInfo, bw, this.clickListener);
            }

            TaoLog.Logi(LOG_TAG, "bindViewForSection(): itemView: "
                    + view.getClass().toString());
        }

        // 隐藏空的格子
        while (holdBooth && lastIndex < boothCount) {
            final View anchor = emptyList.get(++lastIndex);
            if (null != anchor) {
                anchor.setVisibility(View.GONE);
            }
        }

        // 设置背景图片
        String bgImgUrl = homeLine.bgImageUrl;
        final ImageView bgImage = (ImageView) rootView
                .findViewById(R.id.section_background_image);
        if (null != bgImage) {
            final ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
            /**
             * 设置背景图片尺寸：宽度为屏幕宽度，高度按长宽比计算
             */
            layoutParams.width = screenWidth;
            // Height is imgRatio times the screen width. It is 0 when there is no style, since
            // imgRatio stays 0.
            layoutParams.height = (int) (imgRatio * screenWidth);

            TaoLog.Logi(LOG_TAG, "bindViewForSection(): bgImage width: "
                    + layoutParams.width);
            TaoLog.Logi(LOG_TAG, "bindViewForSection(): bgImage height: "
                    + layoutParams.height);

            // Only a non-empty URL is rewritten with a size derived from lineWidth. An empty URL
            // is passed to the loader unchanged.
            bgImgUrl = StringUtils.isEmpty(bgImgUrl) ? bgImgUrl : ImageUrlUtils
                    .picUrlProcessWithQ90(bgImgUrl,
                            ImageUrlUtils.getValidImageSize(
                                    lineWidth, true));

            TaoLog.Logi(LOG_TAG, "bindViewForSection(): bgImgUrl: "
                    + bgImgUrl);

            imageBinder.setImageDrawableDelay(bgImgUrl, bgImage);
        }

        TaoLog.Logi(LOG_TAG, "bindViewForSection(): --- E ---");
    }

    /**
     * Fallback binder for text tabs "p1" to "p<boothCount>", each a TextView found by tag. A tab
     * is shown with its title, colours and link when its entry exists, and hidden otherwise.
     */
    private void bindViewForSectionT8(View rootView,
            Map<String, GuideData> activityInfoList, HomeLineStyle lineStyle) {
        TaoLog.Logi(LOG_TAG, "bindViewForSectionT8(): --- S ---");

        final Resources resources = APadApplication.me().getResources();
        int mBoothCount = 7;
        // Example: contentWidth 1200, spacingSum 40, widthUint 1 and 8 booths give 145 each. A
        // larger itemMinWidth raises this width, and there is no upper limit.
        int mBoothWidth = this.contentWidth / mBoothCount;
        int itemMinWidth = 0;

        if (null != lineStyle) {
            mBoothCount = lineStyle.boothCount;
            mBoothWidth = (this.contentWidth - lineStyle.spacingSum * widthUint)
                    / mBoothCount;
            
            itemMinWidth = (int) (lineStyle.itemMinWidth * widthUint);
            TaoLog.Logi(LOG_TAG, "bindViewForSectionT8(): linStyle.boothCount: "
                    + lineStyle.boothCount);
            TaoLog.Logi(LOG_TAG, "bindViewForSectionT8(): linStyle.spacingSum: "
                    + lineStyle.spacingSum);
            TaoLog.Logi(LOG_TAG, "bindViewForSectionT8(): linStyle.itemMinWidth: "
                    + lineStyle.itemMinWidth);
        }

        mBoothWidth = (itemMinWidth > mBoothWidth ? itemMinWidth : mBoothWidth);

        TaoLog.Logi(LOG_TAG, "bindViewForSectionT8(): contentWidth: "
                + contentWidth);
        TaoLog.Logi(LOG_TAG, "bindViewForSectionT8(): boothWidth: "
                + mBoothWidth);

        List<String> keyList = new ArrayList<String>(activityInfoList
                .keySet());
        Collections.sort(keyList, new BoothKeyComparator());
        for (int i = 1; i <= mBoothCount; ++i) {

            final String key = "p" + i;
            final TextView tv = (TextView) rootView.findViewWithTag(key);
            final GuideData bottomBanner = activityInfoList.get(key);

            // Background and text colour are reset on every bind so a reused view does not keep
            // the selected look. They switch only when highlight is non-empty.
            int bg = R.drawable.bottombanner_normal_bg;
            int color = R.color.home_bottombanner_text_normal;
            if (null != bottomBanner) {
                if (!StringUtils.isEmpty(bottomBanner.highlight)) {
                    bg = R.drawable.bottombanner_selected_bg;
                }
                if (!StringUtils.isEmpty(bottomBanner.highlight)) {
                    color = R.color.home_bottombanner_text_selected;
                }
                tv.setVisibility(View.VISIBLE);
                tv.setText(bottomBanner.title);
                tv.setTag(R.id.home_string_value1, bottomBanner.targetUrl);
                tv.setTextColor(resources.getColor(color));
                tv.setBackgroundResource(bg);
                tv.setOnClickListener(this.clickListener);
            } else {
                tv.setVisibility(View.GONE);
                // The stale link tag and the listener are cleared so a hidden, recycled tab
                // carries nothing from an earlier row.
                tv.setTag(R.id.home_string_value1, null);
                tv.setBackgroundResource(bg);
                tv.setOnClickListener(null);
            }

            // The width is applied to hidden tabs as well. LayoutParams are created when the view
            // has none.
            final ViewGroup.LayoutParams lp = tv.getLayoutParams();
            if (null != lp) {
                lp.width = mBoothWidth;
            } else {
                tv.setLayoutParams(new ViewGroup.LayoutParams(mBoothWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        TaoLog.Logi(LOG_TAG, "bindViewForSectionT8(): --- E ---");
    }

    /**
     * Subtracts both line margins as doubles, then truncates. For example, 1280 - 24 - 24 gives
     * 1232.
     */
    private void updateContentWidth(int screenWidth) {
        final Resources res = APadApplication.me()
                .getResources();
        this.contentWidth = (int) ((double) screenWidth
                - res.getDimension(R.dimen.home_line_margin_right) -
                res.getDimension(R.dimen.home_line_margin_left));
    }

    /**
     * Holds only the row's root view. Each binder looks up its child views by id or tag on every
     * bind.
     */
    public static class HomeLineViewHolder extends ViewHolder {

        public HomeLineViewHolder(View contentView) {
            this.contentView = contentView;
        }
    }

    /**
     * Registered once per row view, at the moment that view's section image loader is created.
     */
    static class ViewAttachStateListener implements View.OnAttachStateChangeListener {

        private ViewAttachStateListener() {

        }

        @Override
        public void onViewAttachedToWindow(View view) {

        }

        // View脱离窗口时释放其图片加载器
        @Override
        public void onViewDetachedFromWindow(View view) {
            TaoLog.Logi(LOG_TAG + "_" + "ViewAttachListener",
                    "onViewDetachedFromWindow(): --- S ---");
            if (null != view) {
                final ImageBinder imageBinder = (ImageBinder) view
                        .getTag(R.id.home_image_binder);
                if (null != imageBinder) {
                    // Clearing the tag makes the next section bind on this view create a fresh
                    // loader instead of reusing the destroyed one.
                    imageBinder.destroy();
                    view.setTag(R.id.home_image_binder, null);
                }
            }
            TaoLog.Logi(LOG_TAG + "_" + "ViewAttachListener",
                    "onViewDetachedFromWindow(): --- E ---");
        }

    };

    /**
     * Toggles two stored views together and swaps the arrow between its expand and collapse icons.
     */
    class GuideArrowClickListener implements View.OnClickListener {

        LinearLayout guideLine1 = null;
        LinearLayout guideLine2 = null;

        private GuideArrowClickListener() {
        }

        @Override
        public void onClick(View view) {
            ImageView mButton = (ImageView) view;
            if (null == mButton || null == guideLine1 || null == guideLine2) {
                return;
            }

            // The first stored view decides the direction: VISIBLE collapses both views, and GONE
            // or any other state expands both.
            switch (guideLine1.getVisibility()) {
            case View.VISIBLE:
                mButton.setImageResource(R.drawable.guide_expand_btn);
                guideLine2.setVisibility(View.GONE);
                guideLine1.setVisibility(View.GONE);
                break;
            case View.GONE:
            default:
                mButton.setImageResource(R.drawable.guide_collapse_btn);
                guideLine2.setVisibility(View.VISIBLE);
                guideLine1.setVisibility(View.VISIBLE);
                break;
            }
        }

        /**
         * The first argument goes into guideLine1 and the second into guideLine2. bindViewForGuide
         * passes the second guide line and its wrapper layout.
         */
        public void setGuideLine2(LinearLayout guideLine1, LinearLayout gugieLine2) {
            this.guideLine1 = guideLine1;
            this.guideLine2 = gugieLine2;
        }

    }

    class NotificationCloseClickListener implements View.OnClickListener {

        private NotificationCloseClickListener() {
        }

        @Override
        public void onClick(View v) {
            TaoLog.Logi(LOG_TAG + "_"
                    + "HomeLineNotificationCloseClickListener", "onClick(): --- S ---");

            // The row is taken from the button's tag and removed from the data by equality. The
            // list is then notified, and the optional callback runs only after the removal.
            final Object object = v.getTag(R.id.home_object_value1);
            if (null == object || null == mData) {
                TaoLog.Logi(LOG_TAG + "_"
                        + "HomeLineNotificationCloseClickListener", "onClick(): --- E ---");
                return;
            }

            mData.remove(object);
            HomeAdapter.this.notifyDataSetChanged();

            if (null != HomeAdapter.this.notificationCloseCallback) {
                HomeAdapter.this.notificationCloseCallback.run();
            }

            TaoLog.Logi(LOG_TAG + "_"
                    + "HomeLineNotificationCloseClickListener", "onClick(): --- E ---");
        }

    };
}
