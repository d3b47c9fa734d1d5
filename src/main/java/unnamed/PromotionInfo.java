/*
 * Plain bean for one shop coupon entry, with a getter and setter per field and no logic; every
 * value is kept as a string except canApply.
 */
package unnamed;

/**
 * 店铺优惠券
 */
public class PromotionInfo {

    private String activityId;
    private String type;
    /**
     * The fee is a string, not a number, so any arithmetic on it needs parsing first.
     */
    private String discountFee;
    private String desc;
    private String validTime;
    /**
     * ownNum is also a string; compare or count with it only after parsing.
     */
    private String ownNum;
    /**
     * Defaults to false until set, so a coupon whose flag was never filled in reads as not
     * applicable.
     */
    private boolean canApply;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getOwnNum() {
        return ownNum;
    }

    public void setOwnNum(String ownNum) {
        this.ownNum = ownNum;
    }

    public boolean isCanApply() {
        return canApply;
    }

    public void setCanApply(boolean canApply) {
        this.canApply = canApply;
    }
}
