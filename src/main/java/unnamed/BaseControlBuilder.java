/*
 * Fills a ControlVO in place from a ComboItem. The unit control supplies the buy and cart
 * switches, their texts and the purchase limit. Stock and price follow, preferring the selected
 * SKU's values over the item-level ones. The class also offers feature lookups that convert raw
 * feature values into typed objects, and a main-picture accessor.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.goods.model.vo.ControlVO;

import java.util.List;

/**
 * 由商品详情数据算出购买控制(能否购买、加购物车、价格、库存、限购)
 */
public class BaseControlBuilder {

    public static void calControl(ControlVO control, ComboItem item, String skuId) {
        if (item == null) {
            return;
        }
        if (item.itemControl != null && item.itemControl.unitControl != null) {
            ItemDetailInfo.TradeData.UnitControl unit = item.itemControl.unitControl;
            control.buySupport = unit.buySupport;
            control.cartSupport = unit.cartSupport;
            control.buyText = unit.buyText;
            control.cartText = unit.cartText;
            // A missing limit becomes 0.
            control.limitCount = unit.limitCount == null ? 0 : unit.limitCount;
        }
        Long quantity = item.itemInfoModel != null ? item.itemInfoModel.quantity : null;
        List<ServicePriceInfo> units = item.itemInfoModel != null ? item.itemInfoModel.priceUnits : null;
        // 选中sku时取该sku的库存和价格
        if (skuId != null && item.skuModel != null && item.skuModel.skus != null) {
            // Each SKU value overrides only when present: item stock 100 with SKU stock 5 gives 5,
            // and SKU stock null keeps 100.
            ItemDetailInfo.TradeData.SkuEntry entry = item.skuModel.skus.get(skuId);
            if (entry != null && entry.quantity != null) {
                quantity = entry.quantity;
            }
            if (entry != null && CollectionUtils.isNotEmptyList(entry.priceUnits)) {
                units = entry.priceUnits;
            }
        }
        // Missing stock becomes 0; the long is narrowed with intValue.
        control.quantity = quantity == null ? 0 : quantity.intValue();
        if (CollectionUtils.isNotEmptyList(units)) {
            // Without price units, control.price keeps whatever it held before.
            control.price = units.get(0).price;
        }
    }

    public static boolean hasFeatureType(ComboItem item, String type) {
        return item != null && item.features != null && item.features.containsKey(type);
    }

    /**
     * 特性数据转成指定类型，没有该特性时返回null
     */
    public static <T> T getFeatureObj(ComboItem item, String type, Class<T> clazz) {
        Object obj = hasFeatureType(item, type) ? item.features.get(type) : null;
        if (obj == null || clazz.isInstance(obj)) {
            return clazz.cast(obj);
        }
        // A value of another type, such as a parsed JSON map, is converted by serializing it to
        // JSON and parsing that as clazz.
        return JSON.parseObject(JSON.toJSONString(obj), clazz);
    }

    public static String getMainPic(ComboItem item) {
        if (item != null && item.itemInfoModel != null && CollectionUtils.isNotEmptyList(item.itemInfoModel.picsPath)) {
            return item.itemInfoModel.picsPath.get(0);
        }
        return null;
    }
}
