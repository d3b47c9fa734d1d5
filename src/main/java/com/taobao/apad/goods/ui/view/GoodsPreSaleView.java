/*
 * Lays out presale steps in a horizontal row that is rebuilt on every loadData call. For
 * PRE_TIME_DEPENDS it shows one item with the deposit and balance percentages. For any other type
 * it adds one item per step with its name, start and end time, and an arrow image between
 * neighbouring steps. A null PreSaleInfo, or an empty step list outside PRE_TIME_DEPENDS, leaves
 * the row empty.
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

import java.math.BigDecimal;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.PreSaleInfo;

/**
 * 预约信息
 * 
 * 
 */
public class GoodsPreSaleView extends LinearLayout {

    private Context       mContext;

    private final int     PRE_TIME_DETERMINED = 0;

    private final int     PRE_TIME_DEPENDS    = 1;

    public GoodsPreSaleView(Context context){
        this(context, null);
    }

    public GoodsPreSaleView(Context context,
                            AttributeSet attrs){
        this(context, attrs, 0);
    }

    public GoodsPreSaleView(Context context,
                            AttributeSet attrs,
                            int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     * 
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    /**
     * 加载数据
     * 
     * @param data
     */
    public void loadData(PreSaleInfo data) {
        // Old children are dropped first, so repeated calls replace the row rather than append to
        // it.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (data != null) {
            List<PreSaleInfo.StepInfo> steps = data.getPreSaleStepInfoList();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // getType() is read through intValue, so it must not be null; type 0 and any unknown
            // type both fall to the step branch.
            if (PRE_TIME_DEPENDS == data.getType().intValue()) {
                // Inflated with no parent, so the item root's layout_* attributes are dropped and
                // addView gives it this LinearLayout's default wrap_content params.
                View view = inflater.inflate(R.layout.g_presale_bti_item, null);
                TextView dateTxt = (TextView) view.findViewById(R.id.presale_down_date_txt);
                TextView finalTxt = (TextView) view.findViewById(R.id.presale_final_date_txt);
                // The ratio is a fraction turned into a percent in decimal arithmetic: 0.25 shows
                // "25%" deposit and "75%" balance. getDepositPriceRatio() must not be null.
                dateTxt.setText("1. 预付定金：" + BigDecimal.valueOf(data.getDepositPriceRatio().doubleValue()).movePointRight(2).toPlainString() + "%");
                // BigDecimal.valueOf keeps the double's short decimal form, and movePointRight(2)
                // leaves no negative scale: ratio 0.125 shows 12.5% and 87.5%, and ratio 0.3 shows
                // 30% and 70%.
                finalTxt.setText("2. 剩余尾款：" + BigDecimal.ONE.subtract(BigDecimal.valueOf(data.getDepositPriceRatio().doubleValue())).movePointRight(2).toPlainString() + "%");
                addView(view);
            } else {
                if (CollectionUtils.isNotEmptyList(steps)) {
                    for (int i = 0; i < steps.size(); i++) {
                        PreSaleInfo.StepInfo step = steps.get(i);
                        View view = inflater.inflate(R.layout.g_presale_step_item, null);
                        TextView nameTxt = (TextView) view.findViewById(R.id.presale_step_name);
                        TextView stDateTxt = (TextView) view.findViewById(R.id.presale_start_date);
                        TextView edDateTxt = (TextView) view.findViewById(R.id.presale_end_date);
                        nameTxt.setText(step.getName());
                        stDateTxt.setText(step.getStartTime());
                        edDateTxt.setText(step.getEndTime());
                        addView(view);
                        // Arrows go only between steps: three steps give three items and two
                        // arrows, five children in all.
                        if (i != steps.size() - 1) {
                            ImageView image = new ImageView(this.getContext());
                            LinearLayout.LayoutParams layoutparas = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                            // These margins are raw pixels, not scaled by density.
                            layoutparas.setMargins(10, 10, 10, 10);
                            image.setLayoutParams(layoutparas);
                            image.setImageResource(R.drawable.g_jhs_next);
                            addView(image);
                        }
                    }
                }
            }
        }
    }
}
