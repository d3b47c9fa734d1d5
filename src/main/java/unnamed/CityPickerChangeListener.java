/*
 * When the second-level picker changes, this stores the chosen entry on the parent's area view. It
 * takes the id and the name from the cached id and name arrays at the new picker value. The id is
 * stored as the province id.
 */
package unnamed;

import android.widget.NumberPicker;

import com.taobao.apad.goods.sku.ui.view.AreaPickView;

/**
 * 处理二级区域信息变化事件
 * the city picker value change listener
 */
class CityPickerChangeListener implements NumberPicker.OnValueChangeListener {

    final PickerChangeListener parent;

    CityPickerChangeListener(PickerChangeListener parent) {

        this.parent = parent;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        AreaPickView.setProvinceId(parent.pickView, AreaPickView.getCityIds(parent.pickView)[newVal]);
        AreaPickView.setCityName(parent.pickView, AreaPickView.getCityNames(parent.pickView)[newVal]);
    }
}
