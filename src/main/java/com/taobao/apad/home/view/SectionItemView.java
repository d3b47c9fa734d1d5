/*
 * Renders one home-page booth tile, made of a framed image, an optional label icon and a
 * title/subtitle block, sized from a BoothStyle. Each constructor inflates the layout and applies
 * a style parsed from the content description. Callers may then replace the style with setStyle
 * and hand in an ImageBinder. refresh clears the texts, clamps the given width to the style's
 * range and derives every child size from that width through the style's ratios. It stores the
 * target URL and title as view tags, which getTitle and getNavigationUrl read back, and images
 * load only when a binder was set beforehand.
 */
package com.taobao.apad.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.home.helper.style.BoothStyle;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem;

import unnamed.DisplayUtils;
import unnamed.ImageUrlUtils;
import unnamed.LineItemClickListener;
import unnamed.BoothView;

/**
 * Inflating with a null root is deliberate here: initView attaches the inflated tree by hand with
 * addView.
 */
@SuppressLint("InflateParams")
public class SectionItemView extends FrameLayout implements BoothView {

    /**
     * Current layout ratios and switches. refresh dereferences this field, so a non-null style
     * must be in place, from the content description or setStyle, before the first refresh.
     */
    private BoothStyle style = null;

    /**
     * Set from outside. While it is null, refresh still sizes the views and sets the texts, but it
     * loads no image and leaves the label's visibility untouched.
     */
    private ImageBinder imageBinder = null;
    private LinearLayout titleLayout = null;
    private TextView titleView = null;
    private TextView subtitleView = null;
    private ImageView imageView = null;
    private ImageView labelView = null;

    // constructor
    public SectionItemView(Context context) {
        // Every constructor ends in initView, so the child views exist whichever constructor
        // created the view.
        super(context);
        initView();
    }

    public SectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SectionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then added, so its root becomes this frame's
        // child; the findViewById calls below work only after that addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.section_itemview, null, false);
        addView(view);

        titleLayout = (LinearLayout) findViewById(R.id.section_title_layout);
        titleView = (TextView) findViewById(R.id.section_title);
        subtitleView = (TextView) findViewById(R.id.section_subtitle);
        imageView = (ImageView) findViewById(R.id.section_image);
        labelView = (ImageView) findViewById(R.id.section_label);

        // Raises the title block above its siblings in drawing order, so it is drawn over the
        // image where they overlap.
        titleLayout.bringToFront();

