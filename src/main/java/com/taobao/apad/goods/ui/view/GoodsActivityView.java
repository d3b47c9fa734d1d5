/*
 * Shows the activity tips for a product as a vertical list of rows. loadData stores the tip map
 * and image binder, then builds rows right away. It reads only the list under key "5". For each
 * entry it inflates one row, loads the logo through the binder when a logo is given, and sets the
 * text as HTML with newlines turned into line breaks.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.TipContent;

public class GoodsActivityView extends LinearLayout {

    private final String mDoubleElevenTipKey = "2";

    private final String BIG_SALE_KEY = "5";

    /**
     * Maps a tip category key to its entries. Only BIG_SALE_KEY is read.
     */
    private Map<String, List<TipContent>> mTips;
    private ImageBinder mImageBinder;

    public GoodsActivityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public GoodsActivityView(Context context) {
        this(context, null);
    }

    public GoodsActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The binder must be non-null when any tip has a logo. Rows are added without removing earlier
     * ones, so calling this twice doubles the list.
     */
    public void loadData(Map<String, List<TipContent>> tips, ImageBinder imageBinder) {
        this.mTips = tips;
        this.mImageBinder = imageBinder;
        createActivityItemView();
    }

    private void createActivityItemView(){
        // A null or empty map, a missing key, or an empty list adds no rows and leaves the view
        // empty.
        if (mTips != null && !mTips.isEmpty()) {
            if (mTips.containsKey(BIG_SALE_KEY)) {
                List<TipContent> tips = mTips.get(BIG_SALE_KEY);
                if (CollectionUtils.isNotEmptyList(tips)) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    for (TipContent tipContent : tips) {
                        // Inflates with this as parent but not attached, so the row keeps its
                        // layout params. It is then added in tip order.
                        View view = inflater.inflate(R.layout.detail_activity_item, this, false);
                        addView(view);
                        ImageView mIcon = (ImageView)view.findViewById(R.id.tip_img_view);
                        TextView mTitle = (TextView)view.findViewById(R.id.ac_item_title_txt);

                        if(!TextUtils.isEmpty(tipContent.logo)){
                            mImageBinder.setImageDrawable(tipContent.logo, mIcon);
                        }

                        // The text is trimmed first, so trailing newlines do not become trailing
                        // breaks.
                        mTitle.setText(Html.fromHtml(preProcess(tipContent.txt.trim())));
                    }
                }
            }
        }
    }

    /**
     * Html.fromHtml treats raw newlines as spaces, so each becomes <br>. For example "a\nb" turns
     * into "a<br>b". Text that is empty after trimming gives "".
     */
    private String preProcess(String s){
        if (TextUtils.isEmpty(s)){
            return "";
        }
        return s.replaceAll("\n", "<br>");
    }
}
