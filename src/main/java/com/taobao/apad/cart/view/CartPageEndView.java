/*
 * Marker view at the end of the cart page. Its layout is inflated against the parent, and setData
 * shows the view only when a tip component is given, without reading any of its contents.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.veltara.injector.SimpleInjector;

import unnamed.TipComponent;

public class CartPageEndView extends RelativeLayout {

    private TipComponent data;

    @Deprecated
    public CartPageEndView(Context context) {
        super(context);
        // Always throws; only the constructor that takes a parent builds the view.
        throw new RuntimeException("unsupported constructor");
    }

    public CartPageEndView(Context context, ViewGroup parent) {
        super(context);
        intViews(parent);
    }

    public void intViews(ViewGroup parent) {
        // Inflated against the parent for layout params only; the result is added to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cart_page_end_layout, parent, false);
        addView(view);
        SimpleInjector.injectViewMembers(this, view);
    }

    public void setData(TipComponent data) {
        this.data = data;
        if (this.data == null) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
