/*
 * Renders a homepage section tile with an image, an optional label image and up to three title
 * lines, where a non-empty third line takes the place of the second. Every constructor inflates
 * the layout and parses a default BoothStyle from the content description; setStyle and
 * setImageBinder adjust the view later. refresh does not resize the tile itself: it derives only
 * the image width from the offered width and the style. It stores the target URL and first title
 * as tags, fills the title lines, and asks the binder for the main image and label icon.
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
import unnamed.DisplayUtils;
import unnamed.ImageUrlUtils;
import unnamed.LineItemClickListener;

/**
 * 3title item布局
 * 
 */
@SuppressLint("InflateParams")
public class SectionItemSurprisingView extends FrameLayout implements BoothView {

    /**
     * Read by refresh for imageRatio, imageHWRatio and enableLabel without a null check.
     */
    private BoothStyle  style         = null;
    private ImageBinder imageBinder   = null;

    private ImageView   imageView     = null;
    private ImageView   labelView     = null;
    private TextView    titleView     = null;
    private TextView    subtitleView  = null;
    /**
     * Shown in place of subtitleView whenever the third title is non-empty.
     */
    private TextView    extraTitleView = null;

    public SectionItemSurprisingView(Context context) {
        super(context);
        initView();
    }

    public SectionItemSurprisingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SectionItemSurprisingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // -------------------- view --------------------

    private void initView() {
        // Inflated without a parent, so the root's declared layout params are dropped; the root is
        // added to this frame before the lookups.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.section_item_surprising,
                                                        null, false);
        addView(view);

        imageView = (ImageView) findViewById(R.id.home_section_item_image);
        labelView = (ImageView) findViewById(R.id.home_section_item_label_image);

        titleView = (TextView) findViewById(R.id.home_section_item_title);
        subtitleView = (TextView) findViewById(R.id.home_section_item_subtitle);
        // The default style below is assigned straight from parse rather than through applyStyle,
        // so the null check and clone used by setStyle do not apply to it.
        extraTitleView = (TextView) findViewById(R.id.home_section_item_extra_title);

        // default style
        style = BoothStyle.parse("" + getContentDescription());
    }

    // -------------------- data --------------------

    @Override
    public String getTitle() {
        // Returns the first title tag from the last refresh with non-null data, or null before
        // any.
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
        TaoLog.Logi("HomeSectionItemSurprisingView", "refresh(): --- S ---" + ": width: "
                + maxWidth);

        setOnClickListener(clickListener);

        // maxWidth is used as given, with no style bounds and no change to this view's own params;
        // 300 with imageRatio 0.9 gives 270.
        int imageWidth = (int) (maxWidth * style.imageRatio);

        // With null data, only the click listener changes; the texts, tags and images stay as they
        // were.
        if (data != null) {
            String title = null;
            String subtitle = null;
            String extra = null;

            // Copies titles by position, 0 to title, 1 to subtitle and 2 to extra, stopping at the
            // list's end; a two-entry list fills title and subtitle and leaves extra null, and a
            // null list leaves all three null.
            for (int i = 0; i < 3 && data.title != null; i++) {
                if (i >= data.title.size()) {
                    break;
                }

                switch (i) {
                    case 0:
                        title = data.title.get(i).valueDesc;
                        break;
                    case 1:
                        subtitle = data.title.get(i).valueDesc;
                        break;
                    case 2:
                        extra = data.title.get(i).valueDesc;
                        break;
                }
            }
            // url & title
            setTag(R.id.home_section_target_url, data.targetUrl);
            setTag(R.id.home_section_title, title);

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
            TaoLog.Logi("HomeSectionItemSurprisingView", "refresh(): image width: "
                    + imageLp.width);
            TaoLog.Logi("HomeSectionItemSurprisingView", "refresh(): image height: "
                    + imageLp.height);

            // title
            titleView.setText(title);
            subtitleView.setText(subtitle);
            extraTitleView.setText(extra);

            // With no extra text, the subtitle line is shown even if it is empty; a non-empty
            // extra hides the subtitle and shows the extra line.
            if (StringUtils.isEmpty(extra)) {
                subtitleView.setVisibility(View.VISIBLE);
                extraTitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.GONE);
                extraTitleView.setVisibility(View.VISIBLE);
            }

            // set image
            if (imageBinder != null) {
                // A non-empty first URL is rewritten by picUrlProcessWithQ90 with a size from
                // getValidImageSize on the image width; a missing or empty one is passed as null.
                String imageUrl = null;
                if (data.imageUrl != null && 0 < data.imageUrl.size()) {
                    imageUrl = data.imageUrl.get(0).imgUrl;
                }
                if (!StringUtils.isEmpty(imageUrl)) {
                    imageUrl = ImageUrlUtils.picUrlProcessWithQ90(imageUrl,
                                                            ImageUrlUtils.getValidImageSize(imageWidth, true));
                    TaoLog.Logi("HomeSectionItemSurprisingView", "refresh(): imageUrl: "
                            + imageUrl);
                    imageBinder.setImageDrawableDelay(imageUrl, imageView);
                } else {
                    imageBinder.setImageDrawableDelay(null, imageView);
                }
            }

            // set label icon
            if (imageBinder != null) {
                String labelIconUrl = null;
                // The icon is the second image entry; with fewer than two entries it stays null.
                if (data.imageUrl != null && 1 < data.imageUrl.size()) {
                    labelIconUrl = data.imageUrl.get(1).imgUrl;
                }
                // The requested icon size comes from the label's current layout width, passed
                // through DisplayUtils.convertPxToDp and truncated; the label must already have
                // layout params, since they are read without a check.
                int labelIconWidth = (int) (DisplayUtils.convertPxToDp(labelView.getLayoutParams().width));
                // Loading the icon needs both enableLabel and a non-empty URL; otherwise the label
                // is cleared with the immediate setImageDrawable call.
                if (style.enableLabel && !StringUtils.isEmpty(labelIconUrl)) {
                    labelIconUrl = ImageUrlUtils.picUrlProcessWithQ90(labelIconUrl,
                                                                ImageUrlUtils.getValidImageSize(labelIconWidth,
                                                                                                true));
                    TaoLog.Logi("HomeSectionItemSurprisingView",
                                "refresh(): labelIconUrl: " + labelIconUrl);
                    imageBinder.setImageDrawableDelay(labelIconUrl, labelView);
                } else {
                    imageBinder.setImageDrawable(null, labelView);
                }
                // Visibility follows enableLabel alone, so an enabled label with no icon URL stays
                // visible but empty.
                labelView.setVisibility(style.enableLabel ? View.VISIBLE : View.GONE);
            }
        }
        TaoLog.Logi("HomeSectionItemSurprisingView", "refresh(): --- E ---");
    }

    // --------------------- inner method ---------------------

    private void applyStyle(BoothStyle style) {
        // A null argument leaves the previous style; otherwise the field holds what clone returns.
        if (style != null) {
            this.style = style.clone();
        }
    }
}
