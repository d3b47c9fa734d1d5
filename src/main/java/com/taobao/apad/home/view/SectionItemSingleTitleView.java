/*
 * Renders a homepage section tile with one image and a single title line. Every constructor
 * inflates the layout and parses a default BoothStyle from the content description, and setStyle
 * and setImageBinder can change the view later. Each refresh clears the title, clamps the offered
 * width to the style bounds, and sizes the tile and image from the style ratios. When data is
 * present, it stores the target URL and first title as tags, shows the title and asks the binder
 * for the first image.
 */
package com.taobao.apad.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.home.helper.style.BoothStyle;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

import unnamed.BoothView;
import unnamed.ImageUrlUtils;
import unnamed.LineItemClickListener;

/**
 * 单title，无label item布局
 * 
 */
@SuppressLint("InflateParams")
public class SectionItemSingleTitleView extends FrameLayout implements BoothView {

    /**
     * Supplies the bounds and ratios that refresh reads without a null check.
     */
    private BoothStyle  style       = null;
    private ImageBinder imageBinder = null;

    private TextView    titleView   = null;
    private ImageView   imageView   = null;

    public SectionItemSingleTitleView(Context context) {
        super(context);
        initView();
    }

    public SectionItemSingleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SectionItemSingleTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // -------------------- view --------------------

    private void initView() {
        // Inflated without a parent, so the root's declared layout params are dropped; the root is
        // added to this frame before the two lookups.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.section_item_single_title,
                                                        null, false);
        addView(view);

        titleView = (TextView) findViewById(R.id.home_section_item_title);
        imageView = (ImageView) findViewById(R.id.home_section_item_image);

        // default style
        applyStyle(BoothStyle.parse("" + getContentDescription()));
    }

    // -------------------- data --------------------

    @Override
    public String getTitle() {
        // Returns the title tag set by the last refresh with non-null data, or null before any.
        return (String) getTag(R.id.home_section_title);
    }

    @Override
    public String getNavigationUrl() {
        // Returns the target URL tag, which is set together with the title tag.
        return (String) getTag(R.id.home_section_target_url);
    }

    // -------------------- image --------------------

    @Override
    public ImageBinder getImageBinder() {
        return imageBinder;
    }

    @Override
    public void setImageBinder(ImageBinder binder) {
        this.imageBinder = binder;
    }

    // -------------------- style --------------------

    @Override
    public void setStyle(BoothStyle style) {
        // A null style is ignored; a new style affects the next refresh.
        applyStyle(style);
    }

    @Override
    public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem data,
            int maxWidth, long BeginTime, long endTime, LineItemClickListener clickListener) {
        // The title text is cleared first, so a refresh with null data shows no title even though
        // the tags keep the previous item's values.
        TaoLog.Logi("HomeSectionItemSingleTitleView", "refresh(): --- S ---");

        // title
        resetTitle();

        setOnClickListener(clickListener);

        // 判断是否在边界
        int viewWidth = 0;
        // Clamps to the style bounds; with bounds 200 and 400, an offer of 150 gives 200, 500
        // gives 400 and 320 stays 320.
        if (maxWidth < style.minWidth) {
            viewWidth = (int) style.minWidth;
        } else if (maxWidth > style.maxWidth) {
            viewWidth = (int) style.maxWidth;
        } else {
            viewWidth = maxWidth;
        }
        // Both values are truncated products; 320 with hwRatio 1.25 and imageRatio 0.8 gives
        // height 400 and image width 256.
        int viewHeight = (int) (viewWidth * style.hwRatio);
        int imageWidth = (int) (viewWidth * style.imageRatio);

        // basic set
        android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) getLayoutParams();
        // The cast needs MarginLayoutParams or a subclass; when the view has none, new ones are
        // attached, and the width and height are then written in place.
        if (lp == null) {
            // create
            lp = new android.view.ViewGroup.MarginLayoutParams(viewWidth, viewHeight);
            setLayoutParams(lp);
        }
        lp.width = viewWidth;
        lp.height = viewHeight;
        TaoLog.Logi("HomeSectionItemSingleTitleView", "refresh(): width: "
                + lp.width);
        TaoLog.Logi("HomeSectionItemSingleTitleView", "refresh(): height: "
                + lp.height);

        if (data != null) {
            String title = null;
            // Only the first title entry is read, and only when the list and that entry are
            // non-null.
            if (data.title != null && 0 < data.title.size() && data.title.get(0) != null) {
                title = data.title.get(0).valueDesc;
            }
            // url & title
            setTag(R.id.home_section_target_url, data.targetUrl);
            setTag(R.id.home_section_title, title);
            titleView.setText(title);

            // image
            ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();
            // Existing image params are resized in place; otherwise FrameLayout.LayoutParams are
            // created, with height imageWidth × imageHWRatio.
            if (imageLp != null) {
                imageLp.width = imageWidth;
                imageLp.height = (int) (imageWidth * style.imageHWRatio);
            } else {
                imageLp = new FrameLayout.LayoutParams(imageWidth, (int) (imageWidth
                        * style.imageHWRatio));
                imageView.setLayoutParams(imageLp);
            }
            TaoLog.Logi("HomeSectionItemSingleTitleView", "refresh(): image width: "
                    + imageLp.width);
            TaoLog.Logi("HomeSectionItemSingleTitleView", "refresh(): image height: "
                    + imageLp.height);
            // set image
            if (imageBinder != null) {
                // Runs only with a binder; without one, no image request is made.
                String imageUrl = null;
                if (data.imageUrl != null && 0 < data.imageUrl.size()) {
                    imageUrl = data.imageUrl.get(0).imgUrl;
                }
                // A non-empty URL is rewritten by picUrlProcessWithQ90 with a size from
                // getValidImageSize on the image width; an empty or missing URL is passed as null.
                if (!StringUtils.isEmpty(imageUrl)) {
                    imageUrl = ImageUrlUtils.picUrlProcessWithQ90(imageUrl,
                                                            ImageUrlUtils.getValidImageSize(imageWidth, true));
                    TaoLog.Logi("HomeSectionItemSingleTitleView",
                                "refresh(): imageUrl: " + imageUrl);
                    imageBinder.setImageDrawableDelay(imageUrl, imageView);
                } else {
                    imageBinder.setImageDrawableDelay(null, imageView);
                }
            }

        }
        TaoLog.Logi("HomeSectionItemSingleTitleView", "refresh(): --- E ---");
    }

    // --------------------- inner method ---------------------

    private void resetTitle() {
        // Called at the start of every refresh so the previous item's title does not remain.
        titleView.setText(null);
    }

    private void applyStyle(BoothStyle style) {
        // A null argument leaves the previous style; otherwise the field holds what clone returns.
        if (style != null) {
            this.style = style.clone();
        }
    }
}
