/*
 * Shows a grid of rating tags for a product. Construction inflates the layout and finds the grid.
 * setDataObject then either fills the grid through a RateSummaryAdapter or hides the whole view
 * when there are no tags.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.apad.R;
import com.taobao.apad.goods.model.vo.GoodsCommentVO;

import unnamed.CollectionUtils;
import unnamed.RateSummaryAdapter;

public class GoodsCommentView extends LinearLayout {
    private Context mContext;
    /**
     * Public, so callers can reach the grid directly. It is set only in init.
     */
    public GoodsRateGridView rate;

    public GoodsCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GoodsCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCommentView(Context context) {
        this(context, null);
    }

    public void init(Context context) {
        this.mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this.mContext);

        // Attaching to this makes the inflated layout a child of this view. The grid is then
        // looked up inside it.
        View v = inflater.inflate(R.layout.module_goods_comment, this, true);
        rate = (GoodsRateGridView) v.findViewById(R.id.rategrid);

    }

    /**
     * 获取到页面加载的VO之后调用的方法
     */
    public void setDataObject(GoodsCommentVO obj){
        // A null object changes nothing. An empty tag list sets the view to GONE, and no path here
        // sets it back to VISIBLE.
        if(obj != null) {
           if(CollectionUtils.isNotEmptyList(obj.tagList)) {
                RateSummaryAdapter rsa = new RateSummaryAdapter(this.mContext, obj.tagList);
                rate.setAdapter(rsa);
           } else {
               this.setVisibility(GONE);
           }
        }
    }



}
