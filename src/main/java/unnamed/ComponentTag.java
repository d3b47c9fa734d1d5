/*
 * Names each kind of cart component with a numeric code and the tag text found in server data. A
 * map filled once when the enum class loads resolves that text back to a constant. Codes do not
 * follow declaration order, so ordinal() and getCode() disagree from QUANTITY onward.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum ComponentTag {
    UNKOWN(0, "unkown"),
    ACTIVITY(1, "activity"), //活动
    ALL_ITEM(2, "allItem"), //全选
    BUNDLE(3, "bundle"), //搭售
    BUY(4, "buy"), //满足搭售
    COUDAN(5, "coudan"), //凑单组件
    QUANTITY(7, "quantity"), //数量
    REAL_PAY(8, "realPay"), //实付款
    REAL_QUANTITY(9,"realQuantity"), //实际编辑数量
    REDUCE_ITEM(10, "reduceItem"), //组合减免
    CONFIRM_CART(11, "confirmCart"), //购物车二次确认
    SERVICE(12, "service"), //服务锚点
    SHOP_BONUS(13, "shopBonus"),//店铺下方红包
    SHOP(14, "shop"),//店铺
    SKU(15, "sku"),//SKU
    STOCK_ITEM(16, "stockItem"),//备货宝贝
    SUBMIT(17, "submit"),//提交订单
    ROOT(18, "root"),//根节点
    ITEM(19, "item"),//商品
    ITEM_GROUP(20, "itemGroup"),//商品分组
    ITEM_INFO(21, "itemInfo"),//商品信息展示
    ITEM_OPERATE(22, "itemOperate"),//商品操作
    ITEM_PAY(23 , "itemPay"),//商品价格
    ORDER(24, "order"),//交易单信息
    ORDER_PAY(25, "orderPay"),//交易单实付款
    OPERATE(26, "operate"),//操作区
    PROMOTION(27, "promotion"),//优惠信息
    ICONS(28, "icons"),
    ORDER_OPERATE(29, "orderOperate"),
    /**
     * Code 6 fills the gap between COUDAN's 5 and QUANTITY's 7; a constant's position in the list
     * does not set its code.
     */
    WEIGHT(6, "weight"), //重量
    CART_GOODS(30, "cartGoods"),
    CART_SHOP(31, "cartShop"),
    CART_ORDER_HEAD(32, "cartOrderHead"),
    CART_ORDER_BOTTOM(33, "cartOrderBottom"),
    CART_BUNDLE_HEAD(34, "cartBundleHead"),
    CART_BUNDLE_BOTTOM(35, "cartBundleBottom"),

    PROMOTION_ICON(36, "promotionIcon"), //营销图标
    STATE_ICON(37, "stateIcon"), //状态图标

    BUNDLE_PAY(38, "bundlePay"), //搭售实付款
    ORDER_PROMOTION(39, "orderPromotion"),
    BANNER(40, "banner"),
    BUNDLE_QUANTITY(41,"bundleQuantity"),
    BUNDLE_WEIGHT(42, "bundleWeight"),
    CHECK_ALL(43, "checkAll"),
    SUBMIT_ORDER(44, "submitOrder"), //提交订单
    ORDER_GROUP(45, "orderGroup"); //订单分组

    /**
     * Keyed by desc. If two constants shared a desc, the one declared later would replace the
     * earlier in the map.
     */
    private static Map<String, ComponentTag> tagByDesc = new HashMap<>();

    static {
        ComponentTag[] values = values();
        for (ComponentTag value : values) {
            // Runs once after all constants exist, storing each under the desc it has at class
            // load.
            tagByDesc.put(value.desc, value);
        }
    }

    /**
     * Exact, case-sensitive match. For example, realPay gives REAL_PAY, while RealPay or null
     * gives UNKOWN.
     */
    public static ComponentTag getComponentTagByDesc(String desc) {
        ComponentTag tag = tagByDesc.get(desc);
        return tag == null ? UNKOWN : tag;
    }

    /**
     * Counts distinct descs including UNKOWN; with 46 constants and unique descs it returns 46.
     */
    public static int size() {
        return tagByDesc.size();
    }

    /**
     * The code plays no part in lookup, which goes by desc only.
     */
    private int code;
    private String desc;

    ComponentTag(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Changing desc alters getDesc and toString for every user of this shared constant, but not
     * the lookup map. The old text still resolves, and the new text gives UNKOWN.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // Returns the tag text rather than the constant name, for example allItem for ALL_ITEM.
        return desc;
    }
}
