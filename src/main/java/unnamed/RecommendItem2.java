/*
 * Plain bean for one newly listed item of a followed shop: id, title, picture address and two
 * prices, with only getters and setters.
 */
package unnamed;

/**
 * 收藏店铺的上新商品
 */
public class RecommendItem2 {

    /**
     * itemId is a string identifier, null until set.
     */
    private String itemId;
    private String title;
    private String picUrl;
    /**
     * Both prices are strings, so comparing them needs parsing first.
     */
    private String finalPrice;
    private String auctionPrice;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getAuctionPrice() {
        return auctionPrice;
    }

    public void setAuctionPrice(String auctionPrice) {
        this.auctionPrice = auctionPrice;
    }
}
