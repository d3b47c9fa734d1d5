/*
 * Popup content for picking a sale area with NumberPicker wheels. loadView builds a province wheel
 * from the area list and, when the first province has children, a city wheel beside it, then swaps
 * the loading page for the wheels. The current choice lives in fields (provinceId, names, cityIds,
 * cityNames, areas, selectedArea) that classes holding this view, such as the change listeners
 * made in loadView, can read and change through the public static accessors. AreaDismissListener
 * is the callback type for a chosen area id and names, and onDestroy releases the state and child
 * views.
 */
package com.taobao.apad.goods.sku.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.LoadPage;

import java.util.List;

import unnamed.AreaNode;
import unnamed.AreaPickValueListener;
import unnamed.CollectionUtils;
import unnamed.GoodsPriceUtils;
import unnamed.PickerChangeListener;
import unnamed.PopupDismissListener;

public class AreaPickView extends RelativeLayout {
    private LinearLayout layout;
    private String provinceId;
    private String provinceName;
    private String cityName;
    private String[] cityIds;
    private String[] cityNames;
    private AreaDismissListener dismissListener = null;
    private Context context;
    /**
     * After loadView this is the same list object as the first node's children, not a copy.
     */
    private List<AreaNode> areas;
    private AreaNode selectedArea;
    private LoadPage loadPage;
    /**
     * Wheel widths in pixels: 104dp for wheels from createProvincePicker, 144dp for the wheel from
     * createCityPicker.
     */
    private int pickerWidth = APadApplication.getScreen().dp2px(104);
    private int cityPickerWidth = APadApplication.getScreen().dp2px(144);

    public AreaPickView(Context context) {
        this(context, null);
    }