        // String concatenation turns the content description into a string even when it is unset,
        // so parse never receives null. If parse yields null, applyStyle leaves the style as it
        // was.
        applyStyle(BoothStyle.parse("" + getContentDescription()));
    }

    // implementation of BoothView
    @Override
    public String getTitle() {
        // Reads the tag written by refresh; this is null until a refresh with non-null data has
        // run.
        return (String) getTag(R.id.booth_title);
    }

    @Override
    public String getNavigationUrl() {
        return (String) getTag(R.id.booth_navigation_url);
    }

    @Override
    public ImageBinder getImageBinder() {
        return imageBinder;
    }

    @Override
    public void setImageBinder(ImageBinder imageBinder) {
        this.imageBinder = imageBinder;
    }

    @Override
    public void setStyle(BoothStyle style) {
        // Delegates to applyStyle, so a null argument is ignored and a non-null one is stored as a
        // clone.
        applyStyle(style);
    }

    @Override
    public void refresh(MtopTaobaoWirelessHomepagePadLoadPageContentResponseDataSectionItem data, int width, long page,
            long index, LineItemClickListener lineItemClickListener) {
        TaoLog.Logi("HomeSectionItemView", "refresh(): --- S ---: width: " + width);

        // 1. reset views
        resetViews();
        // 2. bind click listener
        setOnClickListener(lineItemClickListener);
        // 3. adjust size
        if (width < style.minWidth) {
            // Clamps the width to the style's range: with minWidth 200 and maxWidth 400, an input
            // of 500 becomes 400 and an input of 150 becomes 200.
            width = (int) style.minWidth;
        } else if (width > style.maxWidth) {
            width = (int) style.maxWidth;
        }
        // All sizes follow from the clamped width. For example, width 400 with hwRatio 0.75 gives
        // a height of 300, and labelRatio 0.2 gives an 80 px label; the int casts drop fractions.
        int height = (int) (width * style.hwRatio);
        int labelWidth = (int) (width * style.labelRatio);
        int imageWidth = (int) (width * style.imageRatio);

        // The cast assumes the parent supplied margin-capable params. When there are none yet, new
        // ones are installed; either way, the same object is then resized in place.
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        if (params == null) {
            params = new MarginLayoutParams(width, height);
            setLayoutParams(params);
        }
        params.width = width;
        params.height = height;
        TaoLog.Logi("HomeSectionItemView", "refresh(): width: " + params.width);
        TaoLog.Logi("HomeSectionItemView", "refresh(): height: " + params.height);

        // 4. update views
        if (data != null) {
            String title = null;
            String subtitle = null;
            // The first title entry is the title and the second, if any, is the subtitle; a null
            // entry yields null text.
            if (data.title != null && data.title.size() > 0) {
                title = data.title.get(0) != null ? data.title.get(0).valueDesc : null;
                if (1 < data.title.size()) {
                    subtitle = data.title.get(1) != null ? data.title.get(1).valueDesc : null;
                }
            }
            // Both flags depend on enableTitle, so turning titles off hides the subtitle too.
            // Otherwise a line is hidden only when its text is empty.
            boolean hiddenTitle = !(style.enableTitle && (!StringUtils.isEmpty(title)));
            boolean hiddenSubtitle = !(style.enableTitle && (!StringUtils.isEmpty(subtitle)));
            // target url and title
            setTag(R.id.booth_navigation_url, data.targetUrl);
            setTag(R.id.booth_title, title);
            // title
            titleView.setText(title);
            titleView.setVisibility(hiddenTitle ? View.GONE : View.VISIBLE);
            // subtitle
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(hiddenSubtitle ? View.GONE : View.VISIBLE);
            // title layout
            titleLayout.setVisibility((hiddenTitle && hiddenSubtitle) ? View.GONE : View.VISIBLE);
            titleLayout.setGravity((hiddenTitle || hiddenSubtitle) ? Gravity.CENTER
                    : Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // image
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            if (imageParams != null) {
                imageParams.width = imageWidth;
                imageParams.height = (int) (imageWidth * style.imageHWRatio);
            } else {
                imageParams = new LayoutParams(imageWidth, (int) (imageWidth * style.imageHWRatio));
                imageView.setLayoutParams(imageParams);
            }
            TaoLog.Logi("HomeSectionItemView", "refresh(): image width: " + imageParams.width);
            TaoLog.Logi("HomeSectionItemView", "refresh(): image height: " + imageParams.height);
            // label
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
            if (labelParams != null) {
                labelParams.width = labelWidth;
                labelParams.height = (int) (labelWidth * style.labelHWRatio);

                labelParams.leftMargin = (int) DisplayUtils.convertPxToDp(style.labelX);
                labelParams.topMargin = (int) DisplayUtils.convertPxToDp(style.labelY);
            } else {
                labelParams = new RelativeLayout.LayoutParams(labelWidth, (int) (labelWidth * style.labelHWRatio));
                labelParams.leftMargin = (int) DisplayUtils.convertPxToDp(style.labelX);
                labelParams.topMargin = (int) DisplayUtils.convertPxToDp(style.labelY);
                labelView.setLayoutParams(labelParams);
            }
            TaoLog.Logi("HomeSectionItemView", "refresh(): label width: " + labelParams.width);
            TaoLog.Logi("HomeSectionItemView", "refresh(): label height: " + labelParams.height);
            TaoLog.Logi("HomeSectionItemView", "refresh(): label X: " + labelParams.leftMargin);
            TaoLog.Logi("HomeSectionItemView", "refresh(): label Y: " + labelParams.topMargin);

            if (imageBinder != null) {
                String imageUrl = null;
                // The first imageUrl entry is the main picture and the second is the label icon.
                if (data.imageUrl != null && data.imageUrl.size() > 0) {
                    imageUrl = data.imageUrl.get(0).imgUrl;
                }
                if (!StringUtils.isEmpty(imageUrl)) {
                    // The URL is passed through picUrlProcessWithQ90 with the size that
                    // getValidImageSize returns for the computed imageWidth.
                    String url = ImageUrlUtils.picUrlProcessWithQ90(
                            imageUrl, ImageUrlUtils.getValidImageSize(imageWidth, true));
                    TaoLog.Logi("HomeSectionItemView", "refresh(): imageUrl: " + url);
                    imageBinder.setImageDrawableDelay(url, imageView);
                } else {
                    // With no URL, the binder still receives this image view, with null in place
                    // of a URL.
                    imageBinder.setImageDrawableDelay(null, imageView);
                }

                String labelIconUrl = null;
                if (data.imageUrl != null && 1 < data.imageUrl.size()) {
                    labelIconUrl = data.imageUrl.get(1).imgUrl;
                }
                // A label icon is requested only when labels are enabled and a second URL exists;
                // otherwise setImageDrawable is called with null.
                if (style.enableLabel && !StringUtils.isEmpty(labelIconUrl)) {
                    String url = ImageUrlUtils.picUrlProcessWithQ90(
                            labelIconUrl, ImageUrlUtils.getValidImageSize(labelWidth, true));
                    TaoLog.Logi("HomeSectionItemView", "refresh(): labelIconUrl: " + url);
                    imageBinder.setImageDrawableDelay(url, labelView);
                } else {
                    imageBinder.setImageDrawable(null, labelView);
                }
                // Visibility follows enableLabel alone, so an enabled label stays visible even
                // without an icon URL.
                labelView.setVisibility(style.enableLabel ? View.VISIBLE : View.GONE);
            }
        }

        TaoLog.Logi("HomeSectionItemView", "refresh(): --- E ---");
    }

    // private methods
    private void resetViews() {
        // Runs at the start of every refresh so that old texts do not survive; the title block
        // stays hidden unless refresh shows it again for non-null data.
        titleLayout.setVisibility(View.GONE);
        titleView.setText(null);
        subtitleView.setText(null);
    }

    private void applyStyle(BoothStyle style) {
        if (style != null) {
            // Stores style.clone() instead of the argument itself; a null argument leaves the
            // current style unchanged.
            this.style = style.clone();
        }
    }

}
