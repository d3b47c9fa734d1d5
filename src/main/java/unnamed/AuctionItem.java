/*
 * Read-only data object for one product entry delivered through the mtop data layer: id, title,
 * picture URL, two prices and a sold count, with no setters.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺橱窗、搜索结果中的一件宝贝
 */
public class AuctionItem implements IMTOPDataObject {
    private long auctionId;
    private String title;
    private String picUrl;
    private double salePrice;
    private double reservePrice;
    private int sold;

    public long getAuctionId() {
        return auctionId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getReservePrice() {
        return reservePrice;
    }

    public int getSold() {
        return sold;
    }
}
