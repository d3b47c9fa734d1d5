/*
 * Plain data holder for a goods entry, marked as mtop response data through IMTOPDataObject. It
 * keeps two ids, a String auctionId and a long itemId, plus title, two picture fields and sale
 * price, each with a getter and setter.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 商品条目：店铺活动商品列表和物流包裹中的商品都用它
 */
public class GoodsItem implements IMTOPDataObject {

    private String auctionId;

    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long itemId;

    private String title;

    private String picUrl;

    private String itemPic;

    private String salePrice;

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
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

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
