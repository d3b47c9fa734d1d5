/*
 * Renders a homepage section tile with one image and one title line, plus a divider that shows
 * only when the title is non-empty. Every constructor inflates the layout and parses a default
 * BoothStyle from the content description; setStyle and setImageBinder adjust the view afterwards.
 * Each refresh first clears the title and hides the divider. It then sizes the tile from the
 * style, records the target URL and first title as tags for getTitle and getNavigationUrl, and
 * asks the binder to load the first image.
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
import unnamed.HomeAdapter;
import unnamed.ImageUrlUtils;
import unnamed.LineItemClickListener;

/**
 * 单title，无label item布局
 * 
 */
@SuppressLint("InflateParams")
public class SectionItemSingleTitle2View extends FrameLayout implements BoothView {

    /**
     * Supplies the bounds and ratios to refresh, which reads it without a null check.
     */
    private BoothStyle     style       = null;
    private ImageBinder    imageBinder = null;

    private TextView       titleView   = null;
    private ImageView      imageView   = null;
    /**
     * The visibility of this divider follows whether refresh found a non-empty title.
     */
    private View           dividerView = null;

    public SectionItemSingleTitle2View(Context context) {
        super(context);
        initView();
    }

    public SectionItemSingleTitle2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SectionItemSingleTitle2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // -------------------- view --------------------

    private void initView() {
        // Inflated without a parent, so the root's declared layout params are dropped; the root
        // becomes a child of this frame before the lookups below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.section_item_single_title2,
                null, false);
        addView(view);

        titleView = (TextView) findViewById(R.id.home_section_item_title);
        imageView = (ImageView) findViewById(R.id.home_section_item_image);
        dividerView = findViewById(R.id.home_section_item_divider);

        // default style
        applyStyle(BoothStyle.parse("" + getContentDescription()));
    }

    // -------------------- data --------------------

    @Override
    public String getTitle() {
        // Returns the title tag from the last refresh with non-null data, or null if there has
        // been none.
        return (String) getTag(R.id.home_section_title);
    }

    @Override
    public String getNavigationUrl() {
        // Returns the target URL tag, which has the same lifetime as the title tag.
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
        // A null style is ignored; a new style applies from the next refresh.
        applyStyle(style);
    }

    @Override
    public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem data,
            int maxWidth, long BeginTime, long endTime, LineItemClickListener clickListener) {
        // The title is cleared before anything else, so a refresh with null data shows no title
        // and no divider while the tags keep the previous item's values.
        TaoLog.Logi("HomeSectionItemSingleTitle2View", "refresh(): --- S ---");

        // title
        resetTitle();

        setOnClickListener(clickListener);

        // 判断是否在边界
        int viewWidth = (int) HomeAdapter.getMiddleValue(maxWidth, style.minWidth, style.maxWidth);
        // The width comes from HomeAdapter.getMiddleValue over maxWidth and the two style bounds;
        // the height and image width are truncated products, so 320 with hwRatio 1.25 and
        // imageRatio 0.8 gives 400 and 256.
        int viewHeight = (int) (viewWidth * style.hwRatio);
        int imageWidth = (int) (viewWidth * style.imageRatio);

        // basic set
        android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) getLayoutParams();
        // The cast needs MarginLayoutParams or a subclass; when the view has none, new ones are
        // created, and the width and height are then written in place.
        if (lp == null) {
            // create
            lp = new android.view.ViewGroup.MarginLayoutParams(viewWidth, viewHeight);
            setLayoutParams(lp);
        }
        lp.width = viewWidth;
        lp.height = viewHeight;
        TaoLog.Logi("HomeSectionItemSingleTitle2View", "refresh(): width: "
                + lp.width);
        TaoLog.Logi("HomeSectionItemSingleTitle2View", "refresh(): height: "
                + lp.height);

        if (data != null) {
            // title
            String title = null;
            // Only the first title entry is used, and only when the list and that entry are
            // non-null.
            if (data.title != null && 0 < data.title.size() && data.title.get(0) != null) {
                title = data.title.get(0).valueDesc;
            }
            // url & title
            setTag(R.id.home_section_target_url, data.targetUrl);
            setTag(R.id.home_section_title, title);

            // A null title shows no text, and the check below hides the divider for null or empty
            // titles.
            titleView.setText(title);

            // set divider visible
            if (!StringUtils.isEmpty(title)) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }

            // image
            ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();
            // Existing image params are resized in place; when there are none, MarginLayoutParams
            // are created with height imageWidth × imageHWRatio.
            if (imageLp != null) {
                imageLp.width = imageWidth;
                imageLp.height = (int) (imageWidth * style.imageHWRatio);
            } else {
                imageLp = new android.view.ViewGroup.MarginLayoutParams(imageWidth, (int) (imageWidth
                        * style.imageHWRatio));
                imageView.setLayoutParams(imageLp);
            }

            TaoLog.Logi("HomeSectionItemSingleTitle2View", "refresh(): title: "
                    + title);

            TaoLog.Logi("HomeSectionItemSingleTitle2View",
                        "refresh(): image width: " + imageLp.width);
            TaoLog.Logi("HomeSectionItemSingleTitle2View",
                        "refresh(): image height: " + imageLp.height);
            // set image
            if (imageBinder != null) {
                // Without a binder, this block is skipped and no image request is made.
                String imageUrl = null;
                if (data.imageUrl != null && 0 < data.imageUrl.size()) {
                    imageUrl = data.imageUrl.get(0).imgUrl;
                }
                // A non-empty URL is rewritten by picUrlProcessWithQ90 with a size from
                // getValidImageSize on the image width; a missing or empty URL is passed to the
                // binder as null.
                if (!StringUtils.isEmpty(imageUrl)) {
                    imageUrl = ImageUrlUtils.picUrlProcessWithQ90(imageUrl,
                                                            ImageUrlUtils.getValidImageSize(imageWidth, true));
                    TaoLog.Logi("HomeSectionItemSingleTitle2View",
                                "refresh(): imageUrl: " + imageUrl);
                    imageBinder.setImageDrawableDelay(imageUrl, imageView);
                } else {
                    imageBinder.setImageDrawableDelay(null, imageView);
                }
            }

        }
        TaoLog.Logi("HomeSectionItemSingleTitle2View", "refresh(): --- E ---");
    }

    // --------------------- inner method ---------------------

    private void resetTitle() {
        // Runs at the start of every refresh, so the previous item's text and divider do not carry
        // over when the new data is null or has no title.
        titleView.setText(null);

        // reset divider
        dividerView.setVisibility(View.GONE);
    }

    private void applyStyle(BoothStyle style) {
        // A null argument leaves the previous style; otherwise the field holds what clone returns.
        if (style != null) {
            this.style = style.clone();
        }
    }
}
