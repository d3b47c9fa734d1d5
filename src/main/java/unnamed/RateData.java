/*
 * Plain bean for one buyer review of a shop: the rating result, the reviewed item's price, title
 * and SKU text, the review text, date, shown nickname, two display level numbers and the seller's
 * reply, with no logic.
 */
package unnamed;

/**
 * 店铺的一条买家评价
 */
public class RateData {

    /**
     * rateResult is an int and reads 0 when never set.
     */
    private int rateResult;
    /**
     * The price is kept as a string, so it cannot be summed or compared without parsing.
     */
    private String auctionPrice;
    private String auctionTitle;
    private String auctionSku;
    private String rateContent;
    /**
     * The date is a string in whatever format the source uses; nothing here parses it.
     */
    private String rateDate;
    private String displayUserNick;
    /**
     * Two separate level numbers are stored; nothing in this class relates them to each other or
     * to RateLevelUtils.
     */
    private int dispalyRateLevel1;
    private int dispalyRateLevel2;
    /**
     * reply is null when the review has none set.
     */
    private String reply;

    public int getRateResult() {
        return rateResult;
    }

    public void setRateResult(int rateResult) {
        this.rateResult = rateResult;
    }

    public String getAuctionPrice() {
        return auctionPrice;
    }

    public void setAuctionPrice(String auctionPrice) {
        this.auctionPrice = auctionPrice;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }

    public String getAuctionSku() {
        return auctionSku;
    }

    public void setAuctionSku(String auctionSku) {
        this.auctionSku = auctionSku;
    }

    public String getRateContent() {
        return rateContent;
    }

    public void setRateContent(String rateContent) {
        this.rateContent = rateContent;
    }

    public String getRateDate() {
        return rateDate;
    }

    public void setRateDate(String rateDate) {
        this.rateDate = rateDate;
    }

    public String getDisplayUserNick() {
        return displayUserNick;
    }

    public void setDisplayUserNick(String displayUserNick) {
        this.displayUserNick = displayUserNick;
    }

    public int getDispalyRateLevel1() {
        return dispalyRateLevel1;
    }

    public void setDispalyRateLevel1(int dispalyRateLevel1) {
        this.dispalyRateLevel1 = dispalyRateLevel1;
    }

    public int getDispalyRateLevel2() {
        return dispalyRateLevel2;
    }

    public void setDispalyRateLevel2(int dispalyRateLevel2) {
        this.dispalyRateLevel2 = dispalyRateLevel2;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
