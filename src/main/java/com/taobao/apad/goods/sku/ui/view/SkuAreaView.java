/*
 * Area row of the SKU sheet: a button whose label shows the chosen area and which opens an
 * AreaPickView in a PopupWindow below itself. setDataObject feeds the SkuModel's available areas
 * into the picker and installs a dismiss listener built from this view, and initData sets the
 * label. The first click builds the popup and later clicks reuse it, and AreaSelectListener lets
 * the owner hear about clicks and area choices.
 */
package com.taobao.apad.goods.sku.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.taobao.apad.R;
import com.taobao.apad.goods.sku.vo.SkuModel;

import unnamed.AreaNode;
import unnamed.CollectionUtils;
import unnamed.SkuAreaDismissListener;

public class SkuAreaView
        extends FrameLayout implements View.OnClickListener {
    private Button button;
    private AreaPickView areaPickView;
    private AreaSelectListener areaListener;
    private PopupWindow popupWindow;
    private SkuModel model;
    private String areaText;

    public SkuAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SkuAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SkuAreaView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.sku_select_bottom_buy,
                this, true);
        button = (Button) contentView.findViewById(R.id.send_area);
        // The picker is created here but never added to this layout; onClick makes it the popup's
        // content.
        areaPickView = new AreaPickView(getContext());
        button.setOnClickListener(this);
    }

    public void setDataObject(SkuModel model) {
        this.model = model;
        updateAreaPicker();
    }

    /**
     * model must be set before this runs. loadView needs a non-empty list, so with no areas the
     * picker keeps its loading page; the dismiss listener is installed either way, and a repeat
     * call replaces it.
     */
    private void updateAreaPicker() {
        if (CollectionUtils.isNotEmptyList(model.getAvailableAreas())) {
            areaPickView.loadView(model.getAvailableAreas());
        }
        areaPickView.setOnAreaDismissListener(new SkuAreaDismissListener(this));
    }

    public void initData(AreaNode area) {
        button.setClickable(true);
        // A missing or empty name gives "请选择"; an area named "北京" gives "至 北京". The button is made
        // clickable in both cases.
        if (area == null || TextUtils.isEmpty(area.name)) {
            button.setText("请选择");
        } else {
            button.setText("至 " + area.name);
        }
    }

    @Override
    public void onClick(View v) {
        // Built lazily on the first click and kept afterwards; -2 for both sizes means
        // WRAP_CONTENT.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this.areaPickView, -2, -2);
            // On older platform releases PopupWindow dismisses on an outside touch only when it
            // has a background drawable.
            popupWindow.setBackgroundDrawable(new ColorDrawable(255));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // The picker's dismiss hook is tied to the popup once, when the popup is created.
            areaPickView.setPopupWindow(popupWindow);
        }
        // A click while the popup is already open does nothing; the listener hears only clicks
        // that open it.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(v);
            if (areaListener != null) {
                this.areaListener.onAreaViewClicked(v);
            }
        }
    }

    public void setAreaListener(AreaSelectListener listener) {
        this.areaListener = listener;
    }

    public interface AreaSelectListener {
        void onAreaSellected(String areaId, String areaName);

        void onAreaViewClicked(View view);
    }

    /**
     * Static bridges so helper classes holding this view, such as SkuAreaDismissListener, can set
     * areaText and reach the listener and button.
     */
    public static void setAreaText(SkuAreaView view, String text) {
        view.areaText = text;
    }

    public static AreaSelectListener getAreaListener(SkuAreaView view) {
        return view.areaListener;
    }

    public static Button getButton(SkuAreaView view) {
        return view.button;
    }
}
