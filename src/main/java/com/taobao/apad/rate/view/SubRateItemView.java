/*
 * Shows one product row in a detailed rating form: picture, title, price, SKU text, a
 * RateResultView for its score, a feedback box with a remaining-character counter, and an image
 * upload view. Score changes and feedback edits go to SubRateResultListener and
 * SubRateTextWatcher, both built with this view. Those classes can read its key, change listener
 * and counter view, and format the counter text, through the static accessors. setKey and
 * setOnRateChangedListener supply the key and listener that those accessors return.
 */
package com.taobao.apad.rate.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.picexplorer.view.ImageUploadView;
import com.taobao.apad.view.EditBox;

import unnamed.SubRateResultListener;
import unnamed.SubRateTextWatcher;

/**
 * 
 * 描写叙述: 详细评估中，单宝贝评估on item view
 */
public class SubRateItemView extends LinearLayout {
    private SubRateItemListener changeListener = null;

    /**
     * Both listeners are created in field initializers, which run before the constructor body
     * calls initView, so they already exist when initView registers them.
     */
    private RateResultView.RateChangeListener rateResultListener = new SubRateResultListener(this);
    private TextWatcher textWatcher = new SubRateTextWatcher(this);

    private ImageView imgPic;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvSkuInfo;
    private RateResultView rateResultView;

    private EditBox edtFeedBack;
    /**
     * The counter starts from this limit; setFeedbackMaxLenght changes it and refreshes the
     * counter.
     */
    private int feedbackMaxLength = 500;
    public TextView feedbackCountView = null;

    private ImageUploadView uploadView;

    private String key;
    private Context context;

    // Accessors used by the listener classes
    public static SubRateItemListener getChangeListener(SubRateItemView view) {
        return view.changeListener;
    }

    /**
     * Lets listener classes format the remaining-count text using this view's resources.
     */
    public static String lastCountTextOf(SubRateItemView view, int lastCount) {
        return view.buildLastCountText(lastCount);
    }

    public static String getKey(SubRateItemView view) {
        return view.key;
    }

    public static TextView getFeedbackCountView(SubRateItemView view) {
        return view.feedbackCountView;
    }

    public SubRateItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SubRateItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initView();
    }

    public SubRateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public void setOnRateChangedListener(SubRateItemListener rateChangeListener2) {
        this.changeListener = rateChangeListener2;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private void initView() {
        // Inflates with attach set to true, so the lookups below search this view's new children.
        // The counter then shows the full limit, so "500" is filled into the string resource.
        LayoutInflater.from(context).inflate(R.layout.rate_subitem_container, this, true);

        imgPic = (ImageView) findViewById(R.id.rate_subitem_pic);
        tvTitle = (TextView) findViewById(R.id.rate_subitem_title);
        tvPrice = (TextView) findViewById(R.id.rate_subitem_price);
        tvSkuInfo = (TextView) findViewById(R.id.rate_subitem_skuinfo);
        rateResultView = (RateResultView) findViewById(R.id.rate_subitem_scorecontainer);
        rateResultView.setOnRateChangedListener(rateResultListener);
        edtFeedBack = (EditBox) findViewById(R.id.rate_subitem_feedback);
        edtFeedBack.addTextChangedListener(textWatcher);
        feedbackCountView = (TextView) findViewById(R.id.rate_subitem_feedbackleftcount);
        feedbackCountView.setText(buildLastCountText(feedbackMaxLength));
        uploadView = (ImageUploadView) findViewById(R.id.rate_subitem_image_uploadtool);
    }

    public ImageView getImgPic() {
        return imgPic;
    }

    /**
     * Replaces only the field; the image view already in the layout stays in place and keeps being
     * shown.
     */
    public void setImgPic(ImageView imgPic) {
        this.imgPic = imgPic;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitleText(String title) {
        this.tvTitle.setText(title);
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public void setTvPriceText(String price) {
        // Puts the yen sign before the raw price text, so "12.50" shows as "￥12.50". The number
        // itself is not reformatted.
        this.tvPrice.setText("￥" + price);
    }

    public TextView getTvSkuInfo() {
        return tvSkuInfo;
    }

    public void setTvSkuInfoText(String skuInfo) {
        this.tvSkuInfo.setText(skuInfo);
    }

    public RateResultView getRateResultView() {
        return rateResultView;
    }

    /**
     * Call this before the result view's setChecked, which needs the stored RateInfo.
     */
    public void setRateResultViewData(RateResultView.RateInfo rateInfo) {
        rateResultView.setData(rateInfo);
    }

    public EditBox getEdtFeedBack() {
        return edtFeedBack;
    }

    public void setEdtFeedBackText(String text) {
        edtFeedBack.setText(text);
    }

    public ImageUploadView getUploadView() {
        return uploadView;
    }

    /**
     * lastCount is passed as a String, so the resource's placeholder must accept a string, such as
     * %s; 480 is filled in as "480".
     */
    private String buildLastCountText(int lastCount) {
        return String.format(getResources().getString(R.string.rate_feedbacktext_lastcount), lastCount + "");
    }

    /**
     * Recomputes the counter as the limit minus the current text length, so a limit of 140 with 20
     * typed characters shows 120. The result goes negative if the text is already longer than the
     * new limit.
     */
    public void setFeedbackMaxLenght(int maxLenght) {
        feedbackMaxLength = maxLenght;
        if (feedbackCountView != null) {
            feedbackCountView.setText(buildLastCountText(feedbackMaxLength - edtFeedBack.length()));
        }
    }

    /**
     * Set through setOnRateChangedListener and read by the listener classes via getChangeListener.
     * Both methods take a key as their first argument.
     */
    public static interface SubRateItemListener {
        public void onRateResultChanaged(String key, String name, String value);

        public void onTextChanged(String key, Editable s);
    }
}
