/*
 * Plain data holders for an item page, split into static item data and dynamic trade data. The
 * outer classes only group nested types; the nested leaf classes carry public fields and implement
 * Serializable, while the grouping classes do not. A SKU is resolved in two steps: a property path
 * is looked up in ppathIdmap to get a skuId, and that skuId keys skus to give the stock entry from
 * TradeData.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品详情的数据模型：商品静态信息与交易动态信息，由ComboItem持有
 */
public class ItemDetailInfo {

    /**
     * 商品静态信息
     */
    public static class ItemData {

        public static class SkuData implements Serializable {
            public List<SkuProperty> skuProps;
            // skuId对应的库存
            public Map<String, TradeData.SkuEntry> skus;
            // 属性路径对应的skuId
            public Map<String, String> ppathIdmap;
            public SkuInfo cascadeInfo;
            public NameValuePair h5Url;

            /**
             * 级联属性信息
             */
            public static class SkuInfo implements Serializable {
            }

            /**
             * Adds no members, so it behaves exactly as PropItem under its own type name.
             */
            public static class SkuProperty extends PropItem {
            }
        }

        public static class SellerInfo implements Serializable {
            public Long userNumId;
            public String nick;
            public String shopTitle;
            public String type;
            public String hide;
            public String hideDsr;
            public Long shopId;
            public String certify;
            public Integer creditLevel;
            /**
             * One entry per shop rating, each with its title, score and gap held as strings.
             */
            public List<EvaluateInfo> evaluateInfo;
            public String goodRatePercentage;
            public String starts;
            public String bailAmount;
            public String fansCount;

            /**
             * 店铺评分
             */
            public static class EvaluateInfo implements Serializable {
                public String title;
                public String score;
                public String highGap;
            }
        }

        public static class RateInfo implements Serializable {
            /**
             * Boxed, so null until set rather than zero.
             */
            public Integer rateCounts;
            public List<ScoreItem> tagList;
            public String hide;
        }

        public static class DescInfo implements Serializable {
            public String fullDescUrl;
        }

        public static class GuaranteeInfo implements Serializable {
            public List<GuaranteeItem> guarantees;

            /**
             * Returns the guarantees field itself, not a copy, so changes to the list show
             * through; null when unset.
             */
            public List<GuaranteeItem> list() {
                return guarantees;
            }

            public static class GuaranteeItem implements Serializable {
                public String icon;
                public String title;
            }
        }
    }

    /**
     * 交易动态信息
     */
    public static class TradeData {

        public static class TradeInfo implements Serializable {
            public String degradedItemUrl;
            public UnitControl unitControl;
        }

        public static class UnitControl implements Serializable {
            /**
             * Primitive flags default to false when never set.
             */
            public boolean buySupport;
            public boolean cartSupport;
            public String buyText;
            public String cartText;
            /**
             * Boxed, so null when never set.
             */
            public Integer limitCount;
        }

        public static class SkuEntry implements Serializable {
            /**
             * Stock for one SKU; boxed, so null when never set.
             */
            public Long quantity;
            public List<ServicePriceInfo> priceUnits;
        }

        public static class DeliveryInfo implements Serializable {
            public String destination;
            public String areaId;
            public RegionFilter saleRegionInfo;
            public List<String> deliveryFees;
            // 获取全部地址、切换地址的接口
            public NameValuePair getAreaApi;
            public NameValuePair updateAreaApi;
        }

        public static class PromotionInfo implements Serializable {
            public String title;
            public List<String> descriptions;
        }

        /**
         * 分期信息
         */
        public static class StageInfo implements Serializable {
            public String title;
            public List<String> descriptions;
        }
    }
}
