/*
 * GridView with a transparent selector. When its height is wrap_content, it measures with an
 * AT_MOST spec of huge size, so it reports the full height of all its rows.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 属性表格
 * 
 * 
 */
public class GoodsPropertyGridView extends GridView {

    /**
     * @param context
     */
    public GoodsPropertyGridView(Context context) {
        this(context, null);
    }

    /**
     * @param context
     * @param attrs
     */
    public GoodsPropertyGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GoodsPropertyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 避免默认的蓝绿色边框
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // getLayoutParams() must be non-null here, which holds once the view has been added to a
        // parent.
        if (lp.height == LayoutParams.WRAP_CONTENT) {
            // MeasureSpec packs the mode into the top two bits, so the size must fit in the low
            // 30; MAX_VALUE >> 2 is 536870911.
            int v = Integer.MAX_VALUE >> 2;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(v, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