    public AreaPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaPickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_area_picker, this, true);
        layout = (LinearLayout) view.findViewById(R.id.area_picker_layout);
        loadPage = (LoadPage) view.findViewById(R.id.load_area_page);
        // The loading page stays until loadView finishes and hides it.
        loadPage.showLoading();
    }

    /**
     * Requires a non-empty list, since list.get(0) and the range 0..size-1 are used
     * unconditionally. Earlier wheels are removed first, so a repeat call rebuilds from scratch.
     */
    public void loadView(List<AreaNode> list) {
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        // The first child is a GONE city wheel; the visible wheels follow at index 1 and, if
        // present, 2.
        AreaPicker hiddenCity = createCityPicker("city");
        hiddenCity.setVisibility(View.GONE);
        layout.addView(hiddenCity);
        AreaPicker provincePicker = createProvincePicker("sheng");
        layout.addView(provincePicker);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(list.size() - 1);
        provincePicker.setDisplayedValues(GoodsPriceUtils.getSoldAreaProvince(list));
        // When GoodsPriceUtils treats the first node as a city, its own id and name become the
        // default choice.
        if (GoodsPriceUtils.isCity(list.get(0))) {
            this.provinceId = String.valueOf(list.get(0).areaId);
            this.provinceName = list.get(0).name;
        }
        // With children, the defaults are overwritten: for a first province with three cities the
        // city wheel spans 0..2, provinceId becomes cityIds[0], the first city's id, and
        // provinceName is the first province's displayed name.
        if (list.get(0).children != null && !list.get(0).children.isEmpty()) {
            this.areas = list.get(0).children;
            this.cityIds = GoodsPriceUtils.getCityIds(this.areas);
            this.cityNames = GoodsPriceUtils.getSoldAreaCity(this.areas);
            // Built with createProvincePicker, so this city wheel is 104dp wide, not the 144dp of
            // createCityPicker.
            AreaPicker cityPicker = createProvincePicker("city");
            cityPicker.setMinValue(0);
            cityPicker.setMaxValue(this.areas.size() - 1);
            cityPicker.setDisplayedValues(this.cityNames);
            this.provinceId = this.cityIds[0];
            this.provinceName = GoodsPriceUtils.getSoldAreaProvince(list)[0];
            this.cityName = this.cityNames[0];
            cityPicker.setOnValueChangedListener(new AreaPickValueListener(this));
            layout.addView(cityPicker);
        }

        // The province listener is attached last and receives the full list, while the city
        // listener gets only this view.
        provincePicker.setOnValueChangedListener(new PickerChangeListener(this, list));
        loadPage.hide();
    }

    /**
     * Ties the popup's dismissal to a PopupDismissListener built from this view.
     */
    public void setPopupWindow(PopupWindow pop) {
        pop.setOnDismissListener(new PopupDismissListener(this));
    }

    private AreaPicker createProvincePicker(String tag) {
        AreaPicker provincePicker = new AreaPicker(this.context);
        LinearLayout.LayoutParams provinceParams = new LinearLayout.LayoutParams(pickerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // The left margin is 2 × screen density truncated to int; density 1.5 gives 3 px.
        provinceParams.setMargins(Float.valueOf(2.0f * APadApplication.getScreen().density).intValue(), 0, 0, 0);
        provincePicker.setLayoutParams(provinceParams);
        provincePicker.setTag(tag);
        // Wrapping is off, so scrolling stops at the first and last entries.
        provincePicker.setWrapSelectorWheel(false);
        return provincePicker;
    }

    private AreaPicker createCityPicker(String tag) {
        AreaPicker cityPicker = new AreaPicker(this.context);
        LinearLayout.LayoutParams cityParams = new LinearLayout.LayoutParams(cityPickerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        cityParams.setMargins(Float.valueOf(2.0f * APadApplication.getScreen().density).intValue(), 0, 0, 0);
        cityPicker.setLayoutParams(cityParams);
        cityPicker.setTag(tag);
        // Range 0..4 with five single-space labels; setDisplayedValues needs at least max − min +
        // 1 = 5 labels, so range and array must change together.
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(4);
        cityPicker.setDisplayedValues(new String[]{" ", " ", " ", " ", " "});
        cityPicker.setWrapSelectorWheel(false);
        return cityPicker;
    }

    public void setOnAreaDismissListener(AreaDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * areas.clear() empties the very children list loadView took from the first node, so that node
     * loses its children too. context is nulled, so the wheel factories must not run after this.
     */
    public void onDestroy() {
        this.selectedArea = null;
        if (CollectionUtils.isNotEmptyList(areas)) {
            areas.clear();
        }
        cityIds = null;
        provinceId = null;
        context = null;
        removeAllViews();
    }

    /**
     * Callback type taking the chosen area id with province and city names;
     * setOnAreaDismissListener stores one, replacing any earlier one.
     */
    public interface AreaDismissListener {
        void onAreaDismiss(String areaId, String provinceName, String cityName);
    }

    /**
     * Static bridges to the private factories and fields, so classes outside this one that hold
     * the view can build wheels and read or replace the selection state.
     */
    public static AreaPicker provincePicker(AreaPickView view, String tag) {
        return view.createProvincePicker(tag);
    }

    public static AreaPicker cityPicker(AreaPickView view, String tag) {
        return view.createCityPicker(tag);
    }

    public static LinearLayout getLayout(AreaPickView view) {
        return view.layout;
    }

    public static AreaDismissListener getDismissListener(AreaPickView view) {
        return view.dismissListener;
    }

    public static List<AreaNode> getAreas(AreaPickView view) {
        return view.areas;
    }

    public static void setAreas(AreaPickView view, List<AreaNode> areas) {
        view.areas = areas;
    }

    public static AreaNode getSelectedArea(AreaPickView view) {
        return view.selectedArea;
    }

    public static void setSelectedArea(AreaPickView view, AreaNode area) {
        view.selectedArea = area;
    }

    public static String getProvinceId(AreaPickView view) {
        return view.provinceId;
    }

    public static void setProvinceId(AreaPickView view, String id) {
        view.provinceId = id;
    }

    public static String getProvinceName(AreaPickView view) {
        return view.provinceName;
    }

    public static void setProvinceName(AreaPickView view, String name) {
        view.provinceName = name;
    }

    public static String getCityName(AreaPickView view) {
        return view.cityName;
    }

    public static void setCityName(AreaPickView view, String name) {
        view.cityName = name;
    }

    public static String[] getCityIds(AreaPickView view) {
        return view.cityIds;
    }

    public static void setCityIds(AreaPickView view, String[] ids) {
        view.cityIds = ids;
    }

    public static String[] getCityNames(AreaPickView view) {
        return view.cityNames;
    }

    public static void setCityNames(AreaPickView view, String[] names) {
        view.cityNames = names;
    }
}
