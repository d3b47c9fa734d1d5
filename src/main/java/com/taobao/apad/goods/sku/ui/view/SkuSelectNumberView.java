/*
 * A quantity stepper whose count is kept between 1 and the stock maximum, or the smaller of stock
 * and purchase limit when the limit is non-zero. initData must run first: it sets the bounds,
 * clamps the count, attaches the click listeners and sets the button states, and clicks do nothing
 * before it. Each click stores the new count in the view tag and reports it through
 * SkuEventListener.buyNumChange.
 */
package com.taobao.apad.goods.sku.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taobao.apad.R;

import unnamed.SkuEventListener;
import unnamed.ToastHelper;

/**
 * @brief Sku flow选择数量的widget
 */
public class SkuSelectNumberView extends FrameLayout implements View.OnClickListener {

    /** 控制下限的按钮 */
    private ImageButton decreaseButton;
    /** 控制上限的按钮 */
    private ImageButton increaseButton;
    /** 显示当前购买数量的文本 */
    private TextView numberText;
    /** 页面显示可购买数量的文本 */
    private TextView limitText;
    private Context context;
    /**
     * A value of 0 means no purchase limit.
     */
    private int limit;
    /** 可买的最大数 */
    private int maxNum;
    private SkuEventListener skuListener;
    private boolean hasLimit;

    /**
     * Starts at 1 and is kept across initData calls; it is lowered only when it is above the new
     * maximum.
     */
    private int buyNum = 1;

    public SkuSelectNumberView(Context context) {
        super(context);
        init(context);
    }

    public SkuSelectNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SkuSelectNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置数量变更监听器
     */
    public void setSkuListener(SkuEventListener listener) {
        skuListener = listener;
    }

    /**
     * 初始化界面
     */
    private void init(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.sku_number_selector, this, true);
        decreaseButton = (ImageButton) v.findViewById(R.id.sku_select_minus);
        increaseButton = (ImageButton) v.findViewById(R.id.sku_select_add);
        numberText = (TextView) v.findViewById(R.id.sku_select_num);
        limitText = (TextView) v.findViewById(R.id.tv_limit);

    }

    /**
     * Example: maxNum 10 and limit 3 give realMax 3, the text (限购3件), and a count of 5 lowered to
     * 3; a maxNum of 0 or less is treated as 1.
     */
    public void initData(int maxNum, int limit) {
        hasLimit = false;
        this.limit = limit;
        this.maxNum = maxNum;
        if (maxNum < 1) {
            this.maxNum = 1;
        }
        int realMax = this.maxNum;
        // 是否拥有限购数量
        if (this.limit != 0) {
            hasLimit = true;
            // 当前选择的最大数据
            realMax = Math.min(this.limit, this.maxNum);
            limitText.setText("(限购" + realMax + "件)");
        }

        // 当前的最大数超过剩余数量或限购数量
        if (buyNum > realMax) {
            buyNum = realMax;
        }
        numberText.setText("" + buyNum);
        // 更改按钮的状态
        updateButtonStates();
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        // The view tag holds the count as a boxed Integer for callers that read it from the tag.
        this.setTag(buyNum);
    }

    /**
     * Both buttons are first enabled and then turned off at the bounds, e.g. with max 3 and count
     * 3 only the plus button is disabled.
     */
    private void updateButtonStates() {
        decreaseButton.setEnabled(true);
        increaseButton.setEnabled(true);
        int max = maxNum;
        if (hasLimit) {
            max = Math.min(limit, maxNum);
        }

        if (buyNum >= max) {
            increaseButton.setEnabled(false);
        }

        if (buyNum == 1) {
            decreaseButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sku_select_add:
            // increaseBuyNum already clamps the count, so curNum never goes above the maximum.
            int curNum = increaseBuyNum();
            numberText.setText("" + curNum);
            updateButtonStates();
            this.setTag(buyNum);
            if (skuListener != null) {
                skuListener.buyNumChange(buyNum);
            }
            break;
        case R.id.sku_select_minus:
            curNum = decreaseBuyNum();
            numberText.setText("" + curNum);
            updateButtonStates();
            this.setTag(buyNum);
            if (skuListener != null) {
                skuListener.buyNumChange(buyNum);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 增加购买数量
     */
    public int increaseBuyNum() {
        // Increments and then clamps, showing a tip on overflow: with max 3 a count of 3 becomes
        // 4, then returns to 3 with the tip shown.
        buyNum++;
        int max = maxNum;
        if (hasLimit) {
            max = Math.min(limit, maxNum);
        }
        if (buyNum > max) {
            buyNum = max;
            ToastHelper.showTip("亲，该宝贝不能购买更多哦");
        }
        return buyNum;
    }

    /**
     * 减少购买数量
     */
    public int decreaseBuyNum() {
        // Never goes below 1, which matches the == 1 check that disables the minus button.
        buyNum--;
        if (buyNum < 1) {
            buyNum = 1;
        }
        return buyNum;
    }

    /**
     * 设置购买数量
     */
    public void setBuyNum(int num) {
        // Zero and negative values are ignored. The count is not checked against the maximum, and
        // the text and buttons show it only after the next initData.
        if (num > 0) {
            buyNum = num;
        }
    }

    /**
     * 获得购买数量
     */
    public int getBuyNum() {
        return buyNum;
    }
}
