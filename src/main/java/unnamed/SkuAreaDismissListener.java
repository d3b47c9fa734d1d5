/*
 * When the area picker closes, shows the chosen province id as the area text. If an area listener
 * is set, it makes the area button unclickable and passes the city and province id to that
 * listener.
 */
package unnamed;

import com.taobao.apad.goods.sku.ui.view.AreaPickView;
import com.taobao.apad.goods.sku.ui.view.SkuAreaView;

/**
 * 地区选择器关闭时监听器，需要读取选择的地区
 */
public class SkuAreaDismissListener implements AreaPickView.AreaDismissListener {

    final SkuAreaView skuAreaView;

    public SkuAreaDismissListener(SkuAreaView skuAreaView) {
        this.skuAreaView = skuAreaView;
    }

    @Override
    public void onAreaDismiss(String provinceId, String province, String city) {
        if (StringUtils3.isNotEmpty(city)) {
        }
        SkuAreaView.setAreaText(skuAreaView, provinceId);
        if (SkuAreaView.getAreaListener(skuAreaView) != null) {
            SkuAreaView.getButton(skuAreaView).setClickable(false);
            SkuAreaView.getAreaListener(skuAreaView).onAreaSellected(city, provinceId);
        }
    }
}
