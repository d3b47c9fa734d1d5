/*
 * Builds a vertical stack of text labels for instalment info from a StageInfo: a 16dip title, then
 * one 14dip line joining the descriptions when there are any. Each loadData call drops earlier
 * children first, so the view reflects only the last call. A null StageInfo leaves the view empty.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.ChineseLabel;

import java.util.List;

import unnamed.AppFonts;
import unnamed.CollectionUtils;
import unnamed.ItemDetailInfo;

/**
 * 商品分期信息
 * 
 * 
 */
public class GoodsInstallmentView extends LinearLayout {

    /**
     * Screen density, read once when the instance is created and used to scale the label margins.
     */
    private final float RATE = APadApplication.getScreen().density;

    private Context     mContext;

    public GoodsInstallmentView(Context context){
        this(context, null);
    }

    public GoodsInstallmentView(Context context,
                                AttributeSet attrs){
        this(context, attrs, 0);
    }

    public GoodsInstallmentView(Context context,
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
        setOrientation(VERTICAL);
        mContext = context;
    }

    /**
     * 加载数据
     * 
     * @param stageInfo
     */
    public void loadData(ItemDetailInfo.TradeData.StageInfo stageInfo) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (stageInfo != null) {
            // 标题
            TextView titleTxt = new ChineseLabel(mContext);
            LinearLayout.LayoutParams titlelp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The int cast binds before the multiply, so density is truncated first: at density
            // 1.5 the margins are 30 and 20 pixels, not 45 and 30.
            titlelp.setMargins(0, (int) RATE * 30, 0, (int) RATE * 20);
            titleTxt.setLayoutParams(titlelp);
            titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleTxt.setTypeface(AppFonts.wordFont, Typeface.NORMAL);
            titleTxt.setText(stageInfo.title);
            // The title is added whenever stageInfo is non-null, whatever its title or description
            // list holds.
            addView(titleTxt);
            // 描述
            List<String> ds = stageInfo.descriptions;
            if (CollectionUtils.isNotEmptyList(ds)) {
                TextView desTxt = new ChineseLabel(mContext);
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                dlp.setMargins(0, 0, 0, (int) RATE * 30);
                desTxt.setLayoutParams(dlp);
                desTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                desTxt.setTypeface(AppFonts.wordFont, Typeface.NORMAL);
                StringBuilder sb = new StringBuilder();
                for (String d : ds) {
                    // Every description, the last included, is followed by four spaces: ["a", "b"]
                    // becomes "a    b    ".
                    sb.append(d).append("    ");
                }
                desTxt.setText(sb.toString());
                addView(desTxt);
            }
        }
    }
}
