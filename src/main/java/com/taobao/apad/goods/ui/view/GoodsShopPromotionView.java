/*
 * Shows one promotion as a title and a single line of joined descriptions, rebuilt from scratch on
 * each loadData call; a null promotion leaves the layout empty.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import unnamed.CollectionUtils;
import unnamed.ItemDetailInfo.TradeData.PromotionInfo;

public class GoodsShopPromotionView extends LinearLayout {
    
    private Context mContext;
    
    public GoodsShopPromotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public GoodsShopPromotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GoodsShopPromotionView(Context context) {
        this(context, null);
    }
    
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);//设置为垂直方向
        mContext = context;
    }
    
    /**
     * 设置活动细节内容
     * 
     * @param promotionInfo
     */
    public void loadData(PromotionInfo promotionInfo) {
        // Clearing first keeps only one promotion item, since each call inflates a new one.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (promotionInfo != null) {//有效数据
            //设置活动名称
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_promotion, this, true);
            // With attachToRoot true, inflate returns this layout, so the lookups search its
            // children, which after the clear are only the new item.
            TextView title = (TextView)view.findViewById(R.id.title_view);
            TextView content = (TextView)view.findViewById(R.id.content_view);
            title.setText(promotionInfo.title);
            
            //设置活动细则内容（描述信息）
            StringBuilder descriptionbuilder = new StringBuilder();
            if (CollectionUtils.isNotEmptyList(promotionInfo.descriptions)) {
                for (String description : promotionInfo.descriptions) {
                    descriptionbuilder.append("  ");//间隔符
                    descriptionbuilder.append(description);
                }
                // Each description gets a two-space prefix and substring(1) drops one character,
                // so ["A","B"] becomes "  A  B" and then " A  B"; an empty list leaves the content
                // text untouched.
                content.setText(descriptionbuilder.substring(1));
            }
        }
    }
}
