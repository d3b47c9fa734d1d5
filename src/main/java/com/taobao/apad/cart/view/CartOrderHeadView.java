/*
 * Header of one order block, showing the first title of the block's promotion component. It hides
 * itself for null data, and hides only the promotion line when the component or its title list is
 * missing or empty.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.OrderBlockComponent;

public class CartOrderHeadView extends RelativeLayout {

    @InjectView(R.id.cart_order_head_promotion)
    private TextView promotionText;

    private OrderBlockComponent data;

    public CartOrderHeadView(Context context) {
        this(context, null);
    }

    public CartOrderHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartOrderHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intViews();
    }

    public void intViews() {
        // Inflated with no parent, so the inflated root's layout_ attributes are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cart_order_head_layout, null, false);
        addView(view);
        SimpleInjector.injectViewMembers(this, view);
    }

    public void setData(OrderBlockComponent data) {
        this.data = data;

        if (this.data == null) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);

            if (this.data != null && this.data.getPromotionComponent() != null
                    && this.data.getPromotionComponent().getTitles() != null &&
                    this.data.getPromotionComponent().getTitles().size() > 0) {
                // Only the first title is shown; titles ["a", "b"] show "a". A null or empty first
                // entry shows empty text with the line still visible.
                String title = this.data.getPromotionComponent().getTitles().get(0);
                promotionText.setText(TextUtils.isEmpty(title) ? "" : title);
                promotionText.setVisibility(VISIBLE);
            } else {
                promotionText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Data is cleared after the superclass detach; the promotion text keeps its last value.
        this.data = null;
    }
}
