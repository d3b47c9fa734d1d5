/*
 * Row in a shop coupon list. setPromotionInfo fills in the discount, description and validity text
 * from a PromotionInfo and sets the take button to taken or available. Tapping the button hands
 * the info and the row's position to a ShopCouponTakenListener. The caller sets the position
 * through setPosition, and it is reported back unchanged.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.MoneyUtils;
import unnamed.PromotionInfo;

public class CartShopCouponItemView extends FrameLayout implements View.OnClickListener {
    @InjectView(R.id.cart_shop_coupon_item_discount)
    private TextView discountText;

    @InjectView(R.id.cart_shop_coupon_item_desc)
    private TextView descText;

    @InjectView(R.id.cart_shop_coupon_item_valid_time)
    private TextView validTimeText;

    @InjectView(R.id.cart_shop_coupon_item_take)
    private Button takeButton;

    private PromotionInfo promotionInfo;

    /**
     * Position supplied by setPosition; it is 0 until set and is passed as it is in the callback.
     */
    private int position;

    public ShopCouponTakenListener shopCouponTakenListener;

    public interface ShopCouponTakenListener {
        void onShopCouponTaken(PromotionInfo info, int position);
    }

    @Deprecated
    public CartShopCouponItemView(Context context) {
        super(context);
        throw new RuntimeException("unsupported constructor");
    }

    public CartShopCouponItemView(Context context, ViewGroup parent) {
        super(context);
        setupViews(parent);
    }

    private void setupViews(ViewGroup parent) {
        View couponContainer = LayoutInflater.from(getContext()).inflate(R.layout.cart_shop_coupon_item_layout, parent, false);
        addView(couponContainer);
        SimpleInjector.injectViewMembers(this, couponContainer);
        takeButton.setOnClickListener(this);
    }

    public void setOnShopCouponTakenListener(ShopCouponTakenListener listener) {
        this.shopCouponTakenListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            final int id = v.getId();
            switch (id) {
                case R.id.cart_shop_coupon_item_take: {
                    // Needs both a listener and info; after setPromotionInfo(null), taps report
                    // nothing.
                    if (this.shopCouponTakenListener != null && this.promotionInfo != null) {
                        this.shopCouponTakenListener.onShopCouponTaken(this.promotionInfo, this.position);
                    }
                }
                break;
            }
        }
    }

    private void setDiscount(String type, String money) {
        // Types "1" and "2" choose a background; any other type keeps the background the row
        // already had, which may come from an earlier coupon.
        if ("1".equals(type)) {
            discountText.setBackgroundResource(R.drawable.cart_coupon_full_bg);
        } else if ("2".equals(type)) {
            discountText.setBackgroundResource(R.drawable.cart_coupon_shop_bg);
        }
        discountText.setText("￥" + money);
    }

    private void setDescription(String description) {
        // Null becomes "", so an earlier description is always overwritten; setValidTime does the
        // same for the time.
        if (description == null) {
            description = "";
        }
        descText.setText(description);
    }

    private void setValidTime(String time) {
        if (time == null) {
            time = "";
        }
        validTimeText.setText(time);
    }

    public void setPromotionInfo(PromotionInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
        if (promotionInfo == null) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            setDiscount(promotionInfo.getType(), promotionInfo.getDiscountFee());
            setDescription(promotionInfo.getDesc());
            setValidTime(promotionInfo.getValidTime());
            // The owned count comes from a string, parsed by MoneyUtils.stringToInt.
            int ownNum = MoneyUtils.stringToInt(promotionInfo.getOwnNum());
            // Shown as taken only when the coupon cannot be applied and at least one is owned.
            // With canApply false and ownNum 1, the button reads "已领取" at 0.16 alpha and is not
            // clickable. With canApply false and ownNum 0, it still reads "领取".
            if (!promotionInfo.isCanApply() && ownNum > 0) {
                takeButton.setText("已领取");
                // While not clickable, the button sends no clicks, so onClick does not report a
                // taken coupon.
                takeButton.setClickable(false);
                takeButton.setAlpha(0.16f);
            } else {
                takeButton.setText("领取");
                takeButton.setClickable(true);
                takeButton.setAlpha(0.7f);
            }
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
