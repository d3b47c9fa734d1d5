/*
 * Serializable aggregate of an item-detail response. Its public fields hold the item basics, parts
 * typed by the nested item and trade classes of ItemDetailInfo, a service catalog, property pairs,
 * tips and a free-form feature map. Because the class is Serializable, every non-transient field
 * type must also be serializable for the whole object to serialize.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品详情接口返回的数据
 */
public class ComboItem implements Serializable {
    public ItemInfo itemInfoModel;
    public ItemDetailInfo.ItemData.SkuData skuModel;
    public ItemDetailInfo.ItemData.SellerInfo seller;
    public ItemDetailInfo.ItemData.RateInfo rateInfo;
    public ItemDetailInfo.ItemData.DescInfo descInfo;
    public ItemDetailInfo.ItemData.GuaranteeInfo guaranteeInfo;
    public List<NameValuePair> props;
    public ItemDetailInfo.TradeData.TradeInfo itemControl;
    public ItemDetailInfo.TradeData.DeliveryInfo delivery;
    public ItemDetailInfo.TradeData.PromotionInfo shopPromotion;
    public ItemDetailInfo.TradeData.StageInfo stageInfo;
    public ServiceCatalog serviceInfo;
    /**
     * Tips grouped under a string key, each key mapping to a list of entries.
     */
    public Map<String, List<TipContent>> tips;
    // 商品特性(jhs、seckill、presale等)及其数据
    public Map<String, Object> features;

    /**
     * Basic item facts. The boxed Long and Boolean fields stay null when absent, rather than
     * defaulting to 0 or false.
     */
    public static class ItemInfo implements Serializable {
        public String itemId;
        public String title;
        public String itemUrl;
        public String itemTypeLogo;
        public List<String> picsPath;
        public List<ServicePriceInfo> priceUnits;
        public Long quantity;
        public Long favcount;
        public Long totalSoldQuantity;
        public String stuffStatus;
        public String location;
        public Boolean sku;
    }
}
