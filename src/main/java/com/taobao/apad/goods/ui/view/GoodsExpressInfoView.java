/*
 * Shows the first delivery fee of a GoodsDeliveryVO in an inflated horizontal row. When more fees
 * exist, it also shows an arrow image and makes the whole row clickable. A click opens a
 * DropDownDialog that lists the remaining fees, placed by showDrop relative to the price text and
 * the arrow. Data enters only through setDataObject, which relies on the views that construction
 * inflated.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.goods.model.vo.GoodsDeliveryVO;

import unnamed.DropDownDialog;

/**
 * 商品物流信息
 * 
 */
public class GoodsExpressInfoView extends LinearLayout {

    private Context           mContext;

    private GoodsDeliveryVO   mDeliveryVO;

    TextView                  mExpressView;

    ImageView                 mImageView;

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GoodsExpressInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * @param context
     * @param attrs
     */
    public GoodsExpressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context
     */
    public GoodsExpressInfoView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        // Inflated with attachToRoot true, so the layout's views become children of this row and
        // findViewById on the returned view reaches them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.g_express_view, this, true);
        mExpressView = (TextView) view.findViewById(R.id.g_express_price_view);
        mImageView = (ImageView) view.findViewById(R.id.g_express_image);
    }

    /**
     * 设置数据
     */
    public void setDataObject(GoodsDeliveryVO data) {
        this.mDeliveryVO = data;
        // A null VO or an empty firstFee hides the whole row with GONE, and nothing else is set in
        // that case.
        if (mDeliveryVO != null && !TextUtils.isEmpty(mDeliveryVO.firstFee)) {
            mExpressView.setText(mDeliveryVO.firstFee);
            // The arrow and click listener are set up only for two or more fees; with exactly one
            // fee the row shows the price with no popup.
            if (mDeliveryVO.deliveryFees != null && mDeliveryVO.deliveryFees.size() > 1) {
                mImageView.setVisibility(VISIBLE);
                if (mDeliveryVO != null && mDeliveryVO.deliveryFees != null
                        && mDeliveryVO.deliveryFees.size() >= 2) {
                    StringBuilder sb = new StringBuilder();
                    // Starts at index 1, so entry 0 never appears in the popup, and empty entries
                    // are skipped. Each kept fee gets a four-space prefix, so [a, b, c] builds "
                    // b    c".
                    for (int i = 1; i < mDeliveryVO.deliveryFees.size(); i++) {
                        String str = mDeliveryVO.deliveryFees.get(i);
                        if (!TextUtils.isEmpty(str)) {
                            sb.append("    ").append(str);
                        }
                    }
                    // For example, "    b    c" becomes "b    c", and a builder left empty because
                    // every later fee was empty gives an empty popup text.
                    final String s = sb.length() >= 4 ? sb.substring(4) : "";// 去掉开头的空格
                    OnClickListener click = new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 弹出详细快递信息
                            showDrop(mExpressView, mImageView, s);
                        }
                    };
                    setOnClickListener(click);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    final void showDrop(View convertView, View anchor, String txt) {
        DropDownDialog pop = new DropDownDialog(R.layout.g_drop_down, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView tposter = (TextView) pop.findViewById(R.id.g_drop_down_txt);
        tposter.setText(txt);
        pop.showAsDropDown(convertView, anchor);
    }

}
