/*
 * Header of the invalid-goods section, showing the number of invalid items in its title; a null
 * component hides it. Fields are injected from the inflated layout on construction, injected again
 * from the view itself on each attach, and uninjected on detach, so titleText is available only
 * while attached or before the first detach.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.InvalidTitleComponent;

public class CartInvalidTitleView extends FrameLayout implements View.OnClickListener {

    @InjectView(R.id.cart_invalid_titleview)
    private TextView titleText;

    public CartInvalidTitleView(Context context) {
        super(context);
        setupViews(context);
    }

    public CartInvalidTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CartInvalidTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    public void setData(InvalidTitleComponent data) {
        if(data == null) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            // Only the count from the component is used.
            this.setInvalidTitle(data.getNum());
        }
    }

    private void setupViews(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cart_invalid_title_layout, null, false);
        addView(view);
        SimpleInjector.injectViewMembers(this, view);
    }

    public void setInvalidTitle(int num) {
        // Zero or negative counts show as 0; for example, 4 gives "失效宝贝（4）". Unlike the head
        // view's label, the format uses the default locale.
        if(num <= 0) {
            num = 0;
        }
        String title = String.format("失效宝贝（%d）", num);
        titleText.setText(title);
    }

    @Override
    public void onClick(View v) {

    }

    public void destroy() {
        SimpleInjector.uninjectAll(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Searching this view's own hierarchy restores titleText after a detach has uninjected it.
        SimpleInjector.injectViewMembers(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        destroy();
        super.onDetachedFromWindow();
    }
}
