/*
 * Clickable row with a presale text and an image, inflated from g_presale_view. A click anywhere
 * on the row opens a DropDownDialog that shows the fixed goods_presale_info string. The popup is
 * 400dip wide, as tall as its content, and placed relative to the text and image views.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import unnamed.DropDownDialog;

/**
 * 商品预售信息提示
 * 
 * 
 */
public class GoodsPreSaleInfoView extends LinearLayout {

    Context     mContext;

    TextView    presaleTextView;

    ImageView   presaleImageView;

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GoodsPreSaleInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * @param context
     * @param attrs
     */
    public GoodsPreSaleInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context
     */
    public GoodsPreSaleInfoView(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     * 
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        View view = LayoutInflater.from(mContext).inflate(R.layout.g_presale_view, this, true);
        presaleTextView = (TextView) view.findViewById(R.id.g_presale_text);
        presaleImageView = (ImageView) view.findViewById(R.id.g_presale_image);
        // The listener is attached once in init to the whole row, so it works for the view's
        // lifetime and needs no data.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Width is 400 times the screen density, cut to an int: at density 1.5 it is 600
                // pixels.
                showDrop(presaleTextView, presaleImageView,
                        mContext.getResources().getString(R.string.goods_presale_info), Float
                                .valueOf(400 * APadApplication.getScreen().density).intValue(),
                        LayoutParams.WRAP_CONTENT);
            }
        });
    }

    /**
     * 弹出框
     * 
     * @param convertView
     * @param anchor
     * @param txt
     */
    final void showDrop(View convertView, View anchor, String txt, int width, int height) {
        // The width and height become LinearLayout params handed to the dialog with its layout;
        // the text is set on g_drop_down_txt before the popup is shown.
        DropDownDialog pop = new DropDownDialog(R.layout.g_drop_down, new LinearLayout.LayoutParams(
                width, height));
        TextView tposter = (TextView) pop.findViewById(R.id.g_drop_down_txt);
        tposter.setText(txt);
        pop.showAsDropDown(convertView, anchor);
    }
}
