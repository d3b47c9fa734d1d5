/*
 * A button for one value of an SKU property, holding the property id, display name and image URL
 * so a parent can map a click back to its data. Each of the three constructors runs the same
 * setup: app font, 16dp text, a normal text colour and a background that changes with the view's
 * selected, pressed and enabled states. Callers change the look only through setSelected and
 * setEnabled.
 */
package com.taobao.apad.goods.sku.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.Button;

import unnamed.AppFonts;
import unnamed.StrokedRoundRectDrawable;

/**
 * @brief 单个具体属性按钮
 */
public class SkuItemValueView extends Button{

    /**
     * Group id shared by every button of one property; the value's own id is kept in the view tag
     * by SkuPropsView.
     */
    private String propId;
    private String propName;
    private String imgUrl;

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public SkuItemValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SkuItemValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SkuItemValueView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        setTypeface(AppFonts.wordFont, Typeface.NORMAL);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTextColor(getResources().getColor(R.color.text_nature_normal));
        setBackgroundDrawable(createBackgroundDrawable());
    }

    private Drawable createBackgroundDrawable() {
        int fillColor = getResources().getColor(R.color.bg_support_white);
        int strokeColor = getResources().getColor(R.color.line_nature_alpha_color);
        int radius = APadApplication.getScreen().dp2px(4);
        // Creates the button's shape for each state.
        StateListDrawable d = new StateListDrawable();
        // The selected and pressed outlines use this width; the enabled and disabled outlines use
        // width 1.
        int strokeWidth = APadApplication.getScreen().px2dp(3);
        // StateListDrawable uses the first entry whose states match, so this order matters: a
        // selected button is also enabled and would otherwise get the plain enabled outline.
        d.addState(new int[] { android.R.attr.state_selected }, new StrokedRoundRectDrawable(radius,
                fillColor,
                getResources().getColor(R.color.line_special_highlight_color), strokeWidth));
        d.addState(new int[] { android.R.attr.state_pressed }, new StrokedRoundRectDrawable(radius,
                fillColor,
                getResources().getColor(R.color.line_special_highlight_color), strokeWidth));
        d.addState(new int[] { android.R.attr.state_enabled }, new StrokedRoundRectDrawable(radius,
                fillColor, strokeColor, 1));
        // A disabled button keeps the normal outline but gets a faded fill from alphaColor.
        d.addState(new int[] { -android.R.attr.state_enabled }, new StrokedRoundRectDrawable(
                radius, alphaColor(fillColor), strokeColor, 1));
        return d;
    }

    /**
     * Keeps the RGB of the colour and sets alpha to 50 of 255, so opaque 0xFFFFFFFF becomes
     * 0x32FFFFFF.
     */
    private int alphaColor(int color) {
        return Color.argb(50, Color.red(color), Color.green(color), Color.blue(color));
    }

}
