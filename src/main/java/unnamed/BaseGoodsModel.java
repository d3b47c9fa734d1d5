/*
 * Abstract detail-page model over one ComboItem and a map of string options. Subclasses supply the
 * buy action, SKU model, pre-sale flag and control. Feature checks and typed feature lookups
 * delegate to BaseControlBuilder with keys such as "jhs" and "seckill".
 */
package unnamed;

import com.taobao.apad.goods.model.vo.ControlVO;
import com.taobao.apad.goods.model.vo.TradeActionVO;

import java.util.Map;

/**
 * 商品详情页的数据模型，特性(聚划算、秒杀、预售等)取自data.features
 */
public abstract class BaseGoodsModel {
    protected ComboItem data;
    protected Map<String, String> options;

    public BaseGoodsModel(ComboItem data, Map<String, String> options) {
        this.data = data;
        this.options = options;
    }

    public abstract TradeActionVO getBuyAction();

    public abstract BaseSkuModel getSkuModel();

    public abstract boolean isPreSale();

    public abstract ControlVO getControl();

    public boolean isJHS() {
        return isThisType("jhs");
    }

    public boolean isSecKill() {
        return isThisType("seckill");
    }

    public boolean isThisType(String type) {
        return BaseControlBuilder.hasFeatureType(data, type);
    }

    public <T> T getFeature(String type, Class<T> clazz) {
        return BaseControlBuilder.getFeatureObj(data, type, clazz);
    }

    public String getDegradeUrl() {
        // Null when the item has no control section.
        return data.itemControl != null ? data.itemControl.degradedItemUrl : null;
    }

    /**
     * 聚划算商品信息，非聚划算商品返回null
     */
    public ItemInfo getJhsItemInfo() {
        // Converted from the raw jhs feature value when it is not already an ItemInfo.
        return isJHS() ? getFeature("jhs", ItemInfo.class) : null;
    }
}
