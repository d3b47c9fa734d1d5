/*
 * Renders one homepage section tile that shows only an image, with an optional small label image
 * laid over it. Every constructor inflates the layout and parses a default BoothStyle from the
 * content description; setStyle can replace that style and setImageBinder supplies the image
 * loader. refresh clamps the offered width to the style bounds and derives the tile, image and
 * label sizes from the style ratios. It stores the target URL and first title as view tags for
 * getTitle and getNavigationUrl, then asks the binder to load the main image and the label icon. A
 * style must be in place before refresh, which reads it without a null check.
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
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.home.helper.style.BoothStyle;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

import unnamed.BoothView;
import unnamed.DisplayUtils;
import unnamed.ImageUrlUtils;
import unnamed.LineItemClickListener;

/**
 * 普通item布局
 * 
 */
@SuppressLint("InflateParams")
public class SectionItemNoTitleView extends FrameLayout implements BoothView {

    /**
     * Holds the size bounds and ratios that refresh reads; it is set by initView and setStyle
     * through applyStyle.
     */
    private BoothStyle     style       = null;
    /**
     * While this is null, refresh still sizes the views but requests no images.
     */
    private ImageBinder    imageBinder = null;

    private ImageView      imageView   = null;
    private ImageView      labelView   = null;

    public SectionItemNoTitleView(Context context) {
        super(context);
        initView();
    }

    public SectionItemNoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SectionItemNoTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // -------------------- view --------------------

    private void initView() {
        // Inflated with no parent, so the layout params declared on the layout root are dropped;
        // the root is then added to this frame, which the lookups below search.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.section_item_no_title,
                null, false);
        addView(view);

        // The default style that follows is parsed from the content description; when none is set,
        // string concatenation turns null into the text "null".
        imageView = (ImageView) findViewById(R.id.home_section_item_image);
        // refresh casts this label's existing params to RelativeLayout.LayoutParams, so any params
        // it carries must be of that type.
        labelView = (ImageView) findViewById(R.id.home_section_item_label_image);

