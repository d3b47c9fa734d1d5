/*
 * GridView for rating items that measures like the property grid. It has a transparent selector,
 * and under a wrap_content height it uses an AT_MOST spec, so every row is measured.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 评价表格视图
 * 
 * 
 */
public class GoodsRateGridView extends GridView {

    /**
     * @param context
     */
    public GoodsRateGridView(Context context){
        this(context, null);
    }

    /**
     * @param context
     * @param attrs
     */
    public GoodsRateGridView(Context context,
                             AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GoodsRateGridView(Context context,
                             AttributeSet attrs,
                             int defStyle){
        super(context, attrs, defStyle);
        // 避免默认的蓝绿色边框
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only wrap_content heights are rewritten; a fixed or match_parent height keeps the spec
        // the parent passed.
        if (lp.height == LayoutParams.WRAP_CONTENT) {
            int v = Integer.MAX_VALUE >> 2;
            // AT_MOST with a huge size lets GridView lay out every row and report their total
            // height; 536870911 still fits the 30-bit size field.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(v, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
