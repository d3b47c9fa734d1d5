/*
 * Builds the price block from a list of GoodsPriceVO entries in one pass. A nameless entry becomes
 * the main price, its promotion name a label and its first tips2 text a tip line. Every named
 * entry becomes a struck-through secondary price row. Labels come from every entry's tips, and the
 * first prepay price found is shown. A final check moves the label row below the prepay area when
 * it gets crowded.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.goods.model.vo.GoodsPriceVO;

import java.util.List;

import unnamed.AppFonts;
import unnamed.CollectionUtils;
import unnamed.TipContent;

/**
 * 商品价格信息
 * 
 * 
 */
public class GoodsPriceUnitView extends RelativeLayout {

    private LinearLayout slabels;

    private Context      mContext;

    private TextView     mMainPriceView;

    private TextView     mPriceTipsView;

    private LinearLayout mNonPromotionPrices;

    private TextView     mPrepayName;

    private TextView     mPrepayPrice;

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GoodsPriceUnitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * @param context
     * @param attrs
     */
    public GoodsPriceUnitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context
     */
    public GoodsPriceUnitView(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     * 
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.g_price_layout, this, true);
        mMainPriceView = (TextView) view.findViewById(R.id.g_item_price);
        mPrepayName = (TextView) view.findViewById(R.id.g_item_prepay_name);
        mPrepayPrice = (TextView) view.findViewById(R.id.g_item_prepay_price);
        slabels = (LinearLayout) view.findViewById(R.id.g_item_promotion_tips);
        mNonPromotionPrices = (LinearLayout) view.findViewById(R.id.g_item_non_promotion_prices);
        mPriceTipsView = (TextView) view.findViewById(R.id.g_item_price_tips);
    }

    /**
     * 加载数据
     * 
     * @param datas
     */
    public void loadData(List<GoodsPriceVO> datas) {
        // An empty list clears everything, inflated layout included, so the cached view fields
        // then refer to detached views.
        if (CollectionUtils.isEmptyList(datas)) {
            removeAllViews();
        } else {
            // No children means an earlier call cleared the layout, so init inflates it again and
            // refreshes every cached field.
            if (getChildCount() == 0) {
                init(mContext);
            }
            // Labels and secondary rows are added dynamically, so they are cleared before each
            // rebuild to avoid duplicates.
            if (slabels != null && slabels.getChildCount() > 0) {
                slabels.removeAllViews();
            }
            if (mNonPromotionPrices != null && mNonPromotionPrices.getChildCount() > 0) {
                mNonPromotionPrices.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(mContext);
            String mainPrice = "";
            boolean hasPrepay = false;
            andfor: for (GoodsPriceVO pvo : datas) {
                // Only the first entry with a prepay price is shown; later ones are ignored.
                if (!hasPrepay && !TextUtils.isEmpty(pvo.prePayPrice)) {
                    hasPrepay = true;
                    mPrepayName.setVisibility(View.VISIBLE);
                    mPrepayPrice.setText("￥" + pvo.prePayPrice);
                }

                if (CollectionUtils.isNotEmptyList(pvo.tips)) {
                    for (TipContent tipContent : pvo.tips) {
                        addPriceLabel(tipContent.txt);
                    }
                }
                // An entry takes the main-price slot when its name is empty and no main price is
                // set yet. If that entry's price is empty, mainPrice stays empty and the next
                // nameless entry takes the slot again.
                if (TextUtils.isEmpty(mainPrice) && TextUtils.isEmpty(pvo.name)) {
                    mainPrice = pvo.price;
                    mMainPriceView.setText(mainPrice);
                    // The three generic price names add no label; any other promoName is passed
                    // on, and addPriceLabel drops null or empty ones.
                    if (!"原价".equals(pvo.promoName) && !"价格".equals(pvo.promoName)
                            && !"专柜价".equals(pvo.promoName)) {
                        addPriceLabel(pvo.promoName);
                    }
                    if (CollectionUtils.isNotEmptyList(pvo.tips2)) {
                        // Only the first tips2 entry is shown, trimmed; its txt must not be null.
                        String tip = pvo.tips2.get(0).txt.trim();
                        mPriceTipsView.setText(tip);
                        mPriceTipsView.setVisibility(View.VISIBLE);
                    }
                    continue andfor;
                }
                // Inflated against mNonPromotionPrices so its layout params fit that container,
                // but attached only by the addView below.
                View view = inflater.inflate(R.layout.g_other_price_item, mNonPromotionPrices,
                        false);
                TextView ptxt = (TextView) view.findViewById(R.id.g_item_non_promotion_name);
                TextView p = (TextView) view.findViewById(R.id.g_item_non_promotion_price);
                // With an empty name or price, the text from the item layout is kept.
                if (!TextUtils.isEmpty(pvo.name)) {
                    ptxt.setText(pvo.name + ": ");
                }
                if (!TextUtils.isEmpty(pvo.price)) {
                    p.setText("￥" + pvo.price);
                }
                // setFlags replaces the whole flag set, so this paint keeps only the
                // strike-through flag.
                p.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mNonPromotionPrices.addView(view);
            }

            // 标签过多或价格过长时，标签换到下一行显示
            char chs[] = mainPrice.toCharArray();
            // The label row moves in four cases: a prepay price with 2+ labels, a price of 12+
            // chars with 2+ labels, 10+ chars with 3+ labels, or 4+ labels in any case. For
            // example, "1299.00-1599.00" (15 chars) with two labels moves it.
            if ((hasPrepay && slabels.getChildCount() > 1)
                    || (chs.length >= 12 && slabels.getChildCount() > 1)
                    || (chs.length >= 10 && slabels.getChildCount() >= 3)
                    || slabels.getChildCount() >= 4) {
                LayoutParams rllp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                rllp.addRule(RelativeLayout.BELOW, R.id.g_item_prepay_layout);
                rllp.setMargins(10, 20, 0, 0);
                slabels.setLayoutParams(rllp);
            }
        }
    }

    /**
     * Adds one 13dip label to slabels; null or empty text adds nothing, and the three mobile-only
     * names show as "无线专享" on the wireless background color.
     */
    private void addPriceLabel(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            TextView l = new TextView(mContext);
            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            l2.gravity = Gravity.CENTER_VERTICAL;
            l2.setMargins(5, 0, 0, 0);
            l.setLayoutParams(l2);
            l.setPadding(5, 5, 5, 5);
            l.setTypeface(AppFonts.wordFont, Typeface.NORMAL);
            l.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            l.setTextColor(mContext.getResources().getColor(R.color.g_promotion_tips_color));
            String ptxt = txt;
            if ("手机专享".equals(txt) || "手机专享价".equals(txt) || "Pad专享".equals(txt)) {
                ptxt = "无线专享";
                l.setBackgroundResource(R.color.g_wireless_icon);
            } else {
                l.setBackgroundResource(R.color.g_promotion_tip_bg);
            }
            l.setText(ptxt.trim());
            slabels.addView(l);
        }
    }
}
