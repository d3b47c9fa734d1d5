/*
 * Handles a change on the first-level area picker by storing the chosen node and rebuilding the
 * picker at index 2 of the area view's layout. An unselected node with children gets a visible
 * picker of its children, defaulting to the first. Any other node stores its own id and name and
 * gets a hidden picker.
 */
package unnamed;

import android.view.View;
import android.widget.NumberPicker;

import com.taobao.apad.goods.sku.ui.view.AreaPickView;
import com.taobao.apad.goods.sku.ui.view.AreaPicker;

import java.util.List;

/**
 * 一级行政区域切换监听器
 * the place picker value change listener
 */
public class PickerChangeListener implements NumberPicker.OnValueChangeListener {

    final AreaPickView pickView;
    final List items;

    public PickerChangeListener(AreaPickView pickView, List items) {
        this.pickView = pickView;
        this.items = items;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The items list must line up with the picker's values, because newVal indexes it
        // directly.
        AreaPickView.setSelectedArea(pickView, (AreaNode) items.get(newVal));
        // remove cityPicker
        if (AreaPickView.getLayout(pickView).getChildCount() == 3
                && AreaPickView.getLayout(pickView).getChildAt(2) != null
                && AreaPickView.getLayout(pickView).getChildAt(2) instanceof AreaPicker) {
            // Removes the picker added by the previous change, so repeated changes do not keep
            // appending pickers.
            AreaPickView.getLayout(pickView).removeViewAt(2);
        }

        if (!AreaPickView.getSelectedArea(pickView).selected
                && CollectionUtils.isNotEmptyList(AreaPickView.getSelectedArea(pickView).children)) {
            AreaPickView.setAreas(pickView, AreaPickView.getSelectedArea(pickView).children);
            AreaPickView.setCityIds(pickView, GoodsPriceUtils.getCityIds(AreaPickView.getAreas(pickView)));
            AreaPickView.setCityNames(pickView, GoodsPriceUtils.getSoldAreaCity(AreaPickView.getAreas(pickView)));

            // create new picker
            AreaPicker cityPicker = AreaPickView.provincePicker(pickView, "city");
            cityPicker.setMinValue(0);
            // The range runs from 0 to n-1 over the children, e.g. 5 children give values 0 to 4,
            // matching the id and name arrays.
            cityPicker.setMaxValue(AreaPickView.getAreas(pickView).size() - 1);
            cityPicker.setDisplayedValues(AreaPickView.getCityNames(pickView));

            // set default value
            AreaPickView.setProvinceId(pickView, AreaPickView.getCityIds(pickView)[0]);
            AreaPickView.setProvinceName(pickView, GoodsPriceUtils.getSoldAreaProvince(items)[newVal]);
            AreaPickView.setCityName(pickView, AreaPickView.getCityNames(pickView)[0]);

            // add listener
            cityPicker.setOnValueChangedListener(new CityPickerChangeListener(this));

            // add to layout
            AreaPickView.getLayout(pickView).addView(cityPicker);

        } else {

            AreaPickView.setProvinceId(pickView, GoodsPriceUtils.getCityIds(items)[newVal]);
            AreaPickView.setCityName(pickView, AreaPickView.getSelectedArea(pickView).name);

            // The hidden picker fills the same slot, so the next change finds and removes it like
            // a visible one.
            AreaPicker cityPicker = AreaPickView.cityPicker(pickView, "city");
            cityPicker.setVisibility(View.GONE);
            AreaPickView.getLayout(pickView).addView(cityPicker);
        }
    }
}
