/*
 * Plain data holder for one phone top-up denomination: the target mobile number, an int result
 * code, the item id, name and seller, and the face and promotional prices. It has only field
 * accessors with no checks, and EcardInfo4Coin extends it.
 */
package unnamed;

/**
 * 话费充值的一个面额
 */
public class EcardInfo {

    private String mobile;

    private int result;

    private String itemId;

    private String itemName;

    private String seller;

    /**
     * Both prices are kept as strings, so any sum or comparison on them means parsing them first,
     * outside this class.
     */
    private String facePrice;

    private String promotionPrice;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getFacePrice() {
        return facePrice;
    }

    public void setFacePrice(String facePrice) {
        this.facePrice = facePrice;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }
}
