/*
 * Bean for one data top-up option with accessors only; nothing here checks result, so whoever
 * reads it applies the not-purchasable rule for result <= 0.
 */
package unnamed;

/**
 * 流量充值的一个规格，result不大于0时不可购买
 */
public class EcardItem {

    private int result;

    private String itemId;

    private String promotionPrice;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }
}
