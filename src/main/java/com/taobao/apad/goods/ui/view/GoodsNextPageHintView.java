/*
 * Frame view whose only content is the g_next_page_hint_view layout, inflated into itself with
 * attachToRoot true; it holds no state and takes no data.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.taobao.apad.R;

/**
 * 下一页提示
 * 
 */
public class GoodsNextPageHintView extends FrameLayout {

    /**
     * Each constructor calls the matching super and then init directly instead of chaining, so
     * every construction path inflates the layout exactly once.
     */
    public GoodsNextPageHintView(Context context){
        super(context);
        init(context);
    }

    public GoodsNextPageHintView(Context context,
                                 AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public GoodsNextPageHintView(Context context,
                                 AttributeSet attrs,
                                 int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.g_next_page_hint_view, this, true);
    }
}
