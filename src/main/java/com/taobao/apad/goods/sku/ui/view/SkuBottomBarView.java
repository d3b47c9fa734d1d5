/*
 * Bottom action bar of the SKU sheet. setDataObject reads the SkuModel's ControlVO and, by type,
 * shows either a single confirm button (types 2 and 3) or separate buy and cart buttons (any other
 * type), enabling and colouring each from buySupport and cartSupport. onClick turns the pressed
 * button into codes for SkuEventListener.notify, and getButtonDrawable builds the rounded pressed,
 * enabled and disabled backgrounds from one colour resource.
 */
package com.taobao.apad.goods.sku.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.model.vo.ControlVO;
import com.taobao.apad.goods.sku.vo.SkuModel;

import unnamed.SkuEventListener;
import unnamed.StrokedRoundRectDrawable;

public class SkuBottomBarView
        extends FrameLayout
        implements View.OnClickListener {
    private Button buyButton;
    private Button cartButton;
    private Button confirmButton;
    private SkuModel model;
    private int type;
    private SkuEventListener listener;

    /**
     * Colour resource ids, not ARGB values; getButtonDrawable resolves them.
     */
    private final int enabledColor = R.color.orange;
    private final int disabledColor = R.color.gray;
    private final int cartEnabledColor = R.color.golden;
    private final int cartDisabledColor = R.color.gray;
    private final int confirmEnabledColor = R.color.orange;
    private final int confirmDisabledColor = R.color.gray;
    public SkuBottomBarView(Context context) {
        super(context);
        initView(context);
    }

    public SkuBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SkuBottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setSkuListener(SkuEventListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_sku_bottom_bar, this, true);
        this.buyButton = (Button) findViewById(R.id.buy_button);
        this.cartButton = (Button) findViewById(R.id.cart_button);
        this.confirmButton = (Button) findViewById(R.id.sheet_button_confirm);
    }

    /**
     * With a null ControlVO nothing changes, so the buttons keep any earlier state and listeners.
     * type is kept for onClick, which picks the confirm code from it.
     */
    public void setDataObject(SkuModel model, int type) {
        this.model = model;
        this.type = type;
        ControlVO control = this.model.getControl();
        if (control != null) {

            switch (type) {
                case 2:
                case 3:
                    this.buyButton.setVisibility(View.GONE);
                    this.cartButton.setVisibility(View.GONE);
                    this.confirmButton.setVisibility(View.VISIBLE);
                    this.confirmButton.setText("确定");
                    this.confirmButton.setOnClickListener(this);
                    // Type 2 ties the confirm button to cartSupport, type 3 to buySupport; type 2
                    // with cartSupport false gives a gray, disabled confirm button.
                    if (type == 2) {
                        this.confirmButton.setBackgroundDrawable(getButtonDrawable(
                                !control.cartSupport ? confirmDisabledColor : confirmEnabledColor));
                        this.confirmButton.setEnabled(control.cartSupport);
                        break;
                    } else {
                        this.confirmButton.setBackgroundDrawable(
                                getButtonDrawable(!control.buySupport ? confirmDisabledColor : confirmEnabledColor));
                        this.confirmButton.setEnabled(control.buySupport);
                    }
                    break;
                // Buy and cart are shown side by side; only this path uses control.buyText and
                // cartText, while confirm always reads "确定".
                default:
                    this.buyButton.setVisibility(View.VISIBLE);
                    this.cartButton.setVisibility(View.VISIBLE);
                    this.confirmButton.setVisibility(View.GONE);
                    this.buyButton.setEnabled(control.buySupport);
                    this.cartButton.setEnabled(control.cartSupport);
                    this.buyButton.setText(control.buyText);
                    this.cartButton.setText(control.cartText);
                    this.buyButton.setBackgroundDrawable(
                            getButtonDrawable(!control.buySupport ? disabledColor : enabledColor));
                    this.cartButton.setBackgroundDrawable(
                            getButtonDrawable(!control.cartSupport ? disabledColor : cartEnabledColor));
                    this.buyButton.setOnClickListener(this);
                    this.cartButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored.
        if (this.listener != null) {
            switch (v.getId()) {
                case R.id.buy_button:
                    this.listener.notify(1);
                    break;
                case R.id.cart_button:
                    this.listener.notify(2);
                    break;
                // Confirm sends the action code first, 1 for type 3 and 2 otherwise, then always
                // 4; so type 2 sends 2 and then 4.
                case R.id.sheet_button_confirm:
                    if (this.type == 3) {
                        this.listener.notify(1);
                    } else {
                        this.listener.notify(2);
                    }
                    this.listener.notify(4);
            }
        }
    }

    public Drawable getButtonDrawable(int colorValue) {
        int color = getContext().getResources().getColor(colorValue);
        int strokeColor = getContext().getResources().getColor(R.color.transparent);
        int radius = APadApplication.getScreen().dp2px(4);
        // StateListDrawable uses the first matching entry, so pressed must come before enabled: a
        // pressed button is also enabled and would otherwise never show the darker colour.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new StrokedRoundRectDrawable(
                radius, darkerColor(color), strokeColor, 1));
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, new StrokedRoundRectDrawable(
                radius, color, strokeColor, 1));
        // The disabled state uses the same colour at alpha 102, about 40% opacity.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, new StrokedRoundRectDrawable(
                radius, withAlpha(color), strokeColor, 1));
        return stateListDrawable;
    }

    private int withAlpha(int color) {
        return Color.argb(102, Color.red(color),
                Color.green(color), Color.blue(color));
    }

    /**
     * Subtracts 50 from each channel, floored at 0, and returns a fully opaque colour; (255, 140,
     * 30) becomes (205, 90, 0).
     */
    private int darkerColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.rgb(darkenChannel(r), darkenChannel(g), darkenChannel(b));
    }

    private int darkenChannel(int channel) {
        return channel >= 50 ? channel - 50 : 0;
    }
}
