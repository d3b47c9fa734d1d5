/*
 * Keeps an AreaPickView's chosen id and name in step with a NumberPicker, using the view's static
 * accessors.
 */
package unnamed;

import android.widget.NumberPicker;

import com.taobao.apad.goods.sku.ui.view.AreaPickView;

public class AreaPickValueListener implements NumberPicker.OnValueChangeListener {

    final AreaPickView pickView;

    public AreaPickValueListener(AreaPickView areaPickView) {
        pickView = areaPickView;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The new picker value indexes both the id array and the name array, so the two must share
        // order and length.
        String cId = AreaPickView.getCityIds(pickView)[newVal];
        AreaPickView.setProvinceId(pickView, cId);
        AreaPickView.setCityName(pickView, AreaPickView.getCityNames(pickView)[newVal]);
    }
}