        // default style
        applyStyle(BoothStyle.parse("" + getContentDescription()));
    }

    // -------------------- data --------------------

    @Override
    public String getTitle() {
        // Returns the first title stored by the last refresh with non-null data, or null before
        // any such refresh; a refresh with null data leaves the old tag in place.
        return (String) getTag(R.id.home_section_title);
    }

    @Override
    public String getNavigationUrl() {
        // Returns the target URL tag, which follows the same rule as the title tag.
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
        // applyStyle ignores null, so setStyle(null) keeps the current style; a new style takes
        // effect on the next refresh.
        applyStyle(style);
    }

    @Override
    public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem data,
            int maxWidth, long BeginTime, long endTime, LineItemClickListener clickListener) {
        TaoLog.Logi("HomeSectionItemNoTitleView",
                "refresh(): --- S ---" + ": width: " + maxWidth);

        setOnClickListener(clickListener);

        // 判断是否在边界
        int viewWidth = 0;
        // Clamps the offered width to the style bounds; with bounds 200 and 400, an offer of 150
        // gives 200, 500 gives 400 and 300 stays 300.
        if (maxWidth < style.minWidth) {
            viewWidth = (int) style.minWidth;
        } else if (maxWidth > style.maxWidth) {
            viewWidth = (int) style.maxWidth;
        } else {
            viewWidth = maxWidth;
        }
        // Each int cast truncates; width 300 with hwRatio 1.5, labelRatio 0.25 and imageRatio 0.9
        // gives height 450, label width 75 and image width 270.
        int viewHeight = (int) (viewWidth * style.hwRatio);
        int labelWidth = (int) (viewWidth * style.labelRatio);
        int imageWidth = (int) (viewWidth * style.imageRatio);

        // basic set
        android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) getLayoutParams();
        // The cast needs MarginLayoutParams or a subclass; when the view has no params yet, new
        // ones are created and attached, and both cases then get the width and height written in
        // place.
        if (lp == null) {
            lp = new android.view.ViewGroup.MarginLayoutParams(viewWidth, viewHeight);
            setLayoutParams(lp);
        }
        lp.width = viewWidth;
        lp.height = viewHeight;
        TaoLog.Logi("HomeSectionItemNoTitleView", "refresh(): width: "
                + lp.width);
        TaoLog.Logi("HomeSectionItemNoTitleView", "refresh(): height: "
                + lp.height);

        // With null data, only the click listener and tile size change; the tags, image and label
        // keep what the previous refresh left.
        if (data != null) {
            // url & title
            String title = null;
            // Only the first title entry is used, and only when the list and that entry are
            // non-null.
            if (data.title != null && 0 < data.title.size() && data.title.get(0) != null) {
                title = data.title.get(0).valueDesc;
            }
            setTag(R.id.home_section_target_url, data.targetUrl);
            setTag(R.id.home_section_title, title);

            // image
            ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();
            if (imageLp != null) {
                imageLp.width = imageWidth;
                // The image height follows its width through imageHWRatio; 270 × 0.5 gives 135.
                imageLp.height = (int) (imageWidth * style.imageHWRatio);
            } else {
                imageLp = new FrameLayout.LayoutParams(imageWidth, (int) (imageWidth
                        * style.imageHWRatio));
                imageView.setLayoutParams(imageLp);
            }
            TaoLog.Logi("HomeSectionItemNoTitleView", "refresh(): image width: "
                    + imageLp.width);
            TaoLog.Logi("HomeSectionItemNoTitleView", "refresh(): image height: "
                    + imageLp.height);

            // label
            RelativeLayout.LayoutParams labelLp = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
            if (labelLp != null) {
                labelLp.width = labelWidth;
                labelLp.height = (int) (labelWidth * style.labelHWRatio);
                // Both branches give the label the same offsets: style.labelX and labelY passed
                // through DisplayUtils.convertPxToDp and truncated.
                labelLp.leftMargin = (int) DisplayUtils.convertPxToDp(style.labelX);
                labelLp.topMargin = (int) DisplayUtils.convertPxToDp(style.labelY);
            } else {
                labelLp = new RelativeLayout.LayoutParams(labelWidth, (int) (labelWidth * style.labelHWRatio));
                labelLp.leftMargin = (int) DisplayUtils.convertPxToDp(style.labelX);
                labelLp.topMargin = (int) DisplayUtils.convertPxToDp(style.labelY);
                labelView.setLayoutParams(labelLp);
            }
            TaoLog.Logi("HomeSectionItemNoTitleView", "refresh(): label width: "
                    + labelLp.width);
            TaoLog.Logi("HomeSectionItemNoTitleView", "refresh(): label height: "
                    + labelLp.height);
            TaoLog.Logi("HomeSectionItemNoTitleView", "refresh(): label X: "
                    + labelLp.leftMargin);
            TaoLog.Logi("HomeSectionItemNoTitleView", "refresh(): label Y: "
                    + labelLp.topMargin);

            // set image
            if (imageBinder != null) {
                String imageUrl = null;
                if (data.imageUrl != null && 0 < data.imageUrl.size()) {
                    imageUrl = data.imageUrl.get(0).imgUrl;
                }
                // A non-empty URL is rewritten by picUrlProcessWithQ90 with a size from
                // getValidImageSize on the image width; a missing or empty URL is still passed to
                // the binder, as null.
                if (!StringUtils.isEmpty(imageUrl)) {
                    imageUrl = ImageUrlUtils.picUrlProcessWithQ90(imageUrl,
                                                            ImageUrlUtils.getValidImageSize(imageWidth, true));
                    TaoLog.Logi("HomeSectionItemNoTitleView",
                                "refresh(): imageUrl: " + imageUrl);
                    imageBinder.setImageDrawableDelay(imageUrl, imageView);
                } else {
                    imageBinder.setImageDrawableDelay(null, imageView);
                }
            }

            // set label icon
            if (imageBinder != null) {
                String labelIconUrl = null;
                // The label icon is the second image entry, so a list with fewer than two entries
                // leaves it null.
                if (data.imageUrl != null && 1 < data.imageUrl.size()) {
                    labelIconUrl = data.imageUrl.get(1).imgUrl;
                }
                // Loading the icon needs both enableLabel and a non-empty URL; otherwise the label
                // is cleared with the immediate setImageDrawable call.
                if (style.enableLabel && !StringUtils.isEmpty(labelIconUrl)) {
                    labelIconUrl = ImageUrlUtils.picUrlProcessWithQ90(labelIconUrl,
                                                                ImageUrlUtils.getValidImageSize(labelWidth, true));
                    TaoLog.Logi("HomeSectionItemNoTitleView",
                                "refresh(): labelIconUrl: " + labelIconUrl);
                    imageBinder.setImageDrawableDelay(labelIconUrl, labelView);
                } else {
                    imageBinder.setImageDrawable(null, labelView);
                }
                // Visibility depends on enableLabel alone, so an enabled label with no icon URL
                // stays visible but empty.
                labelView.setVisibility(style.enableLabel ? View.VISIBLE : View.GONE);
            }
        }
        TaoLog.Logi("HomeSectionItemNoTitleView", "refresh(): --- E ---");
    }

    // --------------------- inner method ---------------------
    private void applyStyle(BoothStyle style) {
        if (style != null) {
            // A null argument leaves the previous style; otherwise the field holds what clone
            // returns.
            this.style = style.clone();
        }
    }

}
