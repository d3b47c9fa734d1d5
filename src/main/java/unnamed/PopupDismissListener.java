/*
 * When the area popup closes, passes the area view's current province id, province name and city
 * name to its area dismiss listener. If no listener is set, nothing happens.
 */
package unnamed;

import android.widget.PopupWindow;

import com.taobao.apad.goods.sku.ui.view.AreaPickView;

/**
 * popup dismiss listener
 * popup 监听事件，当pop取消之后，抛出取消事件
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    final AreaPickView areaPickView;

    public PopupDismissListener(AreaPickView areaPickView) {
        this.areaPickView = areaPickView;
    }

    @Override
    public void onDismiss() {
        if (AreaPickView.getDismissListener(areaPickView) != null) {
            AreaPickView.getDismissListener(areaPickView).onAreaDismiss(AreaPickView.getProvinceId(areaPickView),
                    AreaPickView.getProvinceName(areaPickView), AreaPickView.getCityName(areaPickView));
        }
    }
}
